/*
 * Stand-in for the customer-service chat SDK (Qiyu, com.qiyukf.unicorn.api), which no registry
 * serves: plain, with only the members the app calls.
 */
package com.qiyukf.unicorn.api;

/** A product card shown in the chat; this stand-in keeps none of its fields. */
public class ProductDetail {

    public static class Builder {

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public Builder setNote(String note) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setUrl(String url) {
            return this;
        }

        public Builder setShow(int show) {
            return this;
        }

        public ProductDetail create() {
            return new ProductDetail();
        }
    }
}
