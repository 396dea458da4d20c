/*
 * Pages through banner images in a ViewPager and reports each tap together with the tapped banner.
 * The banner list is repeated many times over, so scrolling seems endless. Each page is a freshly
 * inflated banner layout, and that view is also the key object the pager uses.
 */
package com.veltato.bookuuvshop.ui.live.view.materialViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.utils.PicassoUtils;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    private List<LiveBodyInfo.ListBean> mBannerInfos;
    private static int INFINITE = 300;
    private OnItemClickListener mOnItemClickListener;
    public CardPagerAdapter() {

    }

    /**
     * Keeps the list by reference and does not notify the pager; a changed count reaches the pager
     * only after notifyDataSetChanged.
     */
    public void setData(List<LiveBodyInfo.ListBean> bannerInfos) {
        mBannerInfos = bannerInfos;

    }

    @Override
    public int getCount() {
        // repeat the banners so the pager appears to scroll endlessly
        return mBannerInfos == null ? 0 : mBannerInfos.size()*INFINITE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a repeated position back to a banner: with 4 banners, position 1199 gives 1199 % 4
        // = 3. A null or empty list never gets here, since getCount is then 0.
        final int realPosition = position % mBannerInfos.size();
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.banner, container, false);
        container.addView(view);
        bind(mBannerInfos.get(realPosition), view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void bind(final LiveBodyInfo.ListBean item, View view) {
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        PicassoUtils.loadPic(iv_pic.getContext(),item.img,iv_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,item);
                }

            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v,LiveBodyInfo.ListBean bean);
    }
}
