/*
 * Holds x and y doubles, written by setters with no getters.
 */
package com.sy.shopping.ui.bean;

public class Point {
    private double x;
    private double y;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
