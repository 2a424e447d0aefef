/*
 * Serializable record of one chosen other service, with four String fields each null until set and
 * returned unchanged.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * A chosen other service: the group (bigProjectType), the item (projectType), its name and the
 * entered value.
 */
public class OtherServiceCallBackBean implements Serializable {

    /**
     * Group and item are held as two separate Strings, set independently; nothing here checks that
     * the item belongs to the group.
     */
    private String bigProjectType;
    private String projectType;
    private String name;
    /**
     * Text even for an entered number, so it must be parsed before use as one.
     */
    private String value;

    public String getBigProjectType() {
        return bigProjectType;
    }

    public void setBigProjectType(String bigProjectType) {
        this.bigProjectType = bigProjectType;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
