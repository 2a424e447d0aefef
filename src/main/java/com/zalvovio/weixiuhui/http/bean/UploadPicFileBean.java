/*
 * Tracks one picture slot that may hold a server path, a local path or both, plus flags for the
 * action it needs. checkIsNeedToUpload reads the two paths and delelte, then sets needUpload and
 * possibly replace or add on the same bean. Callers therefore set the paths and delelte first, run
 * the check, and read the flags afterwards.
 */
package com.zalvovio.weixiuhui.http.bean;

import com.valrivio.library.utils.EmptyUtils;

public class UploadPicFileBean {

    private String servicePath;

    private String localPath;

    /**
     * add, delelte, replace and needUpload start false. checkIsNeedToUpload only ever sets replace
     * and add to true, never back to false, so a reused bean keeps earlier true values.
     */
    private boolean add;

    private boolean delelte;

    private boolean replace;

    private boolean needUpload;

    /**
     * keyName and index are only stored here; checkIsNeedToUpload does not read them.
     */
    private String keyName;

    private int index;

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDelelte() {
        return delelte;
    }

    public void setDelelte(boolean delelte) {
        this.delelte = delelte;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Each branch tests a different combination of path emptiness and delelte. For example,
     * servicePath "a" with localPath "b" gives replace and needUpload true. Empty servicePath with
     * localPath "b" gives add and needUpload true. A null bean throws NullPointerException at the
     * first getter call.
     */
    public static void checkIsNeedToUpload(UploadPicFileBean bean) {
        String servicePath = bean.getServicePath();
        String localPath = bean.getLocalPath();
        if (EmptyUtils.isEmpty(servicePath) && EmptyUtils.isEmpty(localPath)) {
            //如果都为空，说明不需要上传，也不需要删除图片
            bean.setNeedUpload(false);
            return;
        }

        if (EmptyUtils.isNotEmpty(servicePath) && EmptyUtils.isEmpty(localPath) && !bean.isDelelte()) {
            //服务器路径存在，本地路径为空，删除标志为false，说明网络图片未改变，不需要删除图片
            bean.setNeedUpload(false);
            return;
        }

        // This branch has no return. The two later conditions both need a non-empty localPath, so
        // they do not also fire on this path.
        if (EmptyUtils.isNotEmpty(servicePath) && EmptyUtils.isEmpty(localPath) && bean.isDelelte()) {
            //服务器路径存在，本地路径为空，删除标志为true，说明需要删除图片
            bean.setNeedUpload(true);
        }

        if (EmptyUtils.isNotEmpty(servicePath) && EmptyUtils.isNotEmpty(localPath)) {
            //服务器路径存在，本地路径存在，说明替换过，需要重新上传，并且删除掉以前的图片
            bean.setReplace(true);
            bean.setNeedUpload(true);
        }

        if (EmptyUtils.isEmpty(servicePath) && EmptyUtils.isNotEmpty(localPath)) {
            //服务器路径为空，本地路径存在，说明又添加了图片，需要上传
            bean.setNeedUpload(true);
            bean.setAdd(true);
        }
    }
}
