/*
 * Callback contract that receives an item index from the wheel view.
 */
package com.sy.shopping.widget.list;

public interface LoopListener {
    void onItemSelect(int index);
}
