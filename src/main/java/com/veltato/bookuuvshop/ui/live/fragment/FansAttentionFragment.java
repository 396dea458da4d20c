/*
 * Shows a paged list of user entries fetched for a user id and a type value, and opens a person
 * page when a row is tapped. newInstance puts type and userid into the arguments. onCreateView
 * reads them, builds the adapter over the shared listDatas list, requests page 1 and then adds the
 * scroll listener. Each request goes through NetHelper with a page number; a success appends the
 * parsed entries through addall, while an error or a parse failure steps the page counter back.
 * The scroll listener raises page when scrolling stops on the last row, so the counter is state
 * shared between that listener and the load callbacks.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.bean.FanAttEntity;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class FansAttentionFragment extends Fragment {
    /**
     * Both come from the arguments bundle, so they are restored with the fragment; type is sent
     * unchanged with every request.
     */
    String type;
    String userid;
    /**
     * This same list object becomes the adapter's data, so clearing it here also empties what the
     * adapter shows.
     */
    List<FanAttEntity> listDatas = new ArrayList<>();
    @BindView(R.id.frag_recy_id)
    RecyclerView frag_recy_id;
    FragmentAdapter fragmentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last row on screen, refreshed on every scroll callback and compared with the
     * item count when scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Next page number to request, starting at 1; raised by the scroll listener and lowered again
     * when a load fails.
     */
    int page = 1;
    private String itemuserid;

    /**
     * Either value may be null; a null or empty userid makes onCreateView fall back to the id
     * stored in preferences.
     */
    public static FansAttentionFragment newInstance(String type, String userid) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("userid", userid);
        FansAttentionFragment fragment = new FansAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans_attention, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            userid = bundle.getString("userid");
        }
        // The adapter and layout manager must exist before a load can call addall or the scroll
        // listener can read the last visible position. A view made again (the fragment kept) loads
        // from page 1 into an empty list.
        listDatas.clear();
        page = 1;
        initRecycleView();
        // A non-empty itemuserid takes precedence over the argument, and when both are empty the
        // id from SharedPreferencesUtils is used.
        if (!TextUtils.isEmpty(itemuserid)) {
            loadListInfo(page, itemuserid);
        } else if (!TextUtils.isEmpty(userid)) {
            loadListInfo(page, userid);
        } else {
            loadListInfo(page, SharedPreferencesUtils.getUserId(getContext()));
        }
        // Added after initRecycleView, so linearLayoutManager and fragmentAdapter are already set
        // when the callbacks read them.
        onRecycleListen();
        return view;
    }

    /**
     * pageIndex is sent with the request, while the callbacks adjust the shared page field and not
     * pageIndex.
     */
    private void loadListInfo(final int pageIndex, String userId) {
        NetHelper.getfansatt(getActivity(), type, userId, pageIndex, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String response) {
                Log.d("ContentValues", "getfansatt: " + response);
                try {
                    // The response is parsed as a JSON array of entries. On a parse failure
                    // nothing is added, and the page counter goes back as on an error.
                    List<FanAttEntity> fanAttEntities = MyApp.getGson().fromJson(response, new TypeToken<List<FanAttEntity>>() {
                    }.getType());
                    // addall appends to the end and redraws every row; a null parse result makes
                    // addAll throw, which lands in the catch below.
                    fragmentAdapter.addall(fanAttEntities);
                } catch (Exception e) {
                    e.printStackTrace();
                    page--;
                }
            }

            @Override
            public void onResponseError(String error) {
                Log.d("ContentValues", "getfansatt==onResponseError: " + error);
                // The next stop at the last row asks for this page again.
                page--;
            }
        });
    }

    private void onRecycleListen() {
        frag_recy_id.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows and row 19 last on screen, 19 + 1 == 20, so page goes from
                // 1 to 2 and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == fragmentAdapter.getItemCount()) {
                    page++;
                    if (!TextUtils.isEmpty(userid)) {
                        loadListInfo(page, userid);
                    } else {
                        loadListInfo(page, SharedPreferencesUtils.getUserId(getContext()));

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no row is laid out, so with an empty
                // list -1 + 1 == 0 also matches the test above.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size, so
     * inserts need no layout of the RecyclerView itself.
     */
    private void initRecycleView() {
        fragmentAdapter = new FragmentAdapter(getActivity(), listDatas);
        frag_recy_id.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        frag_recy_id.setLayoutManager(linearLayoutManager);
        frag_recy_id.setAdapter(fragmentAdapter);
    }

    /**
     * Rows are made from item_attention_fans and bound from the shared list. All changes go
     * through addall or clear, and both redraw every row.
     */
    public class FragmentAdapter extends RecyclerView.Adapter {
        List<FanAttEntity> datas = new ArrayList<>();

        Context context;
        boolean hasMore;
        LayoutInflater layoutInflater;
        OnItemClick onItemClick;

        /**
         * Keeps the passed list itself, so the fragment's listDatas and this datas are one object.
         */
        public FragmentAdapter(Context context, List<FanAttEntity> datas) {
            this.datas = datas;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FanAtt(layoutInflater.inflate(R.layout.item_attention_fans, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof FanAtt) {
                final FanAtt fanAtt = (FanAtt) viewHolder;
                final FanAttEntity fanAttEntity = datas.get(position);
                if (fanAttEntity != null) {
                    // Empty header or nickname fields show the default picture and no name, not
                    // those of the user that a recycled row showed before.
                    if (!TextUtils.isEmpty(fanAttEntity.getHeader())) {
                        PicassoUtils.loadPicPeo(context, fanAttEntity.getHeader(), fanAtt.userImg);
                    } else {
                        // No address: the row's earlier load is cancelled and the placeholder shown.
                        PicassoUtils.loadPicPeo(context, null, fanAtt.userImg);
                    }
                    if (!TextUtils.isEmpty(fanAttEntity.getNickname())) {
                        fanAtt.tv_username.setText(fanAttEntity.getNickname());
                    } else {
                        fanAtt.tv_username.setText("");
                    }
                }
                // A new listener is set on every bind and replaces the one a recycled row had. It
                // captures this row's entry, so a tap sends that entry's user id as the presider
                // extra together with type_view hyjump.
                fanAtt.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), RecorderPersonPageActivity.class);
                        intent.putExtra("type_view", "hyjump");
                        intent.putExtra("presider", fanAttEntity.getUserid());
                        startActivity(intent);
                    }
                });
            }
        }

        public void addall(List<FanAttEntity> newDatas) {
            datas.addAll(newDatas);
            notifyDataSetChanged();
        }

        public void clear() {
            datas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Both branches return datas.size(), so an empty list gives 0.
            return datas.size() == 0 ? 0 : datas.size();
        }

        /**
         * Holds one row's views; ButterKnife.bind fills them in through the matching ViewBinding
         * class.
         */
        class FanAtt extends RecyclerView.ViewHolder {
            @BindView(R.id.rl_base)
            RelativeLayout rl_base;
            @BindView(R.id.userImg)
            CircularImageView userImg;
            @BindView(R.id.tv_username)
            TextView tv_username;
            @BindView(R.id.iv_jump)
            ImageView iv_jump;

            public FanAtt(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface OnItemClick {

    }
}
