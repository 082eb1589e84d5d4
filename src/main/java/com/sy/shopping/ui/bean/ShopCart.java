/*
 * Declares no fields or methods, so it maps no data.
 */
package com.sy.shopping.ui.bean;

public class ShopCart {
}
