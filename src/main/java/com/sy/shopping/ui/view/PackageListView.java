/*
 * Contract with one callback, companyExchangeTypeSelect, receiving a PackageDetail2.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.PackageDetail2;

public interface PackageListView extends BaseView {
    void companyExchangeTypeSelect(PackageDetail2 packageList);
}
