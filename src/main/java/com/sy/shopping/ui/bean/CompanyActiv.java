package com.sy.shopping.ui.bean;

/**
 * An enterprise welfare activity: get_type 1 counts uses (else an amount), 3 opens the second
 * special screen; allow_status 1 not yet received, 2 received.
 */
public class CompanyActiv {
    private String id;
    private String name;
    private String pic;
    private String packages;
    private int get_type;
    private int allow_status;
    private String exchange_sum;
    private String money;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPackages() {
        return packages;
    }

    public int getGet_type() {
        return get_type;
    }

    public int getAllow_status() {
        return allow_status;
    }

    public String getExchange_sum() {
        return exchange_sum;
    }

    public String getMoney() {
        return money;
    }
}
