/*
 * Plain public-field holder: three String fields and an int count.
 */
package com.veltato.bookuuvshop.bean;

public class TagInfos {
    public String tag_id;
    public String name;
    public String img;
    public int count;
}
