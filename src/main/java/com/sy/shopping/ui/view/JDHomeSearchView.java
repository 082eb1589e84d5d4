/*
 * Same shape as HomeSearchView: one callback taking hot search strings.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

import java.util.List;

public interface JDHomeSearchView extends BaseView {
    void getHotSearch(List<String> data);

}
