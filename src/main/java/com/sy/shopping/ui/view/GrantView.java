/*
 * Contract for receiving a list of Fulidou.FulidouBean entries in one callback.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.Fulidou;

import java.util.List;

public interface GrantView extends BaseView {
    void onDataSuccess(List<Fulidou.FulidouBean> data);

}
