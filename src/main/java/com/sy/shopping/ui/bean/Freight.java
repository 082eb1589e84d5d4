package com.sy.shopping.ui.bean;

/**
 * The freight of a set of categories; no screen reads it.
 */
public class Freight {
}
