/*
 * Holds three independently nullable groups, each with identical message_num, create_time, title
 * and msg_type fields; the groups share no base type, so a field added to one must be added to
 * each.
 */
package com.veltato.bookuuvshop.bean;

public class MessageFrame {

    public NormalmessageBean normalmessage;

    public AnnouncementBean announcement;

    public CommentsBean comments;

    public static class NormalmessageBean {
        public String message_num;
        public String create_time;
        public String title;
        public int msg_type;
    }

    public static class AnnouncementBean {
        public String message_num;
        public String create_time;
        public String title;
        public int msg_type;
    }

    public static class CommentsBean {
        public String message_num;
        public String create_time;
        public String title;
        public int msg_type;
    }
}
