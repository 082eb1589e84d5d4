/*
 * Single callback that gives the address-selection view a list of AddressPinyin entries, with no
 * BaseData wrapper.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressPinyin;

import java.util.List;

public interface AddressSelectView extends BaseView {
    void getAddress(List<AddressPinyin> addressbean);
}
