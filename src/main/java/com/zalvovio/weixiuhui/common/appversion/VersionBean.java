/*
 * A plain holder filled with the answer from the version check. Unlike the beans in the bean
 * package, it is not Serializable, so it cannot go into an Intent extra as it stands. The
 * underscore in check_pass carries into its accessors, isCheck_pass and setCheck_pass.
 */
package com.zalvovio.weixiuhui.common.appversion;

import java.util.List;

/**
 * The newest app version from checkAppVersion: its code and name, what changed, the download
 * link, whether updating is compulsory, whether the version passed review, and per-channel
 * download links.
 */
public class VersionBean {

    private int updateCode;
    private String updateName;
    private String updateContent;
    private String updateUrl;
    private boolean imposedUpdate;
    private boolean check_pass;
    /**
     * Has no initial value, so it stays null when nothing sets it; check it before iterating.
     */
    private List<Channel> channels;

    public int getUpdateCode() {
        return updateCode;
    }

    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Uses the get prefix, while check_pass uses is; both are valid forms for a boolean bean
     * getter.
     */
    public boolean getImposedUpdate() {
        return imposedUpdate;
    }

    public void setImposedUpdate(boolean imposedUpdate) {
        this.imposedUpdate = imposedUpdate;
    }

    public boolean isCheck_pass() {
        return check_pass;
    }

    public void setCheck_pass(boolean check_pass) {
        this.check_pass = check_pass;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * A distribution channel (market) and the download link for it.
     */
    public static class Channel {
        /**
         * Static nested class, so a Channel can be created without a VersionBean instance.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
