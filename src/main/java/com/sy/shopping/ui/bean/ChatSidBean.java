package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The chat sessions of an account; sid names a session.
 */
public class ChatSidBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
