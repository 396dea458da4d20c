/*
 * Models a record with three optional sections, notice, live and replay, each a bean with plain
 * getters and setters and no logic. NoticeBean and LiveBean declare the same 23 fields. ReplayBean
 * carries paging integers plus a list of ListBean entries, which add live_desc and tags_id to that
 * same set. Every nested bean extends the empty BasePersonInfoBean, so entries of different kinds,
 * SpecialBean included, can sit in one collection typed by the base. Counts and times are Strings;
 * view_num and the paging fields are ints.
 */
package com.veltato.bookuuvshop.bean;

import java.util.List;

/**
 * Each section field is null until its setter runs, and each getter returns whatever was last
 * stored, including null, so any subset of the three sections may be present.
 */
public class PersonInfoEntity {

    /**
     * The sections have different shapes: notice and live hold a single record each, while replay
     * holds paging data and a list of records.
     */
    private NoticeBean notice;
    private LiveBean live;
    private ReplayBean replay;

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public ReplayBean getReplay() {
        return replay;
    }

    public void setReplay(ReplayBean replay) {
        this.replay = replay;
    }


    /**
     * Declares no members, so its only effect is a common supertype; code holding a
     * BasePersonInfoBean must check the concrete class before reaching any field, for example
     * instanceof NoticeBean before calling getLive_url().
     */
    public static class BasePersonInfoBean {

    }

    /**
     * Has the same fields and accessors as LiveBean, but the two are unrelated apart from the
     * empty base, so a field added here is not reachable through a LiveBean and has to be copied
     * across by hand.
     */
    public static class NoticeBean extends BasePersonInfoBean {

        private String id;
        private String activity_name;
        /**
         * The show_* and visit_num* counters are Strings, so they can be null or hold non-numeric
         * text; parse them before any arithmetic, e.g. Integer.parseInt("12") gives 12, but it
         * throws NumberFormatException on null or non-digit text.
         */
        private String show_visit_num;
        private String show_vote_num;
        /**
         * Times are stored as raw Strings with no format check; comparing or sorting them as
         * Strings matches time order only when every value uses the same fixed-width format,
         * otherwise parse them first.
         */
        private String start_time;
        private String end_time;
        /**
         * anchor_id and uid are separate fields with no link kept between them; either can be null
         * while the other is set.
         */
        private String anchor_id;
        private String status;
        private String live_pic;
        /**
         * live_url and live_pic are stored as given with no validation, and both read null when
         * never set.
         */
        private String live_url;
        private String anchor_name;
        private String create_time;
        private String recommend;
        private String show_watch_num;
        private String visit_num;
        private String visit_num_unlogin;
        private String source;
        /**
         * Typed Object, so it holds whatever value the setter receives; readers must test for null
         * and check the runtime type before casting.
         */
        private Object rec_url;
        /**
         * headImage is camelCase while its neighbours are snake_case; anything that matches values
         * to fields by exact name has to use this spelling.
         */
        private String headImage;
        private String uid;
        private String tags_img;
        private String tags_name;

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

        /**
         * id is a String, so comparing two entries' ids needs equals rather than ==, which
         * compares references.
         */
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

        /**
         * status has no default and reads null until set, so compare it with a null-safe equals
         * such as "x".equals(getStatus()) style calls.
         */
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

        public Object getRec_url() {
            return rec_url;
        }

        public void setRec_url(Object rec_url) {
            this.rec_url = rec_url;
        }

        /**
         * Although it is declared among the methods, this is an ordinary instance field; as an int
         * it reads 0 when never set, unlike the String fields, which read null, so 0 cannot tell
         * an unset count from a real zero.
         */
        private int view_num;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
    /**
     * Mirrors NoticeBean field for field, view_num included; tags_img and tags_name are declared
     * below their accessors, which Java allows because field position does not affect access from
     * methods.
     */
    public static class LiveBean extends BasePersonInfoBean {

        private String id;
        private String activity_name;
        private String show_visit_num;
        private String show_vote_num;
        private String start_time;
        private String end_time;
        private String anchor_id;
        private String status;
        private String live_pic;
        private String live_url;
        private String anchor_name;
        private String create_time;
        private String recommend;
        private String show_watch_num;
        private String visit_num;
        private String visit_num_unlogin;
        private String source;
        /**
         * As in NoticeBean, an Object, so check for null and the runtime type before casting the
         * value returned by getRec_url().
         */
        private Object rec_url;
        private String headImage;
        private String uid;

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

        private String tags_img;
        private String tags_name;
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

        public Object getRec_url() {
            return rec_url;
        }

        public void setRec_url(Object rec_url) {
            this.rec_url = rec_url;
        }


        /**
         * Defaults to 0 when unset, like NoticeBean's view_num, while the String counters in this
         * class default to null.
         */
        private int view_num;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Wraps six paging ints and the entries for one page. The setters store values as given, with
     * nothing keeping curr_page within max_pages or the list size equal to page_size or count, so
     * callers must keep them consistent.
     */
    public static class ReplayBean extends BasePersonInfoBean {

        /**
         * Every paging int defaults to 0, so a ReplayBean whose setters never ran reports page 0
         * of 0 pages and a count of 0.
         */
        private int max_pages;
        private int curr_page;
        private int last_page;
        private int next_page;
        private int page_size;
        private int count;
        /**
         * Null until setList runs, not an empty list, so iterate only after a null check.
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
         * Returns the stored reference itself, so adding to or removing from the returned list
         * changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            // Keeps the caller's list reference without copying, so later changes made by the
            // caller show up here; passing null clears the list.
            this.list = list;
        }

        /**
         * One replay entry: it has every field NoticeBean has plus live_desc and tags_id, but
         * shares no code with it. As a static nested class it can be created without a ReplayBean,
         * as new PersonInfoEntity.ReplayBean.ListBean().
         */
        public static class ListBean extends BasePersonInfoBean {

            private String status;
            /**
             * An int, so it reads 0 when never set, while the String fields below read null.
             */
            private int view_num;
            private String end_time;
            private String headImage;
            private String show_vote_num;
            private String start_time;
            private String show_watch_num;
            private String uid;
            private String activity_name;
            private String show_visit_num;
            private String create_time;
            private String anchor_id;
            private String anchor_name;
            private String id;
            private String live_url;

            /**
             * live_desc is an Object declared just below this accessor; like rec_url, callers must
             * check for null and the runtime type before casting it.
             */
            public Object getLive_desc() {
                return live_desc;
            }

            public void setLive_desc(Object live_desc) {
                this.live_desc = live_desc;
            }

            private Object live_desc;
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getView_num() {
                return view_num;
            }

            public void setView_num(int view_num) {
                this.view_num = view_num;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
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

            public String getShow_watch_num() {
                return show_watch_num;
            }

            public void setShow_watch_num(String show_watch_num) {
                this.show_watch_num = show_watch_num;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getAnchor_id() {
                return anchor_id;
            }

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public String getAnchor_name() {
                return anchor_name;
            }

            public void setAnchor_name(String anchor_name) {
                this.anchor_name = anchor_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }
            /**
             * visit_num, and visit_num_unlogin, source, recommend and rec_url further down, are
             * scattered between accessors; their position has no effect on behaviour, and each
             * starts null.
             */
            private String visit_num;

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

            public String getVisit_num() {
                return visit_num;
            }

            public void setVisit_num(String visit_num) {
                this.visit_num = visit_num;
            }

            private String visit_num_unlogin;
            private String source;
            private String recommend;

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public Object getRec_url() {
                return rec_url;
            }

            public void setRec_url(Object rec_url) {
                this.rec_url = rec_url;
            }

            private Object rec_url;

            public String getTags_id() {
                return tags_id;
            }

            public void setTags_id(String tags_id) {
                this.tags_id = tags_id;
            }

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

            /**
             * tags_id exists only in ListBean; NoticeBean and LiveBean carry tags_img and
             * tags_name without it, so code reading tag ids must treat ListBean separately.
             */
            private String tags_id;
            private String tags_img;
            private String tags_name;

            public String getLive_pic() {
                return live_pic;
            }

            public void setLive_pic(String live_pic) {
                this.live_pic = live_pic;
            }

            private String live_pic;
        }
    }
    /**
     * Holds only an int type, 0 when unset, and extends the empty base so it can be grouped with
     * the other beans.
     */
    public static class SpecialBean extends BasePersonInfoBean {
/**
 * Declared without an access modifier, so code in com.veltato.bookuuvshop.bean can read or write
 * it directly, bypassing getType and setType.
 */
int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
