/*
 * Shows a full-screen, always-on loop of images fetched from the network. Each onStart calls
 * NetHelper.getCarouse and parses the JSON result with the app's Gson into CarouseEntity. It
 * copies the carousel entries into carouselList and gives the pager a new MyAdapter. Tapping a
 * page opens MainActivity with that entry's url and fixed from, act and load extras. A failed
 * request is only logged, so the pager keeps whatever adapter it had.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.MainActivity;
import com.veltato.bookuuvshop.bean.CarouseEntity;
import com.veltato.bookuuvshop.utils.BKLog;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 展示图片
 *
 * CarouselActivity    图片轮播
 *    调用接口  获取图片资源 设置adapter轮播
 * activity_carousel   布局设置自定义轮播控件
 *
 */
public class CarouselActivity extends AppCompatActivity {

    /**
     * Null until ButterKnife.bind in onCreate, which fills it through
     * CarouselActivity_ViewBinding.
     */
    @BindView(R.id.CarouselActivity_rpv)
    RollPagerView CarouselActivity_rpv;

    /**
     * MyAdapter keeps this same list reference rather than a copy. Clearing and refilling the list
     * on a later response changes what an adapter that is still attached sees, until the new
     * adapter replaces it.
     */
    private  List<CarouseEntity.MessageBean.CarouselBean> carouselList =new LinkedList<>();
    private static final String TAG = "TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar. The pager's own flag below then hides the
        // bar while the pager is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_carousel);
        ButterKnife.bind(this);
        CarouselActivity_rpv.setKeepScreenOn(true);
        CarouselActivity_rpv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    @Override
    protected void onStart() {
        super.onStart();

        //从网络上获取想要轮播的图片
        NetHelper.getCarouse(this, 1, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {

                Log.d(TAG, "onResponseSucceed1: "+result);
                // The whole response body is parsed in one step. The carousel list sits under the
                // message object.
                CarouseEntity carouseEntity = MyApp.getGson().fromJson(result, CarouseEntity.class);


                List<CarouseEntity.MessageBean.CarouselBean> carousel = carouseEntity.getMessage().getCarousel();

                // 每次 onStart 都会重新请求, 先清掉上一次的数据
                carouselList.clear();
                // A null or empty list leaves carouselList empty, so the pager gets an adapter with
                // zero real pages.
                if (carousel!=null&&carousel.size()>0){

                    // Copies entry by entry, so carouselList stays a separate list that belongs to
                    // this activity and not to the parsed entity.
                    for (int i = 0; i <carousel.size() ; i++) {
                        CarouseEntity.MessageBean.CarouselBean carouselBean = carousel.get(i);
                        carouselList.add(carouselBean);

                    }
                }
                //设置控件的适配器
                CarouselActivity_rpv.setAdapter(new MyAdapter(CarouselActivity_rpv,carouselList));

                // Set again on every successful response, replacing the earlier listener.
                CarouselActivity_rpv.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(CarouselActivity.this, MainActivity.class);
                        // The position comes from the pager and indexes carouselList, which must
                        // still hold the list the adapter was built from.
                        intent.putExtra("url",carouselList.get(position).getUrl());
                        BKLog.d("TAG", "onItemClick: "+carouselList.get(position).getUrl());
                        // The same three fixed extras go with the url on every tap.
                        intent.putExtra("from","web");
                        intent.putExtra("act","jumpurl");
                        intent.putExtra("load","needload");
                        startActivity(intent);
                    }
                });
            }


            @Override
            public void onResponseError(String msg) {
                // Nothing is retried. The next attempt happens only at the next onStart.
                Log.d(TAG, "onResponseError: "+msg);
            }
        });
    }

    /**
     * A looping pager adapter: getRealCount gives the number of distinct pages and getView builds
     * the page for a given position.
     */
    class MyAdapter extends LoopPagerAdapter {
        private List<CarouseEntity.MessageBean.CarouselBean> viewList = new LinkedList<>();

        public MyAdapter(RollPagerView viewPager,List<CarouseEntity.MessageBean.CarouselBean> viewList) {
            super(viewPager);
            this.viewList=viewList;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // Builds a fresh ImageView for each requested page. PicassoUtils loads the entry's img
            // into it, and FIT_XY stretches the image to fill the page whatever its aspect ratio.
            ImageView view = new ImageView(CarouselActivity.this);
            for (int i = 0; i < viewList.size(); i++) {
                PicassoUtils.loadPic(MyApp.getApp(),viewList.get(position).getImg(),view);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // With an empty list this returns 0, so the pager has no real pages.
            return viewList.size() > 0 ? viewList.size():0;
        }
    }


}
