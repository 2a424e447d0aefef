/*
 * A plain holder of six user fields; all are text except usedInvite, and wx_open_id keeps its
 * underscore in the field and accessor names alike.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

/**
 * User of the U client, kept by LivePreference.
 */
public class UserBean implements Serializable {

    /**
     * Id kept as text, unlike the numeric ids of beans such as ProductModelBean.
     */
    private String id;
    private String username;
    private String avatar;
    /**
     * Phone kept as text, so leading zeros survive.
     */
    private String telephone;
    private String wx_open_id;
    /**
     * Primitive flag, so a user whose value was never set reads as not having used an invite.
     */
    private boolean usedInvite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    public boolean isUsedInvite() {
        return usedInvite;
    }

    public void setUsedInvite(boolean usedInvite) {
        this.usedInvite = usedInvite;
    }
}
