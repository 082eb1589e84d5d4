/*
 * One callback that gives the advertisement view an unwrapped AdvInfo object.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AdvInfo;

/**
 * 广告页
 */
public interface AdvView extends BaseView {
    void getInfo(AdvInfo info);
}
