/*
 * Public String fields for one goods entry. Its toString prints each field in quotes, so a null
 * goods_name prints as goods_name='null'.
 */
package com.veltato.bookuuvshop.bean;

public class GoodsInfo {
	public String id;
	public String user_id;
	public String good_id;
	public String goods_name;
	public String sale_price;
	public String goods_pic;
	@Override
	public String toString() {
		return "GoodsInfo{" +
			"id='" + id + '\'' +
			", user_id='" + user_id + '\'' +
			", good_id='" + good_id + '\'' +
			", goods_name='" + goods_name + '\'' +
			", sale_price='" + sale_price + '\'' +
			", goods_pic='" + goods_pic + '\'' +
			'}';
	}
}
