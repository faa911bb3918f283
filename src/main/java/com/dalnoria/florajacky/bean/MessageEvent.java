package com.dalnoria.florajacky.bean;

/**
 * EventBus message: the back key on the products page
 */

public class MessageEvent {
    private boolean back;

    public void setBack(boolean back) {
        this.back = back;
    }
}
