/*
 * Contract for receiving hot search terms as a plain list of strings.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

import java.util.List;

public interface HomeSearchView extends BaseView {
    void getHotSearch(List<String> data);

}
