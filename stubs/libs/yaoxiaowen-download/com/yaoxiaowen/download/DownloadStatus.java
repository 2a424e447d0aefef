/*
 * Stand-in for the yaoxiaowen download library (not served): the states a FileInfo reports.
 * The app compares with the numbers: 45 hides its progress row (paused), 46 opens the finished
 * file, 47 reports the failure.
 */
package com.yaoxiaowen.download;

public class DownloadStatus {
    public static final int LOADING = 44;
    public static final int PAUSE = 45;
    public static final int COMPLETE = 46;
    public static final int FAIL = 47;
}
