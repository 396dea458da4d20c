/*
 * Lets the user search goods by name and pick up to 15 of them, loading results page by page into
 * a RecyclerView as the list is scrolled to its end. An editor action in the search box shows a
 * loading dialog and calls loadDatas, which restarts at page 1. Each response is parsed with Gson,
 * and its items are marked checked or unchecked against the shared selected list reached through
 * GoodsListEntity's static getter. They are then appended to the adapter. Submitting returns
 * RESULT_OK with an empty intent, so the chosen goods travel only in that shared list.
 */
package com.veltato.bookuuvshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.adapter.GoodsListAdapter;
import com.veltato.bookuuvshop.bean.GoodsListEntity;
import com.veltato.bookuuvshop.utils.BKHttp;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGoodsActivity extends AppCompatActivity {
    static final String TAG = "BOKU";
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;

    @BindView(R.id.setGoods_iv_back)
    ImageView setGoodsIvBack;
    @BindView(R.id.et_sraech)
    EditText et_sraech;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_reset_et)
    ImageView iv_reset_et;
    @BindView(R.id.tv_selectgood_num)
    TextView tvSelectgoodNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.activity_setting_goods)
    RelativeLayout activitySettingGoods;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.line_id)
    LinearLayout llTitlebar;

    /**
     * A new dialog is made for each search; both response callbacks dismiss whichever one is
     * current.
     */
    Dialog loadingDialog;
    private GoodsListAdapter goodsListAdapter;
    private int totalItemCount;
    GoodsListEntity goodsListEntity;
    ProgressBar pb_loadMore;

    //上拉状态下标
    int lastVisibleItem;
    /**
     * Created in loadDatas; the list has nothing to scroll until loadDatas attaches the adapter
     * together with this manager.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Count shown in the header, kept between 0 and 15 by the item click handler.
     */
    int num = 0;
    /**
     * Last page requested; raised before each page load and lowered again if that load fails.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_goods);
        ButterKnife.bind(this);
        goodsListAdapter = new GoodsListAdapter(this);
        pb_loadMore = findViewById(R.id.pb_loadMore);
        // Starts from the shared list, so goods picked on an earlier visit count toward the limit
        // of 15.
        num = GoodsListEntity.getSelectedGoodsList().size();
        tvSelectgoodNum.setText("已选商品"+num+"件");
        onListen();

    }

    private void onListen() {
        onEditListen();
        onEditChange();
        onRecycleView();
    }

    private void onRecycleView() {
        recyclerViewGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when scrolling stops with the last adapter position on screen; with
                // 10 items, that means position 9 is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == goodsListAdapter.getItemCount()) {
                    if (goodsListAdapter.isHasMore()) {
                        //网络请求获取数据的动作
                        //有就显示正在加载
                        goodsListAdapter.visVISIBLE();
                        // The page number is advanced before the request; onHttpPostError steps it
                        // back so that the same page is asked for again.
                        page++;
                        loadDatasMore(page);

                    } else { //没有更多数据的状态
                        goodsListAdapter.visGone();
                        goodsListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so that the idle check above has the current last
                // position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    private void onEditChange() {
        et_sraech.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The reset icon appears once there is any text and is hidden again in
                // afterTextChanged when the box empties.
                if (!TextUtils.isEmpty(s)) {//不为空
                    iv_reset_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {//为空
                    iv_reset_et.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onEditListen() {
        et_sraech.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only send, go and done trigger a search; other actions, such as search or next,
                // are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                ) {
                    //点击了回车键
                    if (tv_nodata.getVisibility() == View.VISIBLE) {
                        tv_nodata.setVisibility(View.GONE);
                    }
                    //添加对话框
                    loadingDialog = new Dialog(SettingGoodsActivity.this, R.style.loadingDialog);
                    loadingDialog.setContentView(R.layout.dialog_loading);
                    loadingDialog.show();
                    //请求数据
                    loadDatas();

                    //收起键盘

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_sraech.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });
    }

    //请求网络
    private void loadDatas() {
        // Each search starts again from its first page.
        page = 1;
        goodsListAdapter.setHasMore(true);
        // Clearing before the first page keeps results from the previous query out of the new
        // list.
        goodsListAdapter.clear();
        recyclerViewGoods.setHasFixedSize(true);
        // A fresh manager per search, which onScrolled then reads.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewGoods.setLayoutManager(linearLayoutManager);
        recyclerViewGoods.setAdapter(goodsListAdapter);
        loadDatasMore(page);
    }

    public void loadDatasMore(int page) {
        BKHttp.SimpleHttpPostRequest.OnHttpPostListener onHttpPostListener = new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
            @Override
            public void onHttpPostSucceed(Object json) throws JSONException {
                Log.d(TAG, "onHttpPostSucceed: " + json);
                Gson gson = new Gson();
                // String.valueOf turns the Object payload into the JSON text that Gson needs.
                goodsListEntity = gson.fromJson(String.valueOf(json), GoodsListEntity.class);

                //判断当前数据是否夸奖请求完毕
                if (goodsListEntity.getMessage().getList().size() < 10) {
                    goodsListAdapter.setHasMore(false);
                }

                //把被选中的Item状态更改
                for (GoodsListEntity.MessageBean.ListBean listBean : goodsListEntity.getMessage().getList()) {
                    // contains goes through ListBean.equals; each fetched item's check flag is
                    // reset from the shared list, whether it was set or not.
                    if(GoodsListEntity.getSelectedGoodsList().contains(listBean)){
                        listBean.setCheck(1);
                    }else {
                        listBean.setCheck(0);
                    }
                }



                if (goodsListEntity != null) {
                    goodsListAdapter.addAll(goodsListEntity.getMessage().getList());
                }
                pb_loadMore.setVisibility(View.GONE);

                // Both callbacks dismiss the dialog, so one must exist before loadDatasMore runs;
                // a search creates it before any page load.
                loadingDialog.hide();
                loadingDialog.dismiss();


                // The listener is replaced on every response, with the same behaviour each time.
                goodsListAdapter.setOnItemClick(new GoodsListAdapter.OnItemClick() {
                    @Override
                    public void OnSelectGoods(View v, int position) {
                        GoodsListEntity.MessageBean.ListBean listBean = goodsListAdapter.getDatas().get(position);
                        if (num >= 0 && num <= 15) {
                            // Unchecking removes the item from the shared list and lowers the
                            // count when it is at least 1, for example from 3 to 2.
                            if (listBean.getCheck() == 1) {
                                listBean.setCheck(0);
                                GoodsListEntity.getSelectedGoodsList().remove(listBean);
                                if (num >= 1 && num <= 15) {
                                    tvSelectgoodNum.setText("已选商品" + --num + "件");
                                }
                            } else {
                                // At num 14, a tap checks the item, adds it and shows 15. At num
                                // 15, a tap on an unchecked item only shows the over-limit toast.
                                if (num < 15) {
                                    listBean.setCheck(1);
                                }
                                if (!GoodsListEntity.getSelectedGoodsList().contains(listBean)) {
                                    if(GoodsListEntity.getSelectedGoodsList().size() < 15 && GoodsListEntity.getSelectedGoodsList().size()>=0){
                                        GoodsListEntity.getSelectedGoodsList().add(listBean);
                                    }
                                }
                                if (num < 15 & num >= 0) {
                                    tvSelectgoodNum.setText("已选商品" + ++num + "件");
                                }else if(num >= 15){
                                    Toast.makeText(SettingGoodsActivity.this, "你选择的商品数量超出限制！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Redraws every row so the changed check box shows.
                        goodsListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onHttpPostError(String json) {
                pb_loadMore.setVisibility(View.GONE);
                loadingDialog.hide();
                loadingDialog.dismiss();
                // A failed page is asked again by the next scroll to the end, or by a new search.
                SettingGoodsActivity.this.page--;
                Log.d(TAG, "onHttpPostError: " + json.toString());
            }
        };
        // The request body carries the action name, the page, the trimmed search text and the user
        // id from the "userId" extra.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "getGoodsList");
            json.put("page", page);
            json.put("goods_name", et_sraech.getText().toString().trim());
            json.put("user_id", getIntent().getStringExtra("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BKHttp.SimpleHttpPostRequest simpleHttpPostRequest = new BKHttp.SimpleHttpPostRequest(this, "live.goods", json, onHttpPostListener);
        // Added under this activity, the same object that onDestroy passes to cancelTag to drop
        // pending requests.
        BKHttp.getInstance().addRequest(this, simpleHttpPostRequest);


    }

    @OnClick({R.id.setGoods_iv_back, R.id.iv_reset_et, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setGoods_iv_back: {
                finish();
                break;
            }
            case R.id.iv_reset_et: {
                // Emptying the text fires afterTextChanged, which hides this reset icon.
                et_sraech.setText(null);
                break;
            }
            case R.id.tv_submit: {
                Intent intent = new Intent();
                // The intent carries no data; the selection stays in the shared list.
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_nodata.setVisibility(View.VISIBLE);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels requests still tagged with this activity, so their callbacks do not touch a
        // destroyed screen.
        BKHttp.getInstance().cancelTag(this);

    }

}
