package com.dalnoria.florajacky.bean;

/**
 * EventBus message: show the category with this id on the products page
 */

public class GoProductMassage {
    private String id;

    public GoProductMassage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
