/*
 * Holds the preference file name and the keys under which user data other than login state is
 * saved, along with default values for the message alert switches.
 */
package com.sy.shopping.base.config;

/**
 * 保存用户信息(非登陆信息)
 */
public class PrefConst {
    public static final String PREFERENCE_FILENAME = "suyingshopping_preference";
    public static final String PREFERENCE_SEARCH = "pref_search";
    public static final String PRE_USERID = "userId";
    public static final String PRE_MOBILE = "mobile";
    public static final String PRE_CID = "cid";
    //IMEI
    public static final String PRE_IMEI = "phone_imei";
    //极光推送
    public static final String PRE_JPUSH = "jpush";
    public static final String PRE_DID = "did";
    public static final String PRE_EID = "eId";
    //用户信息json
    public static final String PRE_INFO_JSON = "json_all";
    /**
     * DEFAULT_MESSAGE_SOUND and DEFAULT_MESSAGE_VIRBRATION are both true and sit beside their
     * keys; PRE_MESSAGE_SHOW_DETAIL has no paired default here.
     */
    public static final boolean DEFAULT_MESSAGE_SOUND = true;
    public static final String PRE_MESSAGE_SOUND = "im_sound";
    public static final boolean DEFAULT_MESSAGE_VIRBRATION = true;
    public static final String PRE_MESSAGE_VIRBRATION = "im_virbration";
    public static final String PRE_MESSAGE_SHOW_DETAIL = "im_message_detail";
}
