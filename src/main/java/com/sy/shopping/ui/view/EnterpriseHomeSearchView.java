/*
 * One callback that gives the search view its hot-search terms as plain strings.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

import java.util.List;

/**
 * 集采首页搜索
 */
public interface EnterpriseHomeSearchView extends BaseView {
    void getHotSearch(List<String> data);
}
