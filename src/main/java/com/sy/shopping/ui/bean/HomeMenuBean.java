/*
 * Carries two menu lists, per_list and com_list, built from one shared entry type with id, title,
 * image and a link_type and link_data pair.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class HomeMenuBean {
    private List<PerBean> per_list;
    private List<PerBean> com_list;

    public List<PerBean> getPer_list() {
        return per_list;
    }

    public List<PerBean> getCom_list() {
        return com_list;
    }

    public static class PerBean {
        private String id;
        private String title;
        private String img;
        /**
         * link_type and link_data are raw strings, and this class neither checks nor interprets
         * either.
         */
        private String link_type;
        private String link_data;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getLink_data() {
            return link_data;
        }
    }
}
