/*
 * Stand-in for the customer-service chat SDK (Qiyu, com.qiyukf.unicorn.api), which no registry
 * serves: plain, with only the members the app calls.
 */
package com.qiyukf.unicorn.api;

/** The chat window's looks. */
public class UICustomization {

    public String rightAvatar;
    public int hyperLinkColorLeft;
}
