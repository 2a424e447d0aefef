/*
 * Stand-in for UpdatePlugin (not served): decides whether a found update is offered in a dialog
 * (otherwise its download starts at once), whether the download shows its progress (through the
 * DownloadNotifier), and whether the downloaded package is installed without asking.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
