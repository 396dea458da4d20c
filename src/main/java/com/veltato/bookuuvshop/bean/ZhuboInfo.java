/*
 * Holds seven public String fields, all null until assigned, with no behaviour.
 */
package com.veltato.bookuuvshop.bean;

public class ZhuboInfo {

    public String person_url;
    public String header;
    public String fans_num;
    public String activity_num;
    public String nickname;
    public String follow_num;
    public String follow_type;
}
