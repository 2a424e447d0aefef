/*
 * Stand-in for UpdatePlugin (not served): makes the DownloadCallback that shows the progress of an
 * update's download, for the activity in front when the download starts.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public interface DownloadNotifier {
    DownloadCallback create(Update update, Activity activity);
}
