package com.sy.shopping.ui.bean;

/**
 * The small payload some replies carry: aid and type of an exchange, a pay status, a stock status.
 */
public class EmptyModel {
    private int aid;
    private int type;
    private String status;
    private int stock_status;

    public int getAid() {
        return aid;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getStock_status() {
        return stock_status;
    }
}
