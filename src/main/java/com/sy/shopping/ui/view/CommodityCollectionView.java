/*
 * Callbacks for the collection screen: user info and collected items arrive as plain lists, while
 * deleteSuccess receives the raw BaseData wrapper instead of an unwrapped payload.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CommodityCollectionBean;
import com.sy.shopping.ui.bean.UserInfo;

import java.util.List;

public interface CommodityCollectionView extends BaseView {
    void getUserInfo(List<UserInfo> list);
    void getCollectionList(List<CommodityCollectionBean> list);

    void deleteSuccess(BaseData msg);
}
