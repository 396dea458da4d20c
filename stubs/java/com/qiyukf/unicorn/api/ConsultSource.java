/*
 * Stand-in for the customer-service chat SDK (Qiyu, com.qiyukf.unicorn.api), which no registry
 * serves: plain, with only the members the app calls.
 */
package com.qiyukf.unicorn.api;

/** Where a chat was opened from (page address, page title, custom information), with a product card. */
public class ConsultSource {

    public ProductDetail productDetail;

    /**
     * Drops its arguments; the SDK keeps them as fields.
     */
    public ConsultSource(String uri, String title, String custom) {
    }
}
