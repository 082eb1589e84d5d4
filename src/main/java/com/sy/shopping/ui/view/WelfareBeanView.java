/*
 * Contract with one callback, onSetSum, taking a plain String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

public interface WelfareBeanView extends BaseView {
    void onSetSum(String data);

}
