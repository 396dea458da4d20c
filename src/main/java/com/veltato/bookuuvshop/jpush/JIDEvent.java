/*
 * Wraps a push registration id so MyJpushReceiver can post it on EventBus.
 */
package com.veltato.bookuuvshop.jpush;

public class JIDEvent {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    JIDEvent(String id) {
        this.id = id;
    }

}
