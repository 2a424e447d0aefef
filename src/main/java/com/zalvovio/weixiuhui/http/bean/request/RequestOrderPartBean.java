/*
 * Pairs a part id with the count of that part used in a repair quote. It is Serializable so it can
 * travel as a serialized object, and it has only the two-argument constructor.
 */
package com.zalvovio.weixiuhui.http.bean.request;

import java.io.Serializable;

/**
 * 描述:填写维修报价保存的Bean
 * 权限限定：默认
 */
public class RequestOrderPartBean implements Serializable {
    private long    partId; //配件
    private int     useCount; //配件数量

    /**
     * Takes the id as a long and the count as an int, with no check that the count is positive.
     */
    public RequestOrderPartBean(long partId,int useCount){
        this.partId = partId;
        this.useCount = useCount;
    }

    public long getPartId() {
        return partId;
    }

    public void setPartId(long partId) {
        this.partId = partId;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
