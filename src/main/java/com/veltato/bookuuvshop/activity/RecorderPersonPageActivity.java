/*
 * Shows a person's page: a header with avatar, name, follow and fan counts and a follow button,
 * above a two-column grid of live, notice and replay rows. onCreate, onRestart and onNewIntent
 * each read the same intent extras, build a new layout manager and adapter, and start two
 * requests. loadUserInfo fills the header, gives it to the adapter and installs the scroll
 * listener. loadListInfo(1) fills the first page, and that listener loads later pages through
 * pageOn and shows or hides the fixed title bar. Row taps go to switchType, which acts on the page
 * type extra, or to toLiveActivity, which acts on the row's status.
 */
package com.veltato.bookuuvshop.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.adapter.LiveStatusAdapter;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;
import com.veltato.bookuuvshop.utils.BKHttp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述:作者个人页
 */

public class RecorderPersonPageActivity extends AppCompatActivity {

    @BindView(R.id.rv_listId)
    RecyclerView rv_listId;
    /**
     * Back button on the fixed title bar; its click listener is set only when a header response
     * arrives.
     */
    @BindView(R.id.iv_backvis)
    ImageView iv_backvis;
    /**
     * Title bar laid over the list; onScollVis shows it once the scroll passes the name in the
     * header and hides it when scrolling back.
     */
    @BindView(R.id.rl_titlebarvis)
    RelativeLayout rl_titlebarvis;
    @BindView(R.id.tv_titlevis)
    TextView tv_titlevis;
    /**
     * Header view, inflated again on each successful user-info response and handed to the adapter
     * with setHeader.
     */
    private View header;
    /**
     * Test-play icon inside the header; it is assigned only in loadUserInfo's success callback and
     * is then shown, hidden or given a click target by loadListInfo.
     */
    private ImageView iv_testplay;
    /**
     * Page type from the "type" extra, -1 when absent; switchType branches on it at click time,
     * and the value 3 makes loadListInfo use the zbjump layout.
     */
    private int type;
    /**
     * Passed on to AdvancenoticeActivity or ApplyforActivity by switchType.
     */
    private String url;
    private String reason;
    /**
     * Recomputed from type and mainType on each list response, so the extra read into it is
     * replaced before it is used there.
     */
    private String type_view;
    /**
     * Id of the person whose page is shown. It feeds the header, list and follow requests, and
     * when empty it takes the stored user id.
     */
    private String presider;
    /**
     * Follow button inside the header; loadListInfo shows it in the hyjump layout and hides it in
     * zbjump.
     */
    private TextView tv_add_attention;
    private List<LiveBodyInfo.ListBean> mListBeen;
    static final String TAG = "boku";
    /**
     * Replaced by each initRecycleView call; the span lookup and all callbacks read this field, so
     * they act on the newest adapter.
     */
    LiveStatusAdapter liveStatusAdapter;
    /**
     * Last visible position, written in onScrolled and read in onScrollStateChanged to detect the
     * end of the list.
     */
    int lastVisibleItem;
    /**
     * Saved from the header response and written into the title bar when the scroll passes the
     * name.
     */
    String nickname;

    /*第一次进入页面默认是1*/
    int pageOn = 1;
    private String manageID;
    /**
     * Rows built from the latest list response only; each response assigns a new list.
     */
    List<LiveBodyInfo.ListBean> liveListItemBeans;
    /**
     * Any non-empty value selects the zbjump layout in loadListInfo.
     */
    private String mainType;
    /**
     * Two-span grid; the span lookup and onScrolled both read it from this field.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Running total of vertical scroll deltas, compared in onScrolled with the name's position to
     * toggle the title bar.
     */
    int sumY = 0;

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static RecorderPersonPageActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_recorder_person_page);
        ButterKnife.bind(this);
        mActivity = this;

        // A missing "type" extra gives -1, which no case in switchType handles, so row taps then
        // open nothing.
        type = getIntent().getIntExtra("type", -1);
        Log.d(TAG, "onCreate: " + type);
        url = getIntent().getStringExtra("url");
        reason = getIntent().getStringExtra("reason");
        type_view = getIntent().getStringExtra("type_view");
        presider = getIntent().getStringExtra("presider");
        mainType = getIntent().getStringExtra("mainType");


        // initRecycleView must run before the two loads, because both success callbacks write into
        // the adapter it creates. loadUserInfo also fills an empty presider before loadListInfo
        // reads it.
        initRecycleView();
        loadUserInfo();
        loadListInfo(1);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1, and the next scroll load counts from there.
        pageOn = 1;
        // The extras are read again from the current intent, which onNewIntent may have replaced.
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        reason = getIntent().getStringExtra("reason");
        type_view = getIntent().getStringExtra("type_view");
        presider = getIntent().getStringExtra("presider");
        mainType = getIntent().getStringExtra("mainType");



        // Builds a new layout manager and a new adapter, so the page starts with no rows before
        // the reloads fill it.
        initRecycleView();
        if (liveStatusAdapter != null) {
            liveStatusAdapter.clear();
        }
        loadUserInfo();
        loadListInfo(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes every later getIntent call see the new intent: these extras, and also
        // "anthorId", "activity_id" and "userId" read elsewhere.
        setIntent(intent);
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        reason = getIntent().getStringExtra("reason");
        type_view = getIntent().getStringExtra("type_view");
        presider = getIntent().getStringExtra("presider");
        mainType = getIntent().getStringExtra("mainType");


        // As in onRestart, the list gets a new adapter and both requests run again for the new
        // extras.
        initRecycleView();
        if (liveStatusAdapter != null) {
            liveStatusAdapter.clear();
        }
        loadUserInfo();
        loadListInfo(1);
    }

    /**
     * 按页面类型处理列表项点击
     *
     * @param type
     */
    private void switchType(int type, RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    Intent intentAbout = new Intent(this, AdvancenoticeActivity.class);
                    intentAbout.putExtra("url", url);
                    intentAbout.putExtra("type", type);
                    startActivity(intentAbout);
                }

                break;
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    Intent intentAdvance = new Intent(this, AdvancenoticeActivity.class);
                    intentAdvance.putExtra("url", url);
                    intentAdvance.putExtra("type", type);
                    startActivity(intentAdvance);
                }
                break;
            case 3:
                String anthorId = getIntent().getStringExtra("anthorId");
                // Only a tap on a type-5 view holder whose item has type 4 opens recording. position
                // counts the header, so the item read is the row below 我的直播, the replays' title.
                if (holder.getItemViewType() == LiveStatusAdapter.TYPE_SPECIAL && liveStatusAdapter.liveListItemBeans.get(position).getType() == LiveBodyInfo.ListBean.TYPE_SPECIAL_1) {
                    Intent intentRecord = new Intent(this, ReadyRecordActivity.class);
                    // The recording screen gets both stored ids of the signed-in user, not the
                    // page's presider.
                    intentRecord.putExtra("userId", SharedPreferencesUtils.getUserId(this));
                    intentRecord.putExtra("uid", SharedPreferencesUtils.getUid(this));
                    startActivity(intentRecord);
                }
                break;
            case 4:
                // Only this case forwards url along with reason and type; cases 5 and 6 send
                // reason and type alone.
                Intent intentManager = new Intent(this, ApplyforActivity.class);
                intentManager.putExtra("reason", reason);
                intentManager.putExtra("url", url);
                intentManager.putExtra("type", type);
                Log.d(TAG, "switchType: " + reason);
                startActivity(intentManager);
                break;
            case 5:
                Intent intentprogram = new Intent(this, ApplyforActivity.class);
                intentprogram.putExtra("reason", reason);
                intentprogram.putExtra("type", type);
                startActivity(intentprogram);
                break;
            case 6:
                Intent intentService = new Intent(this, ApplyforActivity.class);
                intentService.putExtra("reason", reason);
                intentService.putExtra("type", type);
                startActivity(intentService);
                break;
        }
    }


    private void initRecycleView() {
        // The grid keeps a fixed size while rows are added, so appending pages does not re-measure
        // the RecyclerView itself.
        rv_listId.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_listId.setLayoutManager(gridLayoutManager);
        // The lookup runs only at layout time, after the adapter created below is set, so reading
        // liveStatusAdapter here finds it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each test passes the previous result on when its type does not match, so the
                // last matching test wins. Live, notice, header and special rows take both
                // columns; replay rows take one. For example, four replays after the entry row
                // fill two grid rows of two.
                int liveSize = liveStatusAdapter.getItemViewType(position) == LiveStatusAdapter.TYPE_lIVE ? gridLayoutManager.getSpanCount() : -1;
                int noticeSize = liveStatusAdapter.getItemViewType(position) == LiveStatusAdapter.TYPE_NOTICE ? gridLayoutManager.getSpanCount() : liveSize;
                int replaySize = liveStatusAdapter.getItemViewType(position) == LiveStatusAdapter.TYPE_REPLAY ? 1 : noticeSize;
                int headerSize = liveStatusAdapter.getItemViewType(position) == LiveStatusAdapter.TYPE_HEARD ? gridLayoutManager.getSpanCount() : replaySize;
                int specialSize = liveStatusAdapter.getItemViewType(position) == LiveStatusAdapter.TYPE_SPECIAL ? gridLayoutManager.getSpanCount() : headerSize;
                return specialSize;
            }

        });
        liveStatusAdapter = new LiveStatusAdapter(this);
        rv_listId.setAdapter(liveStatusAdapter);

        // The three jump callbacks all go to toLiveActivity, which picks the screen from the row's
        // status. itemClick reads the type field at tap time, so a later onNewIntent changes what
        // a tap does.
        liveStatusAdapter.setOnItemClick(new LiveStatusAdapter.OnItemClick() {
            @Override
            public void jumpPlayLive(LiveBodyInfo.ListBean listbean, View view, int posi) {
                Log.d(TAG, "jumpPlayLive: " + listbean.toString());
                toLiveActivity(listbean);
            }

            @Override
            public void jumpadv(LiveBodyInfo.ListBean listbean, View view, int posi) {
                toLiveActivity(listbean);
            }

            @Override
            public void jumpLookBack(LiveBodyInfo.ListBean listbean, View view, int posi) {
                toLiveActivity(listbean);
            }


            @Override
            public void itemClick(RecyclerView.ViewHolder holder, int position) {
                Log.d(TAG, "itemClick: " + type);

                switchType(type, holder, position);
            }
        });
    }

    /**
     * Posts action getManagerinfo to "live.activity" with manager_id set to presider and user_id
     * set to the stored user id. On success it fills a new header and attaches it to the adapter;
     * on error it only logs.
     */
    private void loadUserInfo() {
        String userId = SharedPreferencesUtils.getUserId(this);
        BKHttp.SimpleHttpPostRequest.OnHttpPostListener callBack = new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
            @Override
            public void onHttpPostSucceed(Object response) throws JSONException {
                // The header is inflated fresh on every response, and onScollVis replaces the
                // list's scroll listener with one for the new header's views.
                header = getLayoutInflater().inflate(R.layout.item_personinfo_heard, null);

                Log.d(TAG, "获取主播信息接口: " + response.toString());
                JSONObject jsonObject = (JSONObject) response;
                // getJSONObject throws when "message" is missing, which ends the callback before
                // any header is set.
                JSONObject messageObject = jsonObject.getJSONObject("message");

                // The same header image URL fills both the background image and the round avatar.
                String header_url = messageObject.optString("header");
                nickname = messageObject.optString("nickname");
                String person_url = messageObject.optString("person_url");
                /**关注数量和粉丝数量*/
                String follow_num = messageObject.optString("follow_num");
                String activity_num = messageObject.optString("activity_num");
                String followtype = messageObject.optString("follow_type");
                String fans_num = messageObject.optString("fans_num");
                RelativeLayout rl_top_gra = header.findViewById(R.id.rl_top_gra);
                TextView tv_title = header.findViewById(R.id.tv_title);
                ImageView iv_back = header.findViewById(R.id.iv_back);
                iv_testplay = header.findViewById(R.id.iv_testplay);
                CircularImageView avatarimg = header.findViewById(R.id.civ_userImg);
                TextView tv_pername = header.findViewById(R.id.tv_pername);
                LinearLayout ll_attention = header.findViewById(R.id.ll_attention);
                LinearLayout ll_fans = header.findViewById(R.id.ll_fans);
                ImageView iv_backgroud = header.findViewById(R.id.iv_backgroud);
                /**滚动时控制顶部标题栏的显示，传入作者名字、标题栏、标题和个人主页的头图*/
                onScollVis(tv_pername, rl_titlebarvis, tv_titlevis, rl_top_gra);
                tv_add_attention = header.findViewById(R.id.tv_add_attention);
                TextView tv_attentionNum = header.findViewById(R.id.tv_attentionNum);
                TextView tv_fansNum = header.findViewById(R.id.tv_fansNum);
                PicassoUtils.loadPic(RecorderPersonPageActivity.this, header_url, iv_backgroud);
                PicassoUtils.loadPicPeo(RecorderPersonPageActivity.this, header_url, avatarimg);
                // optString yields the text "null" for a JSON null, so that value is shown as an
                // empty name, like a missing one.
                if (!TextUtils.isEmpty(nickname) && !nickname.equals("null") && nickname != null) {

                    tv_pername.setText(nickname);
                } else {
                    tv_pername.setText("");
                }
                tv_attentionNum.setText(follow_num);
                tv_fansNum.setText(fans_num);
                // follow_type "1" draws the gray followed style and "0" the blue follow style; any
                // other value keeps the layout's default look.
                if (followtype.equals("1")) {
                    tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_gray));
                    tv_add_attention.setTextColor(Color.parseColor("#c9c9c9"));
                    tv_add_attention.setText("+已关注");

                } else if (followtype.equals("0")) {
                    tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_blue));
                    tv_add_attention.setTextColor(Color.parseColor("#2bb4e8"));
                    tv_add_attention.setText("+关注");
                }
                tv_add_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // followtype is captured once when the header loads. Each tap repaints the
                        // style for that same state before calling the server; attentionUser then
                        // sets the colors and the label from the response.
                        if (followtype.equals("1")) {
                            tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_gray));
                            tv_add_attention.setTextColor(Color.parseColor("#c9c9c9"));
                            tv_add_attention.setText("+已关注");
                            attentionfollow();
                        } else if (followtype.equals("0")) {
                            tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_blue));
                            tv_add_attention.setTextColor(Color.parseColor("#2bb4e8"));
                            tv_add_attention.setText("+关注");
                            attentionfollow();
                        }

                    }
                });
                iv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                iv_backvis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });
                // Both counts open FansAttentionActivity for presider: "cur" 0 from the follow
                // count and 1 from the fan count.
                ll_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecorderPersonPageActivity.this, FansAttentionActivity.class);
                        intent.putExtra("userid", presider);
                        intent.putExtra("cur", 0);
                        startActivity(intent);

                    }
                });
                ll_fans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecorderPersonPageActivity.this, FansAttentionActivity.class);
                        intent.putExtra("userid", presider);
                        intent.putExtra("cur", 1);
                        startActivity(intent);
                    }
                });
                // The adapter receives the new header; a repeated response replaces the previous
                // header view.
                liveStatusAdapter.setHeader(header);

            }

            @Override
            public void onHttpPostError(String error) {
                Log.d(TAG, "onHttpPostError: " + error.toString());
            }
        };

        JSONObject obj = new JSONObject();
        // The fallback id must be set before the request body is built, and before loadListInfo
        // runs, since both send presider.
        if(TextUtils.isEmpty(presider)){
            presider = userId;
        }
        try {
            obj.put("action", "getManagerinfo");
            obj.put("manager_id",presider);
            obj.put("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BKHttp.SimpleHttpPostRequest request = new BKHttp.SimpleHttpPostRequest(RecorderPersonPageActivity.this, "live.activity", obj, callBack);
        // The request is queued with this activity as its tag, which onDestroy uses to cancel it.
        BKHttp.getInstance().addRequest(this, request);
    }

    /**
     * An empty or missing "activity_id" extra is sent as null rather than as an empty string.
     */
    private void attentionfollow() {
        String activity_id = getIntent().getStringExtra("activity_id");
        if (TextUtils.isEmpty(activity_id)) {
            attentionUser(null);
        } else {
            attentionUser(activity_id);
        }
    }

    private void attentionUser(final String activity_id) {
        Log.d(TAG, "attentionUser: " + presider);
        // Sends presider, the stored user id and the optional activity id; on error the button
        // keeps the style set before the call.
        NetHelper.getFollow(presider, SharedPreferencesUtils.getUserId(this), activity_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String response) {

                // A response containing "取消" (unfollow) returns the button to the blue "follow"
                // style, and anything else shows the gray "followed" one.
                if (response.contains("取消")) {
                    tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_blue));
                    tv_add_attention.setTextColor(Color.parseColor("#2bb4e8"));
                    tv_add_attention.setText("+关注");
                    // The adapter is refreshed so the header row redraws with the new button
                    // style.
                    liveStatusAdapter.notifyDataSetChanged();
                } else {
                    tv_add_attention.setBackground(getResources().getDrawable(R.drawable.attention_border_gray));
                    tv_add_attention.setTextColor(Color.parseColor("#c9c9c9"));
                    tv_add_attention.setText("+已关注");
                    liveStatusAdapter.notifyDataSetChanged();

                }
                Log.d(TAG, "getFollow: " + response);

            }

            @Override
            public void onResponseError(String error) {
                Log.d(TAG, "getFollow=onResponseError: " + error);
            }
        });
    }

    /**
     * Clearing first leaves exactly one listener on the list, whichever header produced it. The
     * one listener both pages the replay list and drives the title bar from the views passed in.
     */
    public void onScollVis(final View tv_pername, final View rl_titlebarvis, final View tv_title, final View rl_top_gra) {
        rv_listId.clearOnScrollListeners();
        rv_listId.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last item visible. pageOn
                // is increased before the call; a failed request steps it back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == liveStatusAdapter.getItemCount()) {
                    if (liveStatusAdapter.isHasMore()) {
                        loadListInfo(++pageOn);
                    } else {
                        liveStatusAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /**获得滑到最后一个可见 item*/
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, "onScrolledY: " + dy);
                sumY += dy;//累计滑动距离
                // Threshold for the title bar: the name's Y inside the header plus the height of
                // the top image. With the name at 300 and the image 200 high, it is 500.
                float y = tv_pername.getY() + rl_top_gra.getHeight();
                Log.d(TAG, "onScrolled:sumy " + sumY);
                Log.d(TAG, "onScrolled: " + tv_pername.getY());
                Log.d(TAG, "onScrolled: " + rl_top_gra.getHeight());
                ObjectAnimator animatorUp = ObjectAnimator.ofFloat(rl_titlebarvis, "translationY", new float[]{0, rl_titlebarvis.getHeight()});
                ObjectAnimator animatorDown = ObjectAnimator.ofFloat(rl_titlebarvis, "translationY", new float[]{rl_titlebarvis.getHeight(), 0});
                /**渐渐消失*/
                ObjectAnimator animatorVisGo = ObjectAnimator.ofFloat(rl_titlebarvis, "alpha", 1f, 0f);
                /**渐渐显示*/
                ObjectAnimator animatorVisIn = ObjectAnimator.ofFloat(rl_titlebarvis, "alpha", 0f, 1f);
                AnimatorSet animatorSets = new AnimatorSet();
                // dy of 0 counts as downward. With the threshold at 500, a scroll total of 520
                // moving down sets the nickname and shows the bar. A total of 480 moving up hides
                // it again.
                if (dy >= 0) {
                    if (sumY >= y) {
                        ((TextView) tv_title).setText(nickname);
                        rl_titlebarvis.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (sumY <= y) {
                        rl_titlebarvis.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Requests presider's list for pageIndex. On success it turns the JSON into typed rows and
     * appends them to the adapter. On error it only steps pageOn back.
     */
    private void loadListInfo(final int pageIndex) {
        String userId = getIntent().getStringExtra("userId");

        NetHelper.getManagerLive(this, presider, pageIndex, 10, "1", new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String response) {
                Log.d(TAG, "getManagerLive: " + response);
                View footerView = LayoutInflater.from(RecorderPersonPageActivity.this).inflate(R.layout.item_loadmore, rv_listId, false);

                // A new list is built for each response; the adapter appends it to the rows it shows.
                liveListItemBeans = new ArrayList<>();
                // Type 3 or a non-empty mainType gives zbjump: the follow button is hidden and
                // only replays are read. Otherwise hyjump shows the button and reads live, notice
                // and replay data.
                if (type == 3) {
                    type_view = "zbjump";
                } else if (!TextUtils.isEmpty(mainType)) {
                    type_view = "zbjump";
                } else {
                    type_view = "hyjump";
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!TextUtils.isEmpty(type_view)) {

                        // A "test" key shows the test-play icon. The first array entry is parsed
                        // into a row that the icon opens; a status other than "1" hides it, and an
                        // empty or non-array value hides it too.
                        if (obj.has("test")) {
                            iv_testplay.setVisibility(View.VISIBLE);
                            JSONArray testArray = obj.optJSONArray("test");

                            if (testArray != null && testArray.length() > 0) {
                                JSONObject testBean = testArray.optJSONObject(0);
                                String status = testBean.optString("status");
                                if("1".equals(status)){

                                }else{
                                    iv_testplay.setVisibility(View.GONE);
                                }
                                 final LiveBodyInfo.ListBean listBean = new LiveBodyInfo.ListBean();
                                listBean.initValues(testBean);



                                iv_testplay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toLiveActivity(listBean);
                                    }
                                });
                            }else{
                                iv_testplay.setVisibility(View.GONE);
                            }
                        }
                        if (type_view.equals("hyjump")) {
                            tv_add_attention.setVisibility(View.VISIBLE);
                            /**正在直播*/
                            if (obj.has("live")) {

                                // Only the first entry of "live" becomes a row, tagged TYPE_LIVE.
                                JSONArray selectArray = obj.optJSONArray("live");
                                if (selectArray != null && selectArray.length() > 0) {
                                    LiveBodyInfo.ListBean liveBean = new LiveBodyInfo.ListBean();
                                    JSONObject liveObject = selectArray.optJSONObject(0);
                                    liveBean.initValues(liveObject);
                                    liveBean.setType(LiveBodyInfo.ListBean.TYPE_LIVE);
                                    liveListItemBeans.add(liveBean);
                                }
                            }
                            /**正在预告*/
                            if (obj.has("notice")) {

                                JSONArray noticeArray = obj.optJSONArray("notice");

                                if (noticeArray != null && noticeArray.length() > 0) {
                                    for (int i = 0; i < noticeArray.length(); i++) {
                                        JSONObject schObject = noticeArray.optJSONObject(i);
                                        String live_url = schObject.optString("live_url");
                                        String start_time = schObject.optString("start_time");
                                        /**预告活动的id*/
                                        String id = schObject.optString("id");
                                        LiveBodyInfo.ListBean noticeListBean = new LiveBodyInfo.ListBean();
                                        noticeListBean.initValues(schObject);
                                        noticeListBean.setType(LiveBodyInfo.ListBean.TYPE_NOTICE);
                                        liveListItemBeans.add(noticeListBean);
                                        // Each notice writes its id, URL and start time to shared
                                        // preferences, overwriting the one before. After the loop
                                        // the last notice's values remain.
                                        SharedPreferencesUtils.setLiveAdvId(RecorderPersonPageActivity.this, id);
                                        SharedPreferencesUtils.setAdvUrl(RecorderPersonPageActivity.this, live_url);
                                        SharedPreferencesUtils.setStartTime(RecorderPersonPageActivity.this, start_time);
                                    }

                                }
                            }
                            /**回放列表*/
                            if (obj.has("replay")) {
                                // getJSONObject throws when "replay" is not an object; the catch
                                // below then skips the rest, and the rows built so far are still
                                // appended.
                                JSONObject replayObject = obj.getJSONObject("replay");
                                JSONArray listArray = replayObject.optJSONArray("list");

                                /**
                                 * 适配器为空或末项不是回放项时，先添加入口项
                                 */
                                if (liveStatusAdapter.isEnpty() || (!liveListItemBeans.isEmpty() && liveListItemBeans.get(liveListItemBeans.size() - 1).getType() != LiveBodyInfo.ListBean.TYPE_REPLAY)) {
                                    LiveBodyInfo.ListBean manageAddress = new LiveBodyInfo.ListBean();
                                    manageAddress.setType(LiveBodyInfo.ListBean.TYPE_SPECIAL_1);
                                    liveListItemBeans.add(manageAddress);
                                }
                                int max_pages, curr_page;
                                if (listArray != null) {
                                    // getInt throws when either field is missing, ending parsing
                                    // after the entry row. Paging example: curr_page 1 of
                                    // max_pages 3 keeps more pages, and 3 of 3 stops them.
                                    max_pages = replayObject.getInt("max_pages");
                                    curr_page = replayObject.getInt("curr_page");
                                    liveStatusAdapter.setHasMore(curr_page >= max_pages ? false : true);
                                    for (int i = 0; i < listArray.length(); i++) {
                                        JSONObject replayObj = listArray.getJSONObject(i);
                                        LiveBodyInfo.ListBean listBean = new LiveBodyInfo.ListBean();
                                        listBean.initValues(replayObj);
                                        listBean.setType(LiveBodyInfo.ListBean.TYPE_REPLAY);
                                        liveListItemBeans.add(listBean);
                                    }
                                } else {
                                    // With no "list" array a placeholder row of TYPE_SPECIAL_3 is
                                    // added, and hasMore is left as it was.
                                    LiveBodyInfo.ListBean nulllistBean = new LiveBodyInfo.ListBean();
                                    nulllistBean.setType(LiveBodyInfo.ListBean.TYPE_SPECIAL_3);
                                    liveListItemBeans.add(nulllistBean);
                                }
                            }
                        } else if (type_view.equals("zbjump")) {
                            tv_add_attention.setVisibility(View.GONE);
                            if (obj.has("replay")) {
                                JSONObject replayObject = obj.getJSONObject("replay");
                                /**
                                 * 适配器为空或末项不是回放项时，先添加入口项
                                 */
                                if (liveStatusAdapter.isEnpty() || (!liveListItemBeans.isEmpty() && liveListItemBeans.get(liveListItemBeans.size() - 1).getType() != LiveBodyInfo.ListBean.TYPE_REPLAY)) {
                                    LiveBodyInfo.ListBean jumpBean = new LiveBodyInfo.ListBean();
                                    jumpBean.setType(LiveBodyInfo.ListBean.TYPE_SPECIAL_2);
                                    liveListItemBeans.add(jumpBean);
                                    LiveBodyInfo.ListBean manageAddress = new LiveBodyInfo.ListBean();
                                    manageAddress.setType(LiveBodyInfo.ListBean.TYPE_SPECIAL_1);
                                    liveListItemBeans.add(manageAddress);
                                }

                                JSONArray listArray = replayObject.optJSONArray("list");
                                int max_pages, curr_page;
                                if (listArray != null) {
                                    // optInt gives 0 for a missing field, so missing values make
                                    // curr_page >= max_pages and stop further paging.
                                    max_pages = replayObject.optInt("max_pages");
                                    curr_page = replayObject.optInt("curr_page");
                                    liveStatusAdapter.setHasMore(curr_page >= max_pages ? false : true);
                                    for (int i = 0; i < listArray.length(); i++) {
                                        JSONObject replayObj = listArray.getJSONObject(i);
                                        LiveBodyInfo.ListBean listBean = new LiveBodyInfo.ListBean();
                                        listBean.initValues(replayObj);
                                        listBean.setType(LiveBodyInfo.ListBean.TYPE_REPLAY);
                                        liveListItemBeans.add(listBean);
                                    }
                                } else {
                                    LiveBodyInfo.ListBean nulllistBean = new LiveBodyInfo.ListBean();
                                    nulllistBean.setType(LiveBodyInfo.ListBean.TYPE_SPECIAL_3);
                                    liveListItemBeans.add(nulllistBean);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after a JSONException too, so whatever rows were parsed before the
                // failure are still appended.
                liveStatusAdapter.addDataArray(liveListItemBeans);
            }

            @Override
            public void onResponseError(String error) {
                Log.d(TAG, "onResponseError: " + error);
                // A failed first page leaves pageOn at 1; only later pages undo the increment made
                // before the request.
                if (pageIndex > 1) {
                    pageOn--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the queued requests tagged with this activity, such as the header request from
        // loadUserInfo.
        BKHttp.getInstance().cancelTag(this);
    }

    /**
     * 列表选择活动

     */

      protected void toLiveActivity(LiveBodyInfo.ListBean listbean) {
          System.out.println("listbean"+listbean.status);

          switch (Integer.valueOf(listbean.status)) {
              case 0:
                  startToWhichActivity(listbean, WebViewActivity.class);
                  break;
              case 1:
                  startToWhichActivity(listbean, PlayerLiveActivity.class);
                  break;
              case 3:
                  startToWhichActivity(listbean, PlayerRecordActivity.class);
                  break;
          }
    }

    /**
     * 根据直播状态跳转到相应页面
     *
     * @param listbean
     * @param t_class
     */
    public void startToWhichActivity(LiveBodyInfo.ListBean listbean, Class<? extends BasicActivity> t_class) {
        Intent intent = new Intent(this, t_class);
        intent.putExtra("live_paramcos", listbean);
        startActivity(intent);
    }
}
