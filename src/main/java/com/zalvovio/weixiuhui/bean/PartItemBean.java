package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * A chosen accessory (older screens): prices as text, part_number the quantity.
 */
public class PartItemBean implements Serializable {

    private long accessory_id;
    private String accessory_name;
    private String in_guarantee_price;
    private String out_guarantee_price;
    private long part_number;

    public long getAccessory_id() {
        return accessory_id;
    }

    public void setAccessory_id(long accessory_id) {
        this.accessory_id = accessory_id;
    }

    public String getAccessory_name() {
        return accessory_name;
    }

    public void setAccessory_name(String accessory_name) {
        this.accessory_name = accessory_name;
    }

    public String getIn_guarantee_price() {
        return in_guarantee_price;
    }

    public void setIn_guarantee_price(String in_guarantee_price) {
        this.in_guarantee_price = in_guarantee_price;
    }

    public String getOut_guarantee_price() {
        return out_guarantee_price;
    }

    public void setOut_guarantee_price(String out_guarantee_price) {
        this.out_guarantee_price = out_guarantee_price;
    }

    public long getPart_number() {
        return part_number;
    }

    public void setPart_number(long part_number) {
        this.part_number = part_number;
    }
}
