/*
 * Category callbacks split by level: first-level and second-level lists arrive through separate
 * methods with the same Classification element type.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.Classification;

import java.util.List;

/**
 * 商品分类
 */
public interface ClassifyView extends BaseView {
    void getClassificationOne(List<Classification> result);

    void getClassificationTwo(List<Classification> result);
}
