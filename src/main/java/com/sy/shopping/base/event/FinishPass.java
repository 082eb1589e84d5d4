/*
 * Carries one mutable int, close, given at construction and readable or replaceable afterwards.
 */
package com.sy.shopping.base.event;

public class FinishPass {
    private int close;

    public FinishPass(int close) {
        this.close = close;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }
}
