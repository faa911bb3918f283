/*
 * Serializable wrapper pairing a CateInfo value with a boxed Boolean selection flag, which starts
 * as false but can be set to null.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;

/**
 * 类别bean类
 */

public class Catebean implements Serializable{
    private Boolean isSelecter = false;
    private CateInfo data;

    public Boolean getSelecter() {
        return isSelecter;
    }

    public void setSelecter(Boolean selecter) {
        isSelecter = selecter;
    }

    public CateInfo getData() {
        return data;
    }

    public void setData(CateInfo data) {
        this.data = data;
    }
}
