package com.sy.shopping.ui.bean;

/**
 * A page of a list reply; the one view that names it takes it raw and reads nothing from it.
 */
public class BasePageData {
}
