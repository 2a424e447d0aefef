/*
 * Carries one repair order as a plain bean: ids, the order number, customer contact details,
 * status, category and product data, guarantee details, fees, image paths, the site and worker,
 * and the operations currently allowed. Every field has a plain getter and setter with no checks
 * or conversion. The class implements Serializable without declaring serialVersionUID, so Java
 * serialization derives the id from the class shape. Adding or removing fields changes that id and
 * breaks reading data written under the earlier shape.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    /**
     * These accessors serve fields declared further down; their order does not follow the field
     * order, which has no effect on behavior.
     */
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

	public String getUpload_image_path1() {
		return upload_image_path1;
	}

	public void setUpload_image_path1(String upload_image_path1) {
		this.upload_image_path1 = upload_image_path1;
	}

	public String getUpload_image_path2() {
		return upload_image_path2;
	}

	public void setUpload_image_path2(String upload_image_path2) {
		this.upload_image_path2 = upload_image_path2;
	}

	public String getUpload_image_path3() {
		return upload_image_path3;
	}

	public void setUpload_image_path3(String upload_image_path3) {
		this.upload_image_path3 = upload_image_path3;
	}

	public double getOut_guarantee_period_fee() {
		return out_guarantee_period_fee;
	}

	public void setOut_guarantee_period_fee(double out_guarantee_period_fee) {
		this.out_guarantee_period_fee = out_guarantee_period_fee;
	}

	public double getIn_guarantee_period_fee() {
		return in_guarantee_period_fee;
	}

	public void setIn_guarantee_period_fee(double in_guarantee_period_fee) {
		this.in_guarantee_period_fee = in_guarantee_period_fee;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public long getContact_id() {
		return contact_id;
	}

	public void setContact_id(long contact_id) {
		this.contact_id = contact_id;
	}

	public long getCategory_id() {
		return category_id;
	}

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	public long getLianbao_company_id() {
		return lianbao_company_id;
	}

	public void setLianbao_company_id(long lianbao_company_id) {
		this.lianbao_company_id = lianbao_company_id;
	}

	public long getLianbao_brand_id() {
		return lianbao_brand_id;
	}

	public void setLianbao_brand_id(long lianbao_brand_id) {
		this.lianbao_brand_id = lianbao_brand_id;
	}

	public long getLianbao_product_id() {
		return lianbao_product_id;
	}

	public void setLianbao_product_id(long lianbao_product_id) {
		this.lianbao_product_id = lianbao_product_id;
	}

	public long getOrder_product_count() {
		return order_product_count;
	}

	public void setOrder_product_count(long order_product_count) {
		this.order_product_count = order_product_count;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getCustomer_headimgurl() {
		return customer_headimgurl;
	}

	public void setCustomer_headimgurl(String customer_headimgurl) {
		this.customer_headimgurl = customer_headimgurl;
	}

	public String getOrder_contact_name() {
		return order_contact_name;
	}

	public void setOrder_contact_name(String order_contact_name) {
		this.order_contact_name = order_contact_name;
	}

	public String getOrder_contact_phone() {
		return order_contact_phone;
	}

	public void setOrder_contact_phone(String order_contact_phone) {
		this.order_contact_phone = order_contact_phone;
	}

	public String getOrder_contact_address_detail() {
		return order_contact_address_detail;
	}

	public void setOrder_contact_address_detail(String order_contact_address_detail) {
		this.order_contact_address_detail = order_contact_address_detail;
	}

	public String getOrder_progress() {
		return order_progress;
	}

	public void setOrder_progress(String order_progress) {
		this.order_progress = order_progress;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCategory_logo() {
		return category_logo;
	}

	public void setCategory_logo(String category_logo) {
		this.category_logo = category_logo;
	}

	public String getLianbao_company_name() {
		return lianbao_company_name;
	}

	public void setLianbao_company_name(String lianbao_company_name) {
		this.lianbao_company_name = lianbao_company_name;
	}

	public String getLianbao_brand_name() {
		return lianbao_brand_name;
	}

	public void setLianbao_brand_name(String lianbao_brand_name) {
		this.lianbao_brand_name = lianbao_brand_name;
	}

	public String getLianbao_product_model() {
		return lianbao_product_model;
	}

	public void setLianbao_product_model(String lianbao_product_model) {
		this.lianbao_product_model = lianbao_product_model;
	}

	public String getService_content() {
		return service_content;
	}

	public void setService_content(String service_content) {
		this.service_content = service_content;
	}

	public String getOrder_service_type() {
		return order_service_type;
	}

	public void setOrder_service_type(String order_service_type) {
		this.order_service_type = order_service_type;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public String getUpdate_datetime() {
		return update_datetime;
	}

	public void setUpdate_datetime(String update_datetime) {
		this.update_datetime = update_datetime;
	}

	public String getWaitOperateMessage() {
		return waitOperateMessage;
	}

	public void setWaitOperateMessage(String waitOperateMessage) {
		this.waitOperateMessage = waitOperateMessage;
	}
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this order's
	 * operations; it is null until set.
	 */
	public String[] getCanOperateTypes() {
		return canOperateTypes;
	}

	/**
	 * Keeps the caller's array reference rather than a copy.
	 */
	public void setCanOperateTypes(String[] canOperateTypes) {
		this.canOperateTypes = canOperateTypes;
	}

	/**
	 * Ids and the product count are primitive longs, so an unset value reads as 0 rather than
	 * null, and 0 is the only sign that one was never filled in.
	 */
	private long order_id;
    private long contact_id;
    private long category_id;
    private long lianbao_company_id;
    private long lianbao_brand_id;
    private long lianbao_product_id;
    private long order_product_count;

    /**
     * The order number is kept as text, separate from the numeric order_id.
     */
    private String order_number;//单号

    /**
     * Contact name, phone and address are stored as given, with no format checks.
     */
    private String customer_headimgurl;
    private String order_contact_name;
    private String order_contact_phone;
    private String order_contact_address_detail;
    /**
     * The status code is held as a String beside the display name below; the bean keeps them
     * separate and derives neither from the other.
     */
    private String order_progress;//状态码
    private String order_status_name;//状态
    /**
     * Category name and logo are stored as given beside category_id; the bean never looks either
     * up from the id.
     */
    private String category_name;
    private String category_logo;//产品图标
    private String lianbao_company_name;
    private String lianbao_brand_name;
    private String lianbao_product_model;//产品型号
    private String service_content;//服务内容
    private String order_service_type;//预约类型
    /**
     * Both timestamps are stored as raw strings, with no parsing or format check here.
     */
    private String create_datetime;//发单时间
    private String update_datetime;
    /**
     * Free text that only its getter and setter touch; nothing in this class ties it to
     * canOperateTypes.
     */
    private String waitOperateMessage;

    /**
     * Allowed operation types are held as strings rather than ints or MainEnum values, and no
     * mapping between them happens in this class.
     */
    private String[] canOperateTypes;

    //产品信息
    private String product_serial_no;
    /**
     * Product dates and in_guarantee_period are kept as text; this bean does no date or flag
     * parsing.
     */
    private String product_produce_date;
    private String product_sell_date;
    private String guarantee_explain;
    private String in_guarantee_period;
    /**
     * Three fixed slots for guarantee images, each with its own accessor pair; there is no list
     * form, so a fourth image has no place.
     */
    private String guarantee_image_path1;
    private String guarantee_image_path2;
    private String guarantee_image_path3;

    /**
     * The accessory total is a String while the two guarantee-period fees below are doubles, so
     * combining them needs an explicit parse.
     */
    private String accessory_total_fee;//配件总费用
    /**
     * The site is stored as text, separate from the numeric maintain_site_id below, and the bean
     * does not keep the two in step.
     */
    private String person_maintain_site;

    /**
     * Doubles read 0.0 when unset and use binary floating point, so a value such as 0.1 is not
     * stored exactly and sums of fees can show rounding in the last digits.
     */
    private double in_guarantee_period_fee;
    private double out_guarantee_period_fee;
    /**
     * Three fixed upload image slots, independent of the guarantee image slots above.
     */
    private String upload_image_path1;
    private String upload_image_path2;
    private String upload_image_path3;

    private long maintain_site_id;//维修人员维修站id
    private long maintain_worker_id;//维修人员id
    
    /**
     * The QR code address is a plain string; its accessors sit at the end of the class.
     */
    private String qrcode_url;

    public String getPerson_maintain_site() {
		return person_maintain_site;
	}

	public void setPerson_maintain_site(String person_maintain_site) {
		this.person_maintain_site = person_maintain_site;
	}

	public String getProduct_serial_no() {
        return product_serial_no;
    }

    public void setProduct_serial_no(String product_serial_no) {
        this.product_serial_no = product_serial_no;
    }

    public String getProduct_produce_date() {
        return product_produce_date;
    }

    public void setProduct_produce_date(String product_produce_date) {
        this.product_produce_date = product_produce_date;
    }

    public String getProduct_sell_date() {
        return product_sell_date;
    }

    public void setProduct_sell_date(String product_sell_date) {
        this.product_sell_date = product_sell_date;
    }

    public String getGuarantee_explain() {
        return guarantee_explain;
    }

    public void setGuarantee_explain(String guarantee_explain) {
        this.guarantee_explain = guarantee_explain;
    }

    public String getIn_guarantee_period() {
        return in_guarantee_period;
    }

    public void setIn_guarantee_period(String in_guarantee_period) {
        this.in_guarantee_period = in_guarantee_period;
    }

    public String getGuarantee_image_path1() {
        return guarantee_image_path1;
    }

    public void setGuarantee_image_path1(String guarantee_image_path1) {
        this.guarantee_image_path1 = guarantee_image_path1;
    }

    public String getGuarantee_image_path2() {
        return guarantee_image_path2;
    }

    public void setGuarantee_image_path2(String guarantee_image_path2) {
        this.guarantee_image_path2 = guarantee_image_path2;
    }

    public String getGuarantee_image_path3() {
        return guarantee_image_path3;
    }

    public void setGuarantee_image_path3(String guarantee_image_path3) {
        this.guarantee_image_path3 = guarantee_image_path3;
    }

    public String getAccessory_total_fee() {
        return accessory_total_fee;
    }

    public void setAccessory_total_fee(String accessory_total_fee) {
        this.accessory_total_fee = accessory_total_fee;
    }

	public String getQrcode_url() {
		return qrcode_url;
	}

	public void setQrcode_url(String qrcode_url) {
		this.qrcode_url = qrcode_url;
	}

}
