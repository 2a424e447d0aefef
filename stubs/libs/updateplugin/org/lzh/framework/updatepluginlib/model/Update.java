/*
 * Stand-in for UpdatePlugin org.lzh.framework.updatepluginlib (not served): what an UpdateParser
 * makes of the update check's answer: the newest version, where to download it, whether the
 * update is forced.
 */
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private boolean forced;
    private String updateContent;
    private String updateUrl;
    private String versionName;
    private int versionCode;

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
