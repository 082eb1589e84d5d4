/*
 * One recommended product with name, picture, price and sku id, all held as strings and exposed
 * only through getters.
 */
package com.sy.shopping.ui.bean;

public class HomeRecommendBean {
    private String name;
    private String pic;
    private String price;
    private String skuid;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuid() {
        return skuid;
    }
}
