/*
 * Stand-in for the RecyclerView adapter library (2.x API) that no registry serves: an item that
 * tells the multi-type adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
