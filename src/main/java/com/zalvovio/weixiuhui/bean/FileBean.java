/*
 * Describes one file by its path, a display name and a key name, and keeps a File object built
 * from the path.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.File;

public class FileBean {
    private String file_path;
    private String file_name;
    private String key_name;
    private File file;
    public String getFile_path() {
        return file_path;
    }
    /**
     * The File is rebuilt on every call, so getFile follows the latest path and stays null until
     * this runs; a null path makes the File constructor throw NullPointerException.
     */
    public void setFile_path(String file_path) {
        this.file_path = file_path;
        file = new File(file_path);
    }
    public String getKey_name() {
        return key_name;
    }
    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }
    public File getFile() {
        return file;
    }
    public String getFile_name() {
        return file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    
}
