/*
 * Holds the data of one repair order as a mutable, serializable bean. Every field starts at its
 * Java default (null, 0, 0.0 or false) and is filled and read through plain getters and setters
 * that store and return values as given. The getters for the contact address detail and the
 * service content are the only exceptions: they replace a null field with an empty string and
 * store it, so they never return null. toString reads the fields directly and joins most of them
 * into one debug line. Because it does not call those two getters, it can still show null for
 * them.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing Serializable means Java serialization writes every non-transient field, including
 * completionConfig and each element of savedOtherItems when set. Those objects must be
 * serializable too, or writing fails with NotSerializableException. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or retyping a field
 * therefore makes previously serialized instances fail to deserialize.
 */
public class OrderBean implements Serializable {

	/**
	 * Remaining grab time and the allocation time below are kept as raw strings; nothing here
	 * parses them, and toString leaves both out.
	 */
	private String grab_remaining_time;
	private String allocation_datetime;
	/**
	 * The long id fields default to 0 when never set, so this bean alone cannot tell an absent id
	 * from a real id of 0.
	 */
	private long order_id;
	private String order_type;
	private String grab_tag;
	private long contact_id;
	private long category_id;
	private long lianbao_company_id;
	private long lianbao_brand_id;
	/**
	 * Unlike the other lianbao ids, the product id is a String, so it is passed through as text
	 * and may be null.
	 */
	private String lianbao_product_id;
	private long order_product_count;
	private String product_serial_no;
	private String qrcode_url;
	private String product_produce_date;
	private String product_sell_date;
	private String guarantee_explain;
	/**
	 * Guarantee status is kept as text rather than as a boolean, so reading it as yes or no means
	 * comparing strings.
	 */
	private String in_guarantee_period;
	/**
	 * Numbered guarantee image slots 1 to 8 are independent strings, each with its own getter and
	 * setter; nothing links them to each other or to guarantee_image_paths.
	 */
	private String guarantee_image_path1;
	private String guarantee_image_path2;
	private String guarantee_image_path3;
	private String guarantee_image_path4;
	private String guarantee_image_path5;
	private String guarantee_image_path6;
	/**
	 * Slot 7 is spelled guarantee_image_paths7, and its accessors getGuarantee_image_paths7 and
	 * setGuarantee_image_paths7 keep that spelling. Code that builds accessor names from the slot
	 * number with the singular path prefix will not find them.
	 */
	private String guarantee_image_paths7;
	private String guarantee_image_path8;
	private String guarantee_image_paths;  //故障照片
	/**
	 * The accessory total is a String while the guarantee fees below are doubles, so combining
	 * them needs this value parsed first. That parse fails on null or non-numeric text.
	 */
	private String accessory_total_fee;
	private String person_maintain_site;
	/**
	 * Fees are doubles with a default of 0.0, so 0.0 can mean either no fee or a fee that was
	 * never set.
	 */
	private double out_guarantee_period_fee;
	private double in_guarantee_period_fee;
	private String order_number;
	private String customer_headimgurl;
	private String customer_payment_type;
	private String order_contact_name;
	private String order_contact_phone;
	/**
	 * Contact phone and customer phone are separate fields, set and read independently; neither
	 * falls back to the other when null.
	 */
	private String order_customer_phone;
	private String order_contact_address_detail;
	private String order_contact_community;
	private String order_contact_adress;
	private String order_contact_city;
	private String order_contact_street;
	private String order_contact_province;

	private String order_progress;
	/**
	 * Status is a numeric code kept beside its display text in order_status_name. The two are set
	 * separately, and nothing here keeps them in step.
	 */
	private long order_status;
	private String order_status_name;
	private String category_name;
	private String category_logo;
	private String lianbao_company_name;
	private String lianbao_brand_name;
	private String lianbao_product_model;
	private String service_content;
	private String order_service_type;
	/**
	 * Create and update times are plain strings; no format or ordering between them is checked.
	 */
	private String create_datetime;
	private String update_datetime;
	private String waitOperateMessage;
	/**
	 * The operation types array is stored and returned by reference, so changing an element
	 * through the getter's result changes this bean's state too.
	 */
	private String[] canOperateTypes;
	private String partner_company_pay_out_order;
	private String partner_company_name;
	private long maintain_site_id;
	private long maintain_worker_id;
	private String specification_id;
	private String specification_name;
	// 上门故障图
	private String upload_image_path1;
	// 上门故障图
	private String upload_image_path2;
	// 上门故障图
	private String upload_image_path3;
	/**
	 * Each coordinate defaults to 0.0, so an order whose position was never set reads as latitude
	 * 0, longitude 0.
	 */
	private double order_contact_address_latitud;
	private double order_contact_address_longitud;
	private String appointment_datetime;
	private String maintain_site_name;
	private String maintain_site_address;
	private String order_site_self_management;
	private String customer_prepayment_out_trade_no; //维修商收款订单号
	private String order_business_type;//订单业务类型
	private String otherInfo;  //增项名

	private String brandSettlementTipContent;
	//价格
	private double out_discount_amount; //折扣价格
	private double out_payable_amount;  //商品金额

	/**
	 * The explicit false matches the boolean default; its accessor is named getHasComplaint rather
	 * than using an is prefix.
	 */
	private boolean hasComplaint = false;  //订单是否有投诉
	private OrderCompletionConfigBean completionConfig; //完工配置
	/**
	 * The list is stored and returned as the same reference and stays null until
	 * setSavedOtherItems is called, so anything iterating it must check for null first.
	 */
	private List<OtherServiceCallBackBean> savedOtherItems;  //保存的增项配置

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * City, street and province have accessors, but these three fields do not appear in toString,
	 * unlike the community and address fields.
	 */
	public String getOrder_contact_city() {
		return order_contact_city;
	}

	public void setOrder_contact_city(String order_contact_city) {
		this.order_contact_city = order_contact_city;
	}

	public boolean getHasComplaint() {
		return hasComplaint;
	}

	public void setHasComplaint(boolean hasComplaint) {
		this.hasComplaint = hasComplaint;
	}

	/**
	 * Returns the same object that was set, or null; changes made through it change what this bean
	 * holds.
	 */
	public OrderCompletionConfigBean getCompletionConfig() {
		return completionConfig;
	}

	public void setCompletionConfig(OrderCompletionConfigBean completionConfig) {
		this.completionConfig = completionConfig;
	}

	public List<OtherServiceCallBackBean> getSavedOtherItems() {
		return savedOtherItems;
	}

	public String getOrder_contact_street() {
		return order_contact_street;
	}

	public void setOrder_contact_street(String order_contact_street) {
		this.order_contact_street = order_contact_street;
	}

	public void setSavedOtherItems(List<OtherServiceCallBackBean> savedOtherItems) {
		this.savedOtherItems = savedOtherItems;
	}

	public String getAllocation_datetime() {
		return allocation_datetime;
	}

	public void setAllocation_datetime(String allocation_datetime) {
		this.allocation_datetime = allocation_datetime;
	}

	public String getGrab_remaining_time() {
		return grab_remaining_time;
	}

	public void setGrab_remaining_time(String grab_remaining_time) {
		this.grab_remaining_time = grab_remaining_time;
	}

	/**
	 * partner_company_id is declared after its accessors. Java lets members use a field declared
	 * later, so its position has no effect.
	 */
	public String getPartner_company_id() {
		return partner_company_id;
	}

	public void setPartner_company_id(String partner_company_id) {
		this.partner_company_id = partner_company_id;
	}

	/**
	 * Stored as a String, unlike the long site and worker ids, and left out of toString.
	 */
	private String partner_company_id;


	/**
	 * Discount and payable amounts are set independently; this class neither derives one from the
	 * other nor checks that the discount stays below the payable amount.
	 */
	public double getOut_discount_amount() {
		return out_discount_amount;
	}

	public void setOut_discount_amount(double out_discount_amount) {
		this.out_discount_amount = out_discount_amount;
	}

	public double getOut_payable_amount() {
		return out_payable_amount;
	}

	public void setOut_payable_amount(double out_payable_amount) {
		this.out_payable_amount = out_payable_amount;
	}

	public String getOrder_contact_community() {
		return order_contact_community;
	}

	public void setOrder_contact_community(String order_contact_community) {
		this.order_contact_community = order_contact_community;
	}

	public String getOrder_contact_adress() {
		return order_contact_adress;
	}

	public void setOrder_contact_adress(String order_contact_adress) {
		this.order_contact_adress = order_contact_adress;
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

	public String getOrder_customer_phone() {
		return order_customer_phone;
	}

	public void setOrder_customer_phone(String order_customer_phone) {
		this.order_customer_phone = order_customer_phone;
	}

	/**
	 * Lazily turns a null detail into an empty string and writes it back to the field, so the
	 * first call changes state. Before that call toString prints
	 * order_contact_address_detail='null'; after it, order_contact_address_detail=''. A later
	 * setter call with null restores null until the next get.
	 */
	public String getOrder_contact_address_detail() {
		if (order_contact_address_detail == null) {
			order_contact_address_detail = "";
		}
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

	public long getOrder_status() {
		return order_status;
	}

	public void setOrder_status(long order_status) {
		this.order_status = order_status;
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

	/**
	 * Uses the same null-to-empty write-back as the address detail getter. For example, a bean
	 * built without service_content prints service_content='null' in toString until this getter
	 * has run once, then service_content=''.
	 */
	public String getService_content() {
		if (service_content == null) {
			service_content = "";
		}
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
	 * Returns the stored array itself, or null if it was never set; see the field note on shared
	 * references.
	 */
	public String[] getCanOperateTypes() {
		return canOperateTypes;
	}

	/**
	 * Keeps the caller's array without copying, so later edits the caller makes to that array show
	 * up in this bean.
	 */
	public void setCanOperateTypes(String[] canOperateTypes) {
		this.canOperateTypes = canOperateTypes;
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

	/**
	 * Setters for slots 4 to 7 come before their getters; method order has no effect on behaviour.
	 */
	public void setGuarantee_image_path4(String guarantee_image_path4) {
		this.guarantee_image_path4 = guarantee_image_path4;
	}

	public void setGuarantee_image_path5(String guarantee_image_path5) {
		this.guarantee_image_path5 = guarantee_image_path5;
	}

	public void setGuarantee_image_path6(String guarantee_image_path6) {
		this.guarantee_image_path6 = guarantee_image_path6;
	}

	public void setGuarantee_image_paths7(String guarantee_image_paths7) {
		this.guarantee_image_paths7 = guarantee_image_paths7;
	}

	public String getGuarantee_image_path4() {
		return guarantee_image_path4;
	}

	public String getGuarantee_image_path5() {
		return guarantee_image_path5;
	}

	public String getGuarantee_image_path6() {
		return guarantee_image_path6;
	}

	public String getGuarantee_image_paths7() {
		return guarantee_image_paths7;
	}

	public void setGuarantee_image_path8(String guarantee_image_path8) {
		this.guarantee_image_path8 = guarantee_image_path8;
	}

	/**
	 * Slot 8 has accessors, but toString does not print it, so a value set here never shows in the
	 * debug text.
	 */
	public String getGuarantee_image_path8() {
		return guarantee_image_path8;
	}

	/**
	 * guarantee_image_paths holds one string apart from the numbered slots; this class does not
	 * decide how several paths would be packed into it.
	 */
	public String getGuarantee_image_paths() {
		return guarantee_image_paths;
	}

	public void setGuarantee_image_paths(String guarantee_image_paths) {
		this.guarantee_image_paths = guarantee_image_paths;
	}

	/**
	 * Returned exactly as set, so null when the accessory total was never given.
	 */
	public String getAccessory_total_fee() {
		return accessory_total_fee;
	}

	public void setAccessory_total_fee(String accessory_total_fee) {
		this.accessory_total_fee = accessory_total_fee;
	}

	public String getPerson_maintain_site() {
		return person_maintain_site;
	}

	public void setPerson_maintain_site(String person_maintain_site) {
		this.person_maintain_site = person_maintain_site;
	}

	public String getQrcode_url() {
		return qrcode_url;
	}

	public void setQrcode_url(String qrcode_url) {
		this.qrcode_url = qrcode_url;
	}

	public String getLianbao_product_id() {
		return lianbao_product_id;
	}

	public void setLianbao_product_id(String lianbao_product_id) {
		this.lianbao_product_id = lianbao_product_id;
	}

	public String getPartner_company_pay_out_order() {
		return partner_company_pay_out_order;
	}

	public void setPartner_company_pay_out_order(String partner_company_pay_out_order) {
		this.partner_company_pay_out_order = partner_company_pay_out_order;
	}

	public String getPartner_company_name() {
		return partner_company_name;
	}

	public void setPartner_company_name(String partner_company_name) {
		this.partner_company_name = partner_company_name;
	}

	public String getBrandSettlementTipContent() {
		return brandSettlementTipContent;
	}

	public void setBrandSettlementTipContent(String brandSettlementTipContent) {
		this.brandSettlementTipContent = brandSettlementTipContent;
	}

	public String getCustomer_payment_type() {
		return customer_payment_type;
	}

	public void setCustomer_payment_type(String customer_payment_type) {
		this.customer_payment_type = customer_payment_type;
	}

	public String getOrder_site_self_management() {
		return order_site_self_management;
	}

	public void setOrder_site_self_management(String order_site_self_management) {
		this.order_site_self_management = order_site_self_management;
	}

	public String getMaintain_site_address() {
		return maintain_site_address;
	}

	public void setMaintain_site_address(String maintain_site_address) {
		this.maintain_site_address = maintain_site_address;
	}

	public String getMaintain_site_name() {
		return maintain_site_name;
	}

	public void setMaintain_site_name(String maintain_site_name) {
		this.maintain_site_name = maintain_site_name;
	}

	/**
	 * The appointment time is text as received; no format is enforced here.
	 */
	public String getAppointment_datetime() {
		return appointment_datetime;
	}

	public void setAppointment_datetime(String appointment_datetime) {
		this.appointment_datetime = appointment_datetime;
	}

	public double getOrder_contact_address_latitud() {
		return order_contact_address_latitud;
	}

	public void setOrder_contact_address_latitud(double order_contact_address_latitud) {
		this.order_contact_address_latitud = order_contact_address_latitud;
	}

	public double getOrder_contact_address_longitud() {
		return order_contact_address_longitud;
	}

	public void setOrder_contact_address_longitud(double order_contact_address_longitud) {
		this.order_contact_address_longitud = order_contact_address_longitud;
	}

	public String getCustomer_prepayment_out_trade_no() {
		return customer_prepayment_out_trade_no;
	}

	public void setCustomer_prepayment_out_trade_no(String customer_prepayment_out_trade_no) {
		this.customer_prepayment_out_trade_no = customer_prepayment_out_trade_no;
	}

	public String getOrder_business_type() {
		return order_business_type;
	}

	public void setOrder_business_type(String order_business_type) {
		this.order_business_type = order_business_type;
	}

	public String getSpecification_id() {
		return specification_id;
	}

	public void setSpecification_id(String specification_id) {
		this.specification_id = specification_id;
	}

	public String getSpecification_name() {
		return specification_name;
	}

	public void setSpecification_name(String specification_name) {
		this.specification_name = specification_name;
	}


	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setGrab_tag(String grab_tag) {
		this.grab_tag = grab_tag;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getGrab_tag() {
		return grab_tag;
	}

	public String getOrder_contact_province() {
		return order_contact_province;
	}

	public void setOrder_contact_province(String order_contact_province) {
		this.order_contact_province = order_contact_province;
	}

	/**
	 * Builds the text by concatenating the raw fields. A null String prints as 'null' inside
	 * quotes, a double such as 12.5 prints as 12.5 and an unset one as 0.0. canOperateTypes goes
	 * through Arrays.toString, giving null or a form such as [a, b]. The output leaves out
	 * grab_remaining_time, allocation_datetime, guarantee_image_path8, order_contact_city,
	 * order_contact_street, order_contact_province, partner_company_id, otherInfo, hasComplaint,
	 * completionConfig and savedOtherItems. Two beans can therefore print alike yet differ in
	 * those fields.
	 */
	@Override
	public String toString() {
		return "OrderBean{" +
				"order_id=" + order_id +
				", order_type='" + order_type + '\'' +
				", grab_tag='" + grab_tag + '\'' +
				", contact_id=" + contact_id +
				", category_id=" + category_id +
				", lianbao_company_id=" + lianbao_company_id +
				", lianbao_brand_id=" + lianbao_brand_id +
				", lianbao_product_id='" + lianbao_product_id + '\'' +
				", order_product_count=" + order_product_count +
				", product_serial_no='" + product_serial_no + '\'' +
				", qrcode_url='" + qrcode_url + '\'' +
				", product_produce_date='" + product_produce_date + '\'' +
				", product_sell_date='" + product_sell_date + '\'' +
				", guarantee_explain='" + guarantee_explain + '\'' +
				", in_guarantee_period='" + in_guarantee_period + '\'' +
				", guarantee_image_path1='" + guarantee_image_path1 + '\'' +
				", guarantee_image_path2='" + guarantee_image_path2 + '\'' +
				", guarantee_image_path3='" + guarantee_image_path3 + '\'' +
				", guarantee_image_path4='" + guarantee_image_path4 + '\'' +
				", guarantee_image_path5='" + guarantee_image_path5 + '\'' +
				", guarantee_image_path6='" + guarantee_image_path6 + '\'' +
				", guarantee_image_paths7='" + guarantee_image_paths7 + '\'' +
				", accessory_total_fee='" + accessory_total_fee + '\'' +
				", person_maintain_site='" + person_maintain_site + '\'' +
				", out_guarantee_period_fee=" + out_guarantee_period_fee +
				", in_guarantee_period_fee=" + in_guarantee_period_fee +
				", order_number='" + order_number + '\'' +
				", customer_headimgurl='" + customer_headimgurl + '\'' +
				", customer_payment_type='" + customer_payment_type + '\'' +
				", order_contact_name='" + order_contact_name + '\'' +
				", order_contact_phone='" + order_contact_phone + '\'' +
				", order_customer_phone='" + order_customer_phone + '\'' +
				", order_contact_address_detail='" + order_contact_address_detail + '\'' +
				", order_contact_community='" + order_contact_community + '\'' +
				", order_contact_adress='" + order_contact_adress + '\'' +
				", order_progress='" + order_progress + '\'' +
				", order_status=" + order_status +
				", order_status_name='" + order_status_name + '\'' +
				", category_name='" + category_name + '\'' +
				", category_logo='" + category_logo + '\'' +
				", lianbao_company_name='" + lianbao_company_name + '\'' +
				", lianbao_brand_name='" + lianbao_brand_name + '\'' +
				", lianbao_product_model='" + lianbao_product_model + '\'' +
				", service_content='" + service_content + '\'' +
				", order_service_type='" + order_service_type + '\'' +
				", order_business_type='" + order_business_type + '\'' +
				", create_datetime='" + create_datetime + '\'' +
				", update_datetime='" + update_datetime + '\'' +
				", canOperateTypes=" + Arrays.toString(canOperateTypes) +
				", waitOperateMessage='" + waitOperateMessage + '\'' +
				", partner_company_pay_out_order='" + partner_company_pay_out_order + '\'' +
				", partner_company_name='" + partner_company_name + '\'' +
				", brandSettlementTipContent='" + brandSettlementTipContent + '\'' +
				", upload_image_path1='" + upload_image_path1 + '\'' +
				", upload_image_path2='" + upload_image_path2 + '\'' +
				", upload_image_path3='" + upload_image_path3 + '\'' +
				", order_site_self_management='" + order_site_self_management + '\'' +
				", maintain_site_id=" + maintain_site_id +
				", maintain_site_address='" + maintain_site_address + '\'' +
				", maintain_site_name='" + maintain_site_name + '\'' +
				", appointment_datetime='" + appointment_datetime + '\'' +
				", order_contact_address_latitud=" + order_contact_address_latitud +
				", order_contact_address_longitud=" + order_contact_address_longitud +
				", customer_prepayment_out_trade_no='" + customer_prepayment_out_trade_no + '\'' +
				", maintain_worker_id=" + maintain_worker_id +
				", specification_id='" + specification_id + '\'' +
				", specification_name='" + specification_name + '\'' +
				", out_discount_amount=" + out_discount_amount +
				", out_payable_amount=" + out_payable_amount +
				", guarantee_image_paths='" + guarantee_image_paths + '\'' +
				'}';
	}
}
