/*
 * Holds one carousel picture and where a tap on it leads; tageterContent means nothing without
 * tageterType, so both are read together.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Carousel item. tageterType 1: tageterContent is a notice id; 2: a PDF path; 3: a page URL.
 */
public class OrderCarouselPicturesBean implements Serializable {

    private String pictureUrl;
    /**
     * An int defaults to 0 when unset, which is none of the three listed types.
     */
    private int tageterType;
    private String tageterContent;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getTageterType() {
        return tageterType;
    }

    public void setTageterType(int tageterType) {
        this.tageterType = tageterType;
    }

    public String getTageterContent() {
        return tageterContent;
    }

    public void setTageterContent(String tageterContent) {
        this.tageterContent = tageterContent;
    }
}
