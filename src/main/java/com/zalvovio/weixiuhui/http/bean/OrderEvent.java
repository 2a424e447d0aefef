/*
 * Holds one complaint tied to an order: its identifiers, the reason type and its text, who
 * complained and from which phone, the content, the time, a read flag and a response. Every value
 * is a String, and each getter and setter pair reads or writes one field unchanged. Property names
 * use underscores, so anything that maps data onto this class by name must match these exact
 * names, such as respone_content.
 */
package com.zalvovio.weixiuhui.http.bean;

/**
 * With no constructor, every field starts as null. A freshly created event has no id, order link
 * or response until the setters run.
 */
public class OrderEvent {

    /**
     * complaint_id and complaint_number are separate identifiers, as are order_id and
     * order_number. All are Strings, so no numeric range or format check applies to them.
     */
    private String complaint_id;

    private String complaint_number;

    private String order_id;

    private String order_number;

    private String complaint_from_phone;

    /**
     * The reason type and its display text are stored separately. Setting complaint_reason_type
     * does not update complaint_reason_type_text, or the reverse.
     */
    private String complaint_reason_type;

    private String complaint_reason_type_text;

    private String complaint_person;

    private String complaint_content;

    /**
     * complaint_datetime is kept as raw text with no parsing, so its format is whatever the caller
     * supplied. respone_datetime works the same way.
     */
    private String complaint_datetime;

    /**
     * The read flag is a String, not a boolean, so any test on it depends on the exact text
     * stored, and null means unset.
     */
    private String complaint_object_read_flag;

    /**
     * respone_content and respone_datetime stay null until set. This class does not check that a
     * response has a time or a time has a response.
     */
    private String respone_content;

    private String respone_datetime;

    public String getComplaint_id() {
        return complaint_id;
    }

    public void setComplaint_id(String complaint_id) {
        this.complaint_id = complaint_id;
    }

    public String getComplaint_number() {
        return complaint_number;
    }

    public void setComplaint_number(String complaint_number) {
        this.complaint_number = complaint_number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getComplaint_from_phone() {
        return complaint_from_phone;
    }

    public void setComplaint_from_phone(String complaint_from_phone) {
        this.complaint_from_phone = complaint_from_phone;
    }

    public String getComplaint_reason_type() {
        return complaint_reason_type;
    }

    public void setComplaint_reason_type(String complaint_reason_type) {
        this.complaint_reason_type = complaint_reason_type;
    }

    public String getComplaint_reason_type_text() {
        return complaint_reason_type_text;
    }

    public void setComplaint_reason_type_text(String complaint_reason_type_text) {
        this.complaint_reason_type_text = complaint_reason_type_text;
    }

    public String getComplaint_person() {
        return complaint_person;
    }

    public void setComplaint_person(String complaint_person) {
        this.complaint_person = complaint_person;
    }

    public String getComplaint_content() {
        return complaint_content;
    }

    public void setComplaint_content(String complaint_content) {
        this.complaint_content = complaint_content;
    }

    public String getComplaint_datetime() {
        return complaint_datetime;
    }

    public void setComplaint_datetime(String complaint_datetime) {
        this.complaint_datetime = complaint_datetime;
    }

    public String getComplaint_object_read_flag() {
        return complaint_object_read_flag;
    }

    public void setComplaint_object_read_flag(String complaint_object_read_flag) {
        this.complaint_object_read_flag = complaint_object_read_flag;
    }

    public String getRespone_content() {
        return respone_content;
    }

    public void setRespone_content(String respone_content) {
        this.respone_content = respone_content;
    }

    public String getRespone_datetime() {
        return respone_datetime;
    }

    public void setRespone_datetime(String respone_datetime) {
        this.respone_datetime = respone_datetime;
    }
}
