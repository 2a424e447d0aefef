/*
 * Pairs a token string with a SelfInforBean held in workerInfo. Both start null and are set and
 * read through plain accessors with no checks.
 */
package com.zalvovio.weixiuhui.http.bean;

public class TokenBean {

    private String token;

    private SelfInforBean workerInfo;

    public SelfInforBean getWorkerInfo() {
        return workerInfo;
    }

    public void setWorkerInfo(SelfInforBean workerInfo) {
        this.workerInfo = workerInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
