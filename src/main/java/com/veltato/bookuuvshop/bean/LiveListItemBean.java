/*
 * Serializable holder for one live list item, with public fields and matching getters and setters
 * that only read or assign their field. Every field is a String except view_num and type, which
 * are ints. Type is the only field without accessors, so callers read and set it directly.
 */
package com.veltato.bookuuvshop.bean;

import java.io.Serializable;

/**
 * Implements Serializable with only String and int fields, so an instance can be written whole
 * with Java serialization.
 */
public class LiveListItemBean implements Serializable{
	public String id;
	public String uid;
	public String headImage;
	public String activity_name;
	public String visit_num;
	public String show_visit_num;
	public String show_vote_num;
	public String start_time;
	public String end_time;
	public String anchor_id;
	public String status;
	public String live_pic;
	public String live_url;
	public String anchor_name;
	public String create_time;
	public String recommend;

	public String show_watch_num;//展示观看人数

	public String visit_num_unlogin;//未登录访问数
	public String source;//来源
	public String rec_url;
	public String tags_img;
	public String tags_name;
	/**
	 * view_num is an int here, while show_visit_num, visit_num and the other counts are Strings.
	 */
	public int view_num;
	/**
	 * Each accessor below only reads or assigns its field, with no checks, copying or conversion.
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

	public String getShow_visit_num() {
		return show_visit_num;
	}

	public void setShow_visit_num(String show_visit_num) {
		this.show_visit_num = show_visit_num;
	}

	public String getShow_vote_num() {
		return show_vote_num;
	}

	public void setShow_vote_num(String show_vote_num) {
		this.show_vote_num = show_vote_num;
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

	public String getShow_watch_num() {
		return show_watch_num;
	}

	public void setShow_watch_num(String show_watch_num) {
		this.show_watch_num = show_watch_num;
	}

	public String getVisit_num() {
		return visit_num;
	}

	public void setVisit_num(String visit_num) {
		this.visit_num = visit_num;
	}

	public String getVisit_num_unlogin() {
		return visit_num_unlogin;
	}

	public void setVisit_num_unlogin(String visit_num_unlogin) {
		this.visit_num_unlogin = visit_num_unlogin;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRec_url() {
		return rec_url;
	}

	public void setRec_url(String rec_url) {
		this.rec_url = rec_url;
	}

	public int getView_num() {
		return view_num;
	}

	/**
	 * Takes an int, so a count held as text must be parsed by the caller before it is passed in.
	 */
	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Public, with no getter or setter, unlike every other field in this class.
	 */
	public int type;
}
