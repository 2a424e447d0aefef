/*
 * Stand-in for UpdatePlugin (not served): the app-wide settings of the update check: the URL to
 * ask, the parser of its answer, the default strategy and the download notifier.
 */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.util.ActivityTracker;

public final class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private String url;
    private UpdateParser updateParser;
    private UpdateStrategy updateStrategy;
    private DownloadNotifier downloadNotifier;

    private UpdateConfig() {
    }

    public static UpdateConfig getConfig() {
        ActivityTracker.registerCurrentApplication();
        return CONFIG;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateConfig setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    String getUrl() {
        return url;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }

    UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }
}
