package com.sy.shopping.widget.address.IndexBar.bean;

import com.sy.shopping.widget.address.suspension.ISuspensionInterface;

/**
 * An index-bar entry: getTarget is the text turned into pinyin, baseIndexPinyin holds that pinyin
 * and baseIndexTag the index letter that the suspension header shows.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
