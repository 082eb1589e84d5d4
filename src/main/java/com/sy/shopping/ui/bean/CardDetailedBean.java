/*
 * Unlike most beans here, it has a setter for every field, so code can build and fill a line
 * itself. money and time stay as text.
 */
package com.sy.shopping.ui.bean;

/**
 * One line of a card's detail list: title, amount and time.
 */
public class CardDetailedBean {
    private String title;
    private String money;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
