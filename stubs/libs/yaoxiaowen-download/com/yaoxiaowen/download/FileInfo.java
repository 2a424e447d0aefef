/*
 * Stand-in for the yaoxiaowen download library (not served): the state of one download, sent as
 * the Serializable extra "yaoxiaowen_download_extra" of the progress broadcasts: bytes written so
 * far (downloadLocation), the whole size (0 while unknown) and the DownloadStatus.
 */
package com.yaoxiaowen.download;

import java.io.Serializable;

public class FileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String downloadUrl;
    private final String filePath;
    private long size;
    private long downloadLocation;
    private int downloadStatus;

    FileInfo(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }

    FileInfo copy() {
        FileInfo copy = new FileInfo(downloadUrl, filePath);
        copy.size = size;
        copy.downloadLocation = downloadLocation;
        copy.downloadStatus = downloadStatus;
        return copy;
    }

    public long getSize() {
        return size;
    }

    void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
