/*
 * Contract that receives a JCShoppingDetailBean, a no-argument addShoppingCard notice, and untyped
 * BaseData for collectionSuccess and deleteSuccess.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;

public interface JCProductDetailsView extends BaseView {
    void getShoppingDetail(JCShoppingDetailBean data);

    void addShoppingCard();

    void collectionSuccess(BaseData data);

    void deleteSuccess(BaseData data);

}
