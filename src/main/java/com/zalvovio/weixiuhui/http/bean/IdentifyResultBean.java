/*
 * The boxed Long id may be null; compare two ids with equals, because == on Long compares
 * references, not values.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * One possible result of an appraisal.
 */
public class IdentifyResultBean implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
