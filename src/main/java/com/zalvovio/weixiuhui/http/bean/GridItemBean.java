/*
 * Pairs an int picture id with an item name for one grid cell; the explicit initializer keeps the
 * id at 0 until a setter runs.
 */
package com.zalvovio.weixiuhui.http.bean;

public class GridItemBean {
	
	private int  self_pictrue_id = 0 ;
	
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
