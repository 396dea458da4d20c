/*
 * Holds a paged message response whose entries each carry a list of key/val pairs in sms_content.
 * The toString at each level includes the next level's toString, so printing a MessageBean prints
 * every DataBean and every SmsContentBean in it.
 */
package com.veltato.bookuuvshop.bean;

import java.util.List;

public class MessageBean {


	public int code;
	public int count;
	public int page;
	public List<DataBean> data;

	@Override
	public String toString() {
		return "MessageBean{" +
			"code=" + code +
			", count=" + count +
			", page=" + page +
			", data=" + data +
			'}';
	}

	public static class DataBean {

		public String sms_title;
		public String sms_description;
		public String sms_pageurl;
		public String sms_time;
		public String id;
		/**
		 * Unlike CommentLikeBean.DataBean, sms_content here is a list of SmsContentBean, not a
		 * String.
		 */
		public List<SmsContentBean> sms_content;

		@Override
		public String toString() {
			return "DataBean{" +
				"sms_title='" + sms_title + '\'' +
				", sms_description='" + sms_description + '\'' +
				", sms_pageurl='" + sms_pageurl + '\'' +
				", sms_time='" + sms_time + '\'' +
				", id='" + id + '\'' +
				", sms_content=" + sms_content +
				'}';
		}

		public static class SmsContentBean {
			@Override
			public String toString() {
				return "SmsContentBean{" +
					"key='" + key + '\'' +
					", val='" + val + '\'' +
					'}';
			}

			public String key;
			public String val;

		}
	}



}
