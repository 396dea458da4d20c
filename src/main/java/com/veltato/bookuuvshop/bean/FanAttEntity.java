package com.veltato.bookuuvshop.bean;

/**
 * One row of live.activity getFollowList: a user whom someone follows, or a fan.
 */
public class FanAttEntity {
    /**
     * Gson fills the fields by name; there are no setters.
     */
    private String userid;
    private String nickname;
    private String header;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }
}
