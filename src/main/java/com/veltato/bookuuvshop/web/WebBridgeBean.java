package com.veltato.bookuuvshop.web;

import java.io.Serializable;

/**
 * A page to open in a web view: its title, its url and the session id sent as the BKSID header.
 */
public class WebBridgeBean implements Serializable {
    /**
     * Serializable so it can travel as the Intent extra "WebBridgeBean".
     */
    private String title;
    private String url;
    /**
     * The bean has no setter for it.
     */
    private String BKSID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBKSID() {
        return BKSID;
    }
}
