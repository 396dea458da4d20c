/*
 * Holds one page of live status rows: private paging counters and a list of ListBean. Both the
 * counters and the list are reached only through getters and setters that read or assign the
 * field. ListBean keeps its fields private too; all are Strings except live_desc, an Object, and
 * view_num, an int. getList returns the stored list itself, so changes made through it change this
 * entity.
 */
package com.veltato.bookuuvshop.bean;

import java.util.List;

public class LiveStatusEntity {


	/**
	 * Paging counters default to 0 until set. Nothing here checks that curr_page stays within
	 * max_pages or that next_page follows curr_page.
	 */
	private int max_pages;
	private int curr_page;
	private int last_page;
	private int next_page;
	private int page_size;
	private int count;
	/**
	 * Null until setList is called, so getList returns null for a fresh instance.
	 */
	private List<ListBean> list;

	public int getMax_pages() {
		return max_pages;
	}

	public void setMax_pages(int max_pages) {
		this.max_pages = max_pages;
	}

	public int getCurr_page() {
		return curr_page;
	}

	public void setCurr_page(int curr_page) {
		this.curr_page = curr_page;
	}

	public int getLast_page() {
		return last_page;
	}

	public void setLast_page(int last_page) {
		this.last_page = last_page;
	}

	public int getNext_page() {
		return next_page;
	}

	public void setNext_page(int next_page) {
		this.next_page = next_page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the stored reference, not a copy, so adding or removing rows through it edits this
	 * entity's page.
	 */
	public List<ListBean> getList() {
		return list;
	}

	/**
	 * Stores the caller's list without copying, so later edits by the caller show through getList,
	 * and passing null makes getList return null.
	 */
	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * One status row with private fields and plain accessors. Unlike LiveBodyInfo.ListBean, it has
	 * no toString, item type or JSON loading.
	 */
	public static class ListBean {

		private String id;
		private String activity_name;
		private String visit_num;
		private String show_visit_num;
		private String show_watch_num;
		private String show_vote_num;
		private String vote_num;
		private String visit_num_unlogin;
		private String start_time;
		private String end_time;
		private String anchor_id;
		private String status;
		private String live_pic;
		/**
		 * Typed Object, so whatever value was stored comes back as Object and the reader must cast
		 * it.
		 */
		private Object live_desc;
		private String live_url;
		private String anchor_name;
		private String create_time;
		private String recommend;
		private String source;
		private String tags_id;
		private String tags_img;

		/**
		 * The accessors for tags_img and tags_name come before the other fields' accessors.
		 * tags_name is declared further down, which Java allows for instance fields used in
		 * methods.
		 */
		public String getTags_img() {
			return tags_img;
		}

		public void setTags_img(String tags_img) {
			this.tags_img = tags_img;
		}

		public String getTags_name() {
			return tags_name;
		}

		public void setTags_name(String tags_name) {
			this.tags_name = tags_name;
		}

		private String tags_name;
		/**
		 * An int, unlike the String counts such as visit_num and show_watch_num, so it reads as 0
		 * until set.
		 */
		private int view_num;
		private String headImage;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getActivity_name() {
			return activity_name;
		}

		public void setActivity_name(String activity_name) {
			this.activity_name = activity_name;
		}

		public String getVisit_num() {
			return visit_num;
		}

		public void setVisit_num(String visit_num) {
			this.visit_num = visit_num;
		}

		public String getShow_visit_num() {
			return show_visit_num;
		}

		public void setShow_visit_num(String show_visit_num) {
			this.show_visit_num = show_visit_num;
		}

		public String getShow_watch_num() {
			return show_watch_num;
		}

		public void setShow_watch_num(String show_watch_num) {
			this.show_watch_num = show_watch_num;
		}

		public String getShow_vote_num() {
			return show_vote_num;
		}

		public void setShow_vote_num(String show_vote_num) {
			this.show_vote_num = show_vote_num;
		}

		public String getVote_num() {
			return vote_num;
		}

		public void setVote_num(String vote_num) {
			this.vote_num = vote_num;
		}

		public String getVisit_num_unlogin() {
			return visit_num_unlogin;
		}

		public void setVisit_num_unlogin(String visit_num_unlogin) {
			this.visit_num_unlogin = visit_num_unlogin;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getAnchor_id() {
			return anchor_id;
		}

		public void setAnchor_id(String anchor_id) {
			this.anchor_id = anchor_id;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getLive_pic() {
			return live_pic;
		}

		public void setLive_pic(String live_pic) {
			this.live_pic = live_pic;
		}

		public Object getLive_desc() {
			return live_desc;
		}

		public void setLive_desc(Object live_desc) {
			this.live_desc = live_desc;
		}

		public String getLive_url() {
			return live_url;
		}

		public void setLive_url(String live_url) {
			this.live_url = live_url;
		}

		public String getAnchor_name() {
			return anchor_name;
		}

		public void setAnchor_name(String anchor_name) {
			this.anchor_name = anchor_name;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		/**
		 * tags_id has accessors here but appears in neither LiveBodyInfo.ListBean nor
		 * LiveListItemBean.
		 */
		public String getTags_id() {
			return tags_id;
		}

		public void setTags_id(String tags_id) {
			this.tags_id = tags_id;
		}

		public int getView_num() {
			return view_num;
		}

		public void setView_num(int view_num) {
			this.view_num = view_num;
		}

		public String getHeadImage() {
			return headImage;
		}

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}
	}
}
