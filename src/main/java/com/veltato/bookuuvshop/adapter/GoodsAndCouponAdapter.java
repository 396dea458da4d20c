/*
 * Backs a list view with two lists, goods and coupons, and a mode in `type` that decides which
 * list the rows come from. In TYPE_BOTH all coupons come first and the goods follow. getView picks
 * a row layout from the item's class, then sets the action button's label, background, listener
 * and tag according to the mode. addGoods and addCoupon parse JSON objects into rows. In
 * TYPE_BOTH, addCoupon skips coupons whose received count equals their total, and updateCoupon
 * removes them once they reach it, so setType should be called before coupons are added.
 */
package com.veltato.bookuuvshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.LOG;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAndCouponAdapter extends BaseAdapter{
	
	/**
	 * Mode values for `type`. TYPE_BOTH is the default, and any other value makes getCount return
	 * 0 and getItem return null.
	 */
	public final static int TYPE_BOTH = 0;
	public final static int TYPE_GOODS = 1;	
	public final static int TYPE_COUPON = 2;
	
	class Goods {
		String id;
		String user_id;
		String good_id;
		String goods_name;
		boolean is_onsale;
		String sale_price;
		String goods_pic;
		JSONObject jGoods;
		/**
		 * The placeholder row from checkGoodsArrayIsEmpty is recognised by id "-1". id must be
		 * non-null, and both addGoods and checkGoodsArrayIsEmpty set it.
		 */
		private boolean isEmpty() {
			if (this.id.equals("-1")) {
				return true;
			}
			return false;
		}
	}
	
	class Coupon {
		String id;
		String manager_id;
		String coupon_id;
		int total_num;
		int receive_num;
		String create_time;
		boolean usable;
		boolean is_opened;
		String ticket_name;
		String money;
		/**
		 * The parsed JSON is kept so that changeCouponOpened can write state back into it and the
		 * action button tag or findCouponById can hand it out.
		 */
		JSONObject jCoupon;
	}
	
	ArrayList<Goods> goodsArray = new ArrayList<Goods>();
	ArrayList<Coupon> couponArray = new ArrayList<Coupon>();
	/**
	 * Read on every getCount, getItem and getView call, and also by the filters in addCoupon and
	 * updateCoupon at the moment they run.
	 */
	int type = TYPE_BOTH;
	View.OnClickListener onGoodsActionListener;
	View.OnClickListener onCouponActionListener;
	Context context;
	
	public void setOnGoodsActionListener(View.OnClickListener listener) {
		this.onGoodsActionListener = listener;
	}

	public void setOnCouponActionListener(View.OnClickListener listener) {
		this.onCouponActionListener = listener;
	}

	public interface OnItemActionClickListener {
		void onAction();
	}
	
	public GoodsAndCouponAdapter(Context context){
		super();
		this.context = context;
	}


	
	@Override
	public int getCount() {
		switch (this.type) {
			case TYPE_GOODS:
				return goodsArray.size();
			case TYPE_COUPON:
				return couponArray.size();
			case TYPE_BOTH:
				// For example, 3 coupons and 2 goods in TYPE_BOTH give 5 rows.
				return goodsArray.size() + couponArray.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		switch (this.type) {
			case TYPE_GOODS:
				return goodsArray.get(position);
			case TYPE_COUPON:
				return couponArray.get(position);
			case TYPE_BOTH:
				// Coupons occupy the first positions. With 3 coupons, position 4 maps to
				// goodsArray.get(1).
				if (position < couponArray.size()) {
					return couponArray.get(position);
				} else {
					return goodsArray.get(position - couponArray.size());
				}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// load goods info
		if (getItem(position) instanceof Goods) {
			// getItem is called again for each check, so the mapping from position to item is
			// recomputed each time.
			Goods goods = (Goods)getItem(position);
			if (goods.isEmpty()) {
				// The placeholder gets its own layout with nothing bound to it.
				View emptyView  = LayoutInflater.from(context)
						.inflate(R.layout.item_goods_empty, null);
				return emptyView;
			}
			// The passed convertView is not reused, so every call inflates a new row without a
			// parent.
			convertView  = LayoutInflater.from(context)
					.inflate(R.layout.item_goods, null);
			ImageView image = convertView.findViewById(R.id.item_goods_image);
			TextView name = convertView.findViewById(R.id.item_goods_name);
			TextView price = convertView.findViewById(R.id.item_goods_price);
			TextView action = convertView.findViewById(R.id.item_goods_action);
			// The tag type depends on the mode. TYPE_GOODS tags the button with the whole JSON
			// object, while TYPE_BOTH tags it with the good_id string, so the listener has to read
			// the tag according to the mode in use.
			switch (this.type) {
				case TYPE_GOODS:
					action.setText("弹出");
					action.setBackgroundResource(R.drawable.player_changkong_btn_tanchu_bg);
					if (this.onGoodsActionListener != null)
						action.setOnClickListener(onGoodsActionListener);
					action.setTag(goods.jGoods);
					break;
				case TYPE_BOTH:
					action.setText("加入购物车");
					action.setBackgroundResource(R.drawable.vod_addcattext);
					action.setTextColor(0xff00ff00);
					action.setOnClickListener(onGoodsActionListener);
					action.setTag(goods.good_id);
			}


			// RGB_565 decodes at 2 bytes per pixel instead of the 4 bytes of ARGB_8888, and drops
			// transparency.
			Picasso.with(this.context).load(goods.goods_pic).config(Bitmap.Config.RGB_565).into(image);
			name.setText(goods.goods_name);
			price.setText("¥ " + goods.sale_price);
		} else {
			// Clearing it here means that if the item is not a Coupon either, for example null
			// from an unknown type, the method returns null.
			convertView = null;
		}

		// load coupon info
		if (getItem(position) instanceof Coupon) {
			convertView  = LayoutInflater.from(context)
					.inflate(R.layout.item_coupon, null);
			// load info from item
			Coupon coupon = (Coupon)getItem(position);
			TextView name = convertView.findViewById(R.id.item_coupon_name);
			TextView money = convertView.findViewById(R.id.item_coupon_money);
			TextView numTotal = convertView.findViewById(R.id.item_coupon_num_total);
			TextView numReceive = convertView.findViewById(R.id.item_coupon_num_receive);
			TextView action = convertView.findViewById(R.id.item__coupon_action);
			RelativeLayout bgRight = convertView.findViewById(R.id.item_coupon_bg_right);
			name.setText(coupon.ticket_name);
			// Remaining is total minus received. For example, 10 total and 4 received shows 6.
			numTotal.setText("剩余：" + (coupon.total_num - coupon.receive_num) + "张");
			numReceive.setText("已领：" + coupon.receive_num + "张");
			money.setText("¥" + coupon.money);

			ImageView bgCenter = convertView.findViewById(R.id.item_coupon_bg_center);

			// In TYPE_COUPON the background colour follows is_opened: yellow when opened, gray
			// otherwise. TYPE_BOTH always uses blue and hides the count bar. TYPE_GOODS never
			// reaches this code, because getItem then returns only goods.
			switch (this.type) {
				case TYPE_COUPON:
					action.setBackgroundResource(R.drawable.recorder_changkong_btn_coupon_bg);
					if (coupon.is_opened) {
						action.setText("收回");
						bgRight.setBackgroundResource(R.mipmap.item_coupon_right_yellow_bg);
						bgCenter.setImageResource(R.mipmap.item_coupon_center_yellow_bg);
					} else {
						action.setText("放出");
						bgRight.setBackgroundResource(R.mipmap.item_coupon_right_gray_bg);
						bgCenter.setImageResource(R.mipmap.item_coupon_center_gray_bg);
					}
					action.setOnClickListener(this.onCouponActionListener);
					action.setTag(coupon.jCoupon);
					break;
				case TYPE_BOTH:
					action.setText("领取");
					action.setBackgroundResource(R.drawable.coupon_list_gettext);
					action.setTextColor(0xff1C86EE);
					action.setOnClickListener(this.onCouponActionListener);
					action.setTag(coupon.coupon_id);
					bgRight.setBackgroundResource(R.mipmap.item_coupon_right_blue_bg);
					bgCenter.setImageResource(R.mipmap.item_coupon_center_blue_bg);
					View numBar = convertView.findViewById(R.id.item_coupon_num_bar);
					numBar.setVisibility(View.GONE);
					break;
			}
		}
		return convertView;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Only id is set, so every other field of the placeholder stays null. This only has an effect
	 * when called after the goods have been loaded into an empty list.
	 */
	public void checkGoodsArrayIsEmpty() {
		if (this.goodsArray.isEmpty()) {
			Goods goods = new Goods();
			goods.id = "-1";
			this.goodsArray.add(goods);
		}
	}

	/**
	 * getString and getInt throw JSONException if a key is missing or unconvertible, and nothing
	 * is added in that case. is_onsale is true only for 1.
	 */
	public void addGoods(JSONObject jGoods) throws JSONException {
		Goods goods = new Goods();
		goods.id = jGoods.getString("id");
		goods.user_id = jGoods.getString("user_id");
		goods.good_id = jGoods.getString("good_id");
		goods.goods_name = jGoods.getString("goods_name");
		goods.is_onsale = jGoods.getInt("is_onsale") == 1 ? true : false;
		goods.sale_price = jGoods.getString("sale_price");
		goods.goods_pic = jGoods.getString("goods_pic");
		goods.jGoods = jGoods;
		this.goodsArray.add(goods);
	}
	
	public void addCoupon(JSONObject jCoupon) throws JSONException {
		Coupon coupon = new Coupon();
		coupon.id = jCoupon.getString("id");
		coupon.manager_id = jCoupon.getString("manager_id");
		coupon.coupon_id = jCoupon.getString("coupon_id");
		
		
		coupon.total_num = jCoupon.getInt("total_num");
		coupon.receive_num = jCoupon.getInt("receive_num");
		coupon.create_time = jCoupon.getString("create_time");
		// usable is true for 0, which is the opposite of how is_opened maps 1 to true.
		coupon.usable = jCoupon.getInt("usable") == 0 ? true : false;
		coupon.is_opened = jCoupon.getInt("is_opened") == 1 ? true : false;
		coupon.ticket_name = jCoupon.getString("ticket_name");
		coupon.money = jCoupon.getString("money");
		coupon.jCoupon = jCoupon;
		LOG.D("addCoupon = " + coupon.coupon_id);

		// For example, total 5 and received 5 is skipped in TYPE_BOTH but kept in any other mode.
		if (coupon.receive_num != coupon.total_num || this.type != TYPE_BOTH ) {
			this.couponArray.add(coupon);
		}
	}
	
	public void clearCouponArray() {
		this.couponArray.clear();
	}
	
	/**
	 * Flips every entry with a matching id and writes 1 or 0 back into its JSON. It does not call
	 * notifyDataSetChanged, so the rows redraw only when the caller triggers that.
	 */
	public void changeCouponOpened(String coupon_id) throws JSONException {
		for (Coupon coupon: this.couponArray) {
			if (coupon.coupon_id.equals(coupon_id)) {
				coupon.is_opened = !coupon.is_opened;
				coupon.jCoupon.put("is_opened", coupon.is_opened ? 1 : 0);
			}
		}
	}
	
	/**
	 * Returns the first match, or null if no entry matches.
	 */
	public JSONObject findCouponById(String coupon_id) {
		for (Coupon coupon: this.couponArray) {
			if (coupon.coupon_id.equals(coupon_id)) {
				return coupon.jCoupon;
			}
		}
		return null;
	}

	/**
	 * Only the first match gets new counts and JSON, while its other fields such as is_opened and
	 * ticket_name keep their old values. The view is refreshed only when a match is found.
	 */
	public void updateCoupon(JSONObject jCoupon) throws JSONException {
		Coupon coupon = null;
		for (Iterator<Coupon>  iter = couponArray.iterator(); iter.hasNext(); ){
			Coupon current = iter.next();
			if (current.coupon_id.equals(jCoupon.getString("coupon_id"))) {
				current.total_num = jCoupon.getInt("total_num");
				current.receive_num = jCoupon.getInt("receive_num");
				current.jCoupon = jCoupon;
				coupon = current;
				break;
			}
		}
		if (coupon!=null){
			// The removal happens after the loop has ended, so the iterator is no longer in use
			// when the list changes.
			if (coupon.receive_num == coupon.total_num && this.type == TYPE_BOTH) {
				this.couponArray.remove(coupon);
			}
			notifyDataSetChanged();
		}
	}
	
	public JSONObject findGoodsById(String good_id) {
		for (Goods goods: this.goodsArray) {
			// The argument is on the left of equals, so the null good_id of the placeholder is
			// tolerated, but a null argument throws.
			if (good_id.equals(goods.good_id)) {
				return goods.jGoods;
			}
		}
		return null;
	}
}
