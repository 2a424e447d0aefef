/*
 * Groups brands under an index name: name heads the group and list holds its BrandBean entries,
 * each with only a name and a logo, so a brand has no id here.
 */
package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;
import java.util.List;

/**
 * A group of brands of a category, under its index name.
 */
public class CategoryBrandBean implements Serializable {

    private String name;
    /**
     * Null until set, as the field has no initial value.
     */
    private List<BrandBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BrandBean> getList() {
        return list;
    }

    public void setList(List<BrandBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be built without a CategoryBrandBean instance.
     */
    public static class BrandBean implements Serializable {

        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
