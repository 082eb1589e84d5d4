/*
 * Contract with one callback receiving a list of Version entries wrapped in BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Version;

import java.util.List;

public interface MainView extends BaseView {
    void checkUpdate(BaseData<List<Version>> data);

}
