/*
 * Wraps the history in a list of ListBean entries. sender, createTime and content are all text, so
 * sorting or grouping by sender or time needs parsing first.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The message history of a chat session, one entry per message.
 */
public class ChatBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String sender;
        private String createTime;
        private String content;

        public String getSender() {
            return sender;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
