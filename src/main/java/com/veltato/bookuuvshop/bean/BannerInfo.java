/*
 * Plain public-field holder for one banner entry; every field is a String except topic_id, which
 * is an Object.
 */
package com.veltato.bookuuvshop.bean;

public class BannerInfo {

    public String id;
    public String img;
    public String url;
    public String sort;
    public String recomend;
    public String title;
    public String column_id;
    public Object topic_id;
    public String create_time;


}
