/*
 * Holds a paged response made of a code, a count and a page number, plus a list of DataBean
 * entries. Each entry is a set of sms_ String fields with an int sms_type.
 */
package com.veltato.bookuuvshop.bean;

import java.util.List;

public class CommentLikeBean {

    public int code;
    public int count;
    public int page;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String sms_title;
        public String sms_description;
        public String sms_pageurl;
        public String sms_time;
        public int sms_type;
        public String sms_username;
        public String sms_content;
    }
}
