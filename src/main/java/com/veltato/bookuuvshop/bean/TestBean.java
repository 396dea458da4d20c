/*
 * Carries a fixed item type for multi-type adapter lists; TEXT and IMG name two values, but any
 * int is accepted.
 */
package com.veltato.bookuuvshop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestBean implements MultiItemEntity {
    public static final int TEXT = 1;
    public static final int IMG = 2;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public TestBean(int itemType) {
        this.itemType = itemType;
    }
}
