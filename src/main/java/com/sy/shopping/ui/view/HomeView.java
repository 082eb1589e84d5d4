/*
 * Contract with one callback receiving the list of HomeTitleBean entries.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.HomeTitleBean;

import java.util.List;

public interface HomeView extends BaseView {
    void getHomeTitle(List<HomeTitleBean> data);

}
