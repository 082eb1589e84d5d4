/*
 * Contract for reacting to a back press, reporting the outcome to the caller as a boolean.
 */
package com.sy.shopping.ui.view;

public interface BackPressHandler {
    boolean onBackPressed();
}
