/*
 * Stand-in for RxGalleryFinal (not served): the image loaders a gallery can draw its thumbnails
 * with.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO,
    FRESCO
}
