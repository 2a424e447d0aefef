/*
 * Stand-in for RxGalleryFinal (not served): one picked picture, by the path of its file.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
