/*
 * Holds a worker's profile and workload snapshot: ids, site and worker text fields, order counts
 * and a limit, an average rating, a push alias and tags, and avatar data. The accessors are plain
 * getters and setters with no checks, so the counts are never compared with the limit here.
 * toString renders every field on one line. Array fields are passed by reference in both
 * directions, so changing an array that was passed in or returned also changes this bean's state.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * It implements Serializable without declaring serialVersionUID, so the JVM derives the id from
 * the class shape. Adding, removing or retyping a member therefore changes the id, and streams
 * written before the change can no longer be read.
 */
public class SelfInforBean implements Serializable {
	private String new_direct_business;
	/**
	 * The two order counts and the limit are longs that start at 0, and this class does not
	 * enforce that handlingOrderCount stays at or below handlingOrderLimit.
	 */
	private long finishedOrderCount;
	private long handlingOrderCount;
	private long handlingOrderLimit;
	private long maintain_site_id;
	private long maintain_worker_id;
	/**
	 * The worker level is an array of numeric codes, and maintain_worker_level_text holds a
	 * separate text form. Setting one does not update the other.
	 */
	private long[] maintain_worker_level;
	private String maintain_site_address_text;
	private String maintain_site_name;
	private String maintain_worker_code;
	private String maintain_worker_level_text;
	private String maintain_worker_name;
	private String maintain_worker_phone;
	private String messagePushAlias;
	private String[] messagePushTags;
	private String operator_head_image_type;
	private String operator_head_image_url;
	/**
	 * The rating is a float, so a value such as 4.3 is stored as the nearest float. It still
	 * prints as 4.3 because float-to-String conversion picks the shortest form that maps back to
	 * the same float.
	 */
	private float orderEvaluationAverage;
	private String person_maintain_site;
	private String maintain_worker_avatar;

	public long getFinishedOrderCount() {
		return finishedOrderCount;
	}

	public void setFinishedOrderCount(long finishedOrderCount) {
		this.finishedOrderCount = finishedOrderCount;
	}

	public long getHandlingOrderCount() {
		return handlingOrderCount;
	}

	public void setHandlingOrderCount(long handlingOrderCount) {
		this.handlingOrderCount = handlingOrderCount;
	}

	public long getHandlingOrderLimit() {
		return handlingOrderLimit;
	}

	public void setHandlingOrderLimit(long handlingOrderLimit) {
		this.handlingOrderLimit = handlingOrderLimit;
	}

	public long getMaintain_site_id() {
		return maintain_site_id;
	}

	public void setMaintain_site_id(long maintain_site_id) {
		this.maintain_site_id = maintain_site_id;
	}

	public long getMaintain_worker_id() {
		return maintain_worker_id;
	}

	public void setMaintain_worker_id(long maintain_worker_id) {
		this.maintain_worker_id = maintain_worker_id;
	}

	/**
	 * Returns the array the bean holds, not a copy, so writes into the returned array change the
	 * bean.
	 */
	public long[] getMaintain_worker_level() {
		return maintain_worker_level;
	}

	/**
	 * Stores the caller's array itself. Null is accepted and later prints as null in toString.
	 */
	public void setMaintain_worker_level(long[] maintain_worker_level) {
		this.maintain_worker_level = maintain_worker_level;
	}

	public String getMaintain_site_address_text() {
		return maintain_site_address_text;
	}

	public void setMaintain_site_address_text(String maintain_site_address_text) {
		this.maintain_site_address_text = maintain_site_address_text;
	}

	public String getMaintain_site_name() {
		return maintain_site_name;
	}

	public void setMaintain_site_name(String maintain_site_name) {
		this.maintain_site_name = maintain_site_name;
	}

	public String getMaintain_worker_code() {
		return maintain_worker_code;
	}

	public void setMaintain_worker_code(String maintain_worker_code) {
		this.maintain_worker_code = maintain_worker_code;
	}

	public String getMaintain_worker_level_text() {
		return maintain_worker_level_text;
	}

	public void setMaintain_worker_level_text(String maintain_worker_level_text) {
		this.maintain_worker_level_text = maintain_worker_level_text;
	}

	public String getMaintain_worker_name() {
		return maintain_worker_name;
	}

	public void setMaintain_worker_name(String maintain_worker_name) {
		this.maintain_worker_name = maintain_worker_name;
	}

	public String getMaintain_worker_phone() {
		return maintain_worker_phone;
	}

	public void setMaintain_worker_phone(String maintain_worker_phone) {
		this.maintain_worker_phone = maintain_worker_phone;
	}

	public String getMessagePushAlias() {
		return messagePushAlias;
	}

	public void setMessagePushAlias(String messagePushAlias) {
		this.messagePushAlias = messagePushAlias;
	}

	/**
	 * Like the level array, the tags array is returned by reference, so editing its elements edits
	 * this bean.
	 */
	public String[] getMessagePushTags() {
		return messagePushTags;
	}

	public void setMessagePushTags(String[] messagePushTags) {
		this.messagePushTags = messagePushTags;
	}

	public String getOperator_head_image_type() {
		return operator_head_image_type;
	}

	public void setOperator_head_image_type(String operator_head_image_type) {
		this.operator_head_image_type = operator_head_image_type;
	}

	public String getOperator_head_image_url() {
		return operator_head_image_url;
	}

	public void setOperator_head_image_url(String operator_head_image_url) {
		this.operator_head_image_url = operator_head_image_url;
	}

	public float getOrderEvaluationAverage() {
		return orderEvaluationAverage;
	}

	public void setOrderEvaluationAverage(float orderEvaluationAverage) {
		this.orderEvaluationAverage = orderEvaluationAverage;
	}

	public String getPerson_maintain_site() {
		return person_maintain_site;
	}

	public void setPerson_maintain_site(String person_maintain_site) {
		this.person_maintain_site = person_maintain_site;
	}

	public String getMaintain_worker_avatar() {
		return maintain_worker_avatar;
	}

	public void setMaintain_worker_avatar(String maintain_worker_avatar) {
		this.maintain_worker_avatar = maintain_worker_avatar;
	}

	public String getNew_direct_business() {
		return new_direct_business;
	}

	public void setNew_direct_business(String new_direct_business) {
		this.new_direct_business = new_direct_business;
	}

	/**
	 * Builds one line listing all twenty fields in declaration order. Strings are wrapped in
	 * single quotes, so a null String shows as 'null' and cannot be told apart from the literal
	 * text null.
	 */
	@Override
	public String toString() {
		// Arrays.toString prints array contents, so a level array of {1, 2} appears as
		// maintain_worker_level=[1, 2] and a null array as null. Plain concatenation would print
		// the array's type and hash code instead.
		return "SelfInforBean{" +
				"new_direct_business='" + new_direct_business + '\'' +
				", finishedOrderCount=" + finishedOrderCount +
				", handlingOrderCount=" + handlingOrderCount +
				", handlingOrderLimit=" + handlingOrderLimit +
				", maintain_site_id=" + maintain_site_id +
				", maintain_worker_id=" + maintain_worker_id +
				", maintain_worker_level=" + Arrays.toString(maintain_worker_level) +
				", maintain_site_address_text='" + maintain_site_address_text + '\'' +
				", maintain_site_name='" + maintain_site_name + '\'' +
				", maintain_worker_code='" + maintain_worker_code + '\'' +
				", maintain_worker_level_text='" + maintain_worker_level_text + '\'' +
				", maintain_worker_name='" + maintain_worker_name + '\'' +
				", maintain_worker_phone='" + maintain_worker_phone + '\'' +
				", messagePushAlias='" + messagePushAlias + '\'' +
				", messagePushTags=" + Arrays.toString(messagePushTags) +
				", operator_head_image_type='" + operator_head_image_type + '\'' +
				", operator_head_image_url='" + operator_head_image_url + '\'' +
				", orderEvaluationAverage=" + orderEvaluationAverage +
				", person_maintain_site='" + person_maintain_site + '\'' +
				", maintain_worker_avatar='" + maintain_worker_avatar + '\'' +
				'}';
	}
}
