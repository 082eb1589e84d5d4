/*
 * Contract whose uploadFile callback receives BaseData wrapping a String; MyInformationView
 * extends it.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

public interface TakePhotoView extends BaseView {
    void uploadFile(BaseData<String> data);
}
