/*
 * Holds one grid cell's label and the int resource id of its picture; the id reads as 0 until it
 * is set.
 */
package com.zalvovio.weixiuhui.bean;

public class GridItemBean {
    private int self_pictrue_id;
    private String self_item_name;

    public int getSelf_pictrue_id() {
        return self_pictrue_id;
    }

    public void setSelf_pictrue_id(int self_pictrue_id) {
        this.self_pictrue_id = self_pictrue_id;
    }

    public String getSelf_item_name() {
        return self_item_name;
    }

    public void setSelf_item_name(String self_item_name) {
        this.self_item_name = self_item_name;
    }
}
