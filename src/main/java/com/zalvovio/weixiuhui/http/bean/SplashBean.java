package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * Start-up advertisement: picture URL, platform it is meant for, seconds to stay and the page it
 * links to.
 */
public class SplashBean implements Serializable {

    private String img;
    private String platform;
    private String delta_time;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDelta_time() {
        return delta_time;
    }

    public void setDelta_time(String delta_time) {
        this.delta_time = delta_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
