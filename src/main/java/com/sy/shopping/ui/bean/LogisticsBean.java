/*
 * Tracking data: an ename text, an enum text and a list of steps, each with a time and a message.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogisticsBean {
    private String ename;
    /**
     * Java forbids enum as a field name, so SerializedName maps the enum key onto enumX.
     */
    @SerializedName("enum")
    private String enumX;
    private List<MsgBean> msg;

    public String getEname() {
        return ename;
    }

    public String getEnumX() {
        return enumX;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String time;
        private String msg;

        public String getTime() {
            return time;
        }

        public String getMsg() {
            return msg;
        }
    }
}
