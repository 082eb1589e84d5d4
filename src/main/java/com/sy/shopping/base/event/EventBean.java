package com.sy.shopping.base.event;

/**
 * EventBus message that screens post to tell each other what changed.
 */
public class EventBean {
    private RespCode respCode;

    public EventBean(RespCode respCode) {
        this.respCode = respCode;
    }

    public RespCode getRespCode() {
        return respCode;
    }
}
