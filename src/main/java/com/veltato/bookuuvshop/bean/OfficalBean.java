/*
 * Wraps integer code, page and count with a list of DataBean entries, each holding four String
 * fields.
 */
package com.veltato.bookuuvshop.bean;

import java.util.List;

public class OfficalBean {

    public int code;
    public int page;
    public int count;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String sms_title;
        public String sms_description;
        public String sms_time;
    }
}
