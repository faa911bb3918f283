/*
 * Serializable wrapper holding a list of ShoppingCarInfo entries in value; the list is null until
 * set.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCarBean implements Serializable{
    private List<ShoppingCarInfo> value;

    public List<ShoppingCarInfo> getValue() {
        return value;
    }

    public void setValue(List<ShoppingCarInfo> value) {
        this.value = value;
    }
}
