package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * A product review: star is the rating as text, pic the review pictures.
 */
public class Evaluate {
    private String name;
    private String head;
    private String star;
    private String time;
    private String content;
    private List<String> pic;

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getStar() {
        return star;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
    }
}
