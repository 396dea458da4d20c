/*
 * Holds one page of live items: paging counters plus a list of ListBean rows. ListBean implements
 * MultiItemEntity, so a multi-type list adapter reads getItemType() to pick a layout. That value
 * lives in the private itemType, which both setType and setItemType write, and it is separate from
 * the public type field. Rows can be filled from a JSONObject by initValues, which sets only some
 * of the fields and leaves the rest as they were.
 */
package com.veltato.bookuuvshop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class LiveBodyInfo {

	

	public int max_pages;

	public int curr_page;

	public int last_page;

	public int next_page;

	public int page_size;

	public int count;

	public List<ListBean> list;

	public static class ListBean implements MultiItemEntity, Serializable {
		private int itemType;

		/**
		 * LIVE to TITLE (1 to 4) form one set of codes, and TYPE_UNKNOW to TYPE_SPECIAL_3 (0 to 6)
		 * form another. The values overlap; for example, 1 is both LIVE and TYPE_NOTICE, so a
		 * number alone does not show which set it came from.
		 */
		public static final int LIVE = 1;
		public static final int YU_GAO = 2;
		public static final int HUI_FANG = 3;
		public static final int TITLE = 4;

		/**
		 * Returns TYPE_SPECIAL_3, which is 6. Reading the constant before its declaration is
		 * allowed because the read happens inside a method.
		 */
		public static int getTypeSpecial3() {
			return TYPE_SPECIAL_3;
		}

		public static final int TYPE_UNKNOW = 0;
		public static final int TYPE_NOTICE = 1;//公告
		public static final int TYPE_LIVE = 2;//直播
		public static final int TYPE_REPLAY = 3;//回放
		public static final int TYPE_SPECIAL_1 = 4;
		public static final int TYPE_SPECIAL_2 = 5;
		public static final int TYPE_SPECIAL_3 = 6;

		public String attr_id;
		public String attr_activity_id;
		public String attr_tag_id;
		public String uid;
		public String id;
		public String headImage;
		public String img;
		public String socket;//socket服务器链接
		public String live_tag_id;//直播标签
		public String notice_url;
		public String sort;

		public String tags_img;
		public String tags_name;
		public String view_num;
		public String show_visit_num;
		public String show_watch_num;
		public String visit_num_unlogin;
		public String source;
		public String rec_url;
		public String stream_name;

		/**
		 * getType and setType do not touch this public field; they read and write itemType
		 * instead.
		 */
		public int type;

		/**
		 * Returns itemType, the same value as getItemType().
		 */
		public int getType() {
			return itemType;
		}

		/**
		 * Has the same effect as setItemType.
		 */
		public void setType(int itemType) {
			this.itemType = itemType;
		}


		public void setItemType(int itemType) {
			this.itemType = itemType;
		}

		@Override
		public int getItemType() {
			return itemType;
		}

		public Object activity_id;
		public String activity_name;
		public String visit_num;
		public String show_vote_num;
		public String vote_num;
		public String start_time;
		public String end_time;
		public String anchor_id;
		public String status;

		public Object circle_id;
		public String live_pic;
		public String live_desc;
		public Object good_id;
		public String live_url;
		public String anchor_name;
		public String circle_name;
		public String usable;
		public String is_recd;
		public String rec_status;
		public String video_id;
		public Object uu;
		public String vu;
		public String create_time;
		public Object operator;
		public String ygtype;
		public String rec_task_id;
		public String rec_update_time;
		public String recommend;
		/**
		 * Starts false, and only setVisiable changes it.
		 */
		private boolean mVisable;

		public void setVisiable(boolean mVisable) {
			this.mVisable = mVisable;
		}

		public boolean isVisable() {
			return mVisable;
		}

		public int manager_coupon;

		/**
		 * Prints every instance field except type and has_followed. Object-typed fields such as
		 * activity_id and uu are printed without quotes.
		 */
		@Override
		public String toString() {
			return "ListBean{" +
				"itemType=" + itemType +
				", uid='" + uid + '\'' +
				", headImage='" + headImage + '\'' +
				", attr_id='" + attr_id + '\'' +
				", attr_activity_id='" + attr_activity_id + '\'' +
				", attr_tag_id='" + attr_tag_id + '\'' +
				", id='" + id + '\'' +
				", activity_id=" + activity_id +
				", activity_name='" + activity_name + '\'' +
				", visit_num='" + visit_num + '\'' +
				", show_visit_num='" + show_visit_num + '\'' +
				", show_watch_num='" + show_watch_num + '\'' +
				", show_vote_num='" + show_vote_num + '\'' +
				", vote_num='" + vote_num + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", anchor_id='" + anchor_id + '\'' +
				", status='" + status + '\'' +
				", circle_id=" + circle_id +
				", live_pic='" + live_pic + '\'' +
				", live_desc='" + live_desc + '\'' +
				", good_id=" + good_id +
				", live_url='" + live_url + '\'' +
				", rec_url='" + rec_url + '\'' +
				", anchor_name='" + anchor_name + '\'' +
				", circle_name='" + circle_name + '\'' +
				", usable='" + usable + '\'' +
				", is_recd='" + is_recd + '\'' +
				", rec_status='" + rec_status + '\'' +
				", video_id='" + video_id + '\'' +
				", uu=" + uu +
				", vu='" + vu + '\'' +
				", create_time='" + create_time + '\'' +
				", visit_num_unlogin='" + visit_num_unlogin + '\'' +
				", operator=" + operator +
				", ygtype='" + ygtype + '\'' +
				", rec_task_id='" + rec_task_id + '\'' +
				", rec_update_time='" + rec_update_time + '\'' +
				", stream_name='" + stream_name + '\'' +
				", recommend='" + recommend + '\'' +
				", live_tag_id='" + live_tag_id + '\'' +
				", sort='" + sort + '\'' +
				", source='" + source + '\'' +
				", tags_img='" + tags_img + '\'' +
				", tags_name='" + tags_name + '\'' +
				", tags_is_recommed='" + tags_is_recommed + '\'' +
				", tags_sort='" + tags_sort + '\'' +
				", view_num='" + view_num + '\'' +
				", mVisable=" + mVisable +
				", manager_coupon=" + manager_coupon +
				", notice_url='" + notice_url + '\'' +
				", socket='" + socket + '\'' +
				'}';
		}

		public String tags_is_recommed;

		public String tags_sort;




		/**
		 * Fills fields from JSON keys of the same name. optString gives an empty string for a
		 * missing key and optInt gives 0. Fields not set here, such as itemType, attr_id or
		 * live_desc, keep their earlier values. A null jsonObject throws NullPointerException on
		 * the first call.
		 */
		public void initValues(JSONObject jsonObject) {
			this.has_followed = jsonObject.optInt("has_followed");
			this.anchor_name = jsonObject.optString("anchor_name");
			this.id = jsonObject.optString("id");
			this.activity_name = jsonObject.optString("activity_name");
			this.show_visit_num = jsonObject.optString("show_visit_num");
			this.show_vote_num = jsonObject.optString("show_vote_num");
			this.vote_num = jsonObject.optString("vote_num");
			this.start_time = jsonObject.optString("start_time");
			this.end_time = jsonObject.optString("end_time");
			this.anchor_id = jsonObject.optString("anchor_id");
			this.status = jsonObject.optString("status");
			this.live_pic = jsonObject.optString("live_pic");
			this.live_url = jsonObject.optString("live_url");
			this.create_time = jsonObject.optString("create_time");
			this.recommend = jsonObject.optString("recommend");
			this.show_watch_num = jsonObject.optString("show_watch_num");
			this.visit_num = jsonObject.optString("visit_num");
			this.visit_num_unlogin = jsonObject.optString("visit_num_unlogin");
			this.source = jsonObject.optString("source");
			this.rec_url = jsonObject.optString("rec_url");
			this.tags_img = jsonObject.optString("tags_img");
			this.tags_name = jsonObject.optString("tags_name");

			// view_num is read as an int and then turned into text, so 12 becomes "12" and a
			// missing or non-numeric value becomes "0".
			this.view_num = jsonObject.optInt("view_num") + "";
			this.headImage = jsonObject.optString("headImage");
			this.uid = jsonObject.optString("uid");
			this.notice_url = jsonObject.optString("notice_url");
			this.stream_name = jsonObject.optString("stream_name");
			this.socket = jsonObject.optString("socket");

		}

		/**
		 * Set only by initValues in this class, and 0 when the key is missing; toString leaves it
		 * out.
		 */
		public int has_followed;//是否关注

	}
}
