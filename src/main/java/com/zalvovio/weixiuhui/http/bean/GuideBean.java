/*
 * Holds one guide record; getters return the stored references unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Guide pages shown at start: their id, picture URLs and boot text.
 */
public class GuideBean implements Serializable {

    private String id;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * here; it is null until set.
     */
    private List<String> imgs;
    private String boot_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getBoot_text() {
        return boot_text;
    }

    public void setBoot_text(String boot_text) {
        this.boot_text = boot_text;
    }
}
