/*
 * Defines the steps that turn pinyin-indexed beans into index-bar data: conversion, index tags,
 * sorting and collecting header labels. Each method returns the helper itself, so callers can
 * chain the steps on one object.
 */
package com.sy.shopping.widget.address.IndexBar.helper;

import com.sy.shopping.widget.address.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    /**
     * 数据转换 获得拼音以及索引
     * @param sourceDatas
     */
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 填充索引条显示数据列表
     * @param sourceDatas
     */
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 排序
     * @param sourceDatas 源数组
     */
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 获取排序后的索引数据
     * @param sourceDatas
     * @param mHeaderDatas
     */
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas,
                                                   List<String> mHeaderDatas);
}
