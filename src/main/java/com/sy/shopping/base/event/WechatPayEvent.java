package com.sy.shopping.base.event;

/**
 * EventBus message with the result code of a WeChat payment (0 paid, -1 error, -2 cancelled).
 */
public class WechatPayEvent {
    private int code;

    public WechatPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
