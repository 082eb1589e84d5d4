/*
 * Contract that receives results for a protect switch, a list of Equiptment records, a record
 * deletion, and one Equiptment's details.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Equiptment;

import java.util.List;

public interface LoginDeviceManageView extends BaseView {
    void loginProtectSwitch(BaseData data);

    void loginEquipmentRecord(List<Equiptment> data);

    void loginEquipmentRecordDel(BaseData data);

    void getEquipmentMessageInfo(Equiptment data);

}
