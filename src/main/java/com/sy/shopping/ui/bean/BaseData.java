package com.sy.shopping.ui.bean;

import java.io.Serializable;

/**
 * The reply of every call: code, msg or message, and the data of type T. Paged lists also carry
 * total (the page count); a reply about an unpaid order carries its order number in order.
 */
public class BaseData<T> implements Serializable {
    private int code;
    private String msg;
    private String message;
    private T data;
    private int total;
    private String order;

    public BaseData() {
    }

    public BaseData(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
