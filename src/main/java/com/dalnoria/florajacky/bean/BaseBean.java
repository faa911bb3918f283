package com.dalnoria.florajacky.bean;

import java.io.Serializable;

/**
 * 接口通用返回: status "1" is success, msg the server's message
 */

public class BaseBean<T> implements Serializable {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
