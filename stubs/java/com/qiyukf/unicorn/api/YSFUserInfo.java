/*
 * Stand-in for the customer-service chat SDK (Qiyu, com.qiyukf.unicorn.api), which no registry
 * serves: plain, with only the members the app calls.
 */
package com.qiyukf.unicorn.api;

/** The signed-in user as the chat service knows them: id and a JSON array of key/value items. */
public class YSFUserInfo {

    public String userId;
    public String data;
}
