/*
 * Product detail text: name, spec, detail and specifications strings plus a pics list of strings.
 * It has getters only, so values come from reflective mapping alone.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class ProductDetail {
    private String name;
    private String spec;
    private String detail;
    private String specifications;
    private List<String> pics;

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getDetail() {
        return detail;
    }

    public String getSpecifications() {
        return specifications;
    }

    public List<String> getPics() {
        return pics;
    }
}
