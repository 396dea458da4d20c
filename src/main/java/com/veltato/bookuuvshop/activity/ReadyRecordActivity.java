/*
 * Prepares a live broadcast: it loads the host's profile, saved title, cover picture and
 * previously chosen goods from the server, lets the user replace the cover through a gallery or
 * camera pick followed by a crop, and lets the user edit the selected goods in a grid. The static
 * selected-goods list from GoodsListEntity is shared state: initRequest refills it, the grid's
 * delete handler removes from the list the adapter passes in, and onClick reads it to build the
 * comma-separated id string. Starting a live or test broadcast validates the title and cover, may
 * ask for confirmation, and then calls createLive. The server reply goes to onStreamGoodsInfo,
 * which saves the live id, stream name and chat socket address to SharedPreferences. readyPlay
 * reads those values back, opens LiveCameraActivity and closes this screen.
 */
package com.veltato.bookuuvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.TestActivity;
import com.veltato.bookuuvshop.activity.recorderActivity.LiveCameraActivity;
import com.veltato.bookuuvshop.adapter.ReadyRecGoodsSettingAdapter;
import com.veltato.bookuuvshop.bean.GoodsListEntity;
import com.veltato.bookuuvshop.utils.BKHttp;
import com.veltato.bookuuvshop.utils.FileUtils;
import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.Md5Utils;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.veltato.bookuuvshop.view.SelectPhotoDialog;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyRecordActivity extends BaseActivity {

    /**
     * Log tag used by every Log.d call in this activity.
     */
    static String TAG = "ReadyRecordActivity";

    @BindView(R.id.recy_view_id)
    RecyclerView        recyViewId;
    @BindView(R.id.tv_startLive)
    TextView            tvStartLive;
    @BindView(R.id.tv_uesr_name)
    TextView            tvuesrname;
    @BindView(R.id.tv_live_loading)
    TextView            tvLiveloading;
    @BindView(R.id.iv_imguesrLogin)
    CircularImageView   Imguesr;
    @BindView(R.id.et_livetitle)
    EditText            et_livetitle;
    @BindView(R.id.iv_imageuserlogin)
    ImageView           iv_imageuserlogin;
    @BindView(R.id.tv_testLive)
    TextView            tvTestLive;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.rllogin)
    RelativeLayout      rllogin;

    /**
     * Icon view that currently shows the trash-can mark, so the mark can be cleared when it moves
     * or when the item is removed.
     */
    View                                           oldView;
    ReadyRecGoodsSettingAdapter                    readyRecGoodsSettingAdapter;
    Intent intent = null;
    int                                            num         = 0;
    /**
     * True while no grid item is marked for removal; the next delete tap on any item only marks
     * it.
     */
    boolean isFirstRemove = true;
    /**
     * Adapter position of the marked item; a second tap removes the item only if it lands on this
     * same position.
     */
    int firstPosition;
    /**
     * Photo chooser dialog; it is kept in a field so the crop result can dismiss it.
     */
    private SelectPhotoDialog                      mDialog;
    /**
     * Cropped cover bitmap; when it is set, it takes precedence over live_picUrl and is sent as
     * Base64.
     */
    private Bitmap                                 mPhoto;
    public static final int REQUEST_CODE_SET_NICKY_NAME = 100;
    public static final int REQUEST_CODE_PERSONAL_DESC  = 101;
    /**
     * The gallery, camera and crop request codes are matched in onActivityResult; the goods screen
     * uses the literal 10000 instead.
     */
    public static final int REQUEST_CODE_GALLERY        = 102;
    public static final int REQUEST_CODE_CAMERA         = 103;
    private static final int REQUEST_CODE_RESULT        = 104;
    private static final int REQUEST_CODE_PICK_CITY     = 105;
    /**
     * The camera writes the full-size photo to this file on external storage, and the camera
     * result case reads the same path back for cropping.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private static boolean isChange = false;
    String bitmapBase64;// 图片bitmap转base64
    String imagePath;//图片本地路径
    /**
     * Cover URL already saved on the server; the start buttons accept it in place of a new photo.
     */
    String live_picUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_record);
        ButterKnife.bind(this);

        // The adapter is created before initRequest so that the response handler can rebind it to
        // the grid.
        readyRecGoodsSettingAdapter = new ReadyRecGoodsSettingAdapter(this);
        initRequest();
        //此设置的功能为提高程序性能
        recyViewId.setHasFixedSize(true);
        // Four goods thumbnails per row.
        recyViewId.setLayoutManager(new GridLayoutManager(this, 4));
        recyViewId.setAdapter(readyRecGoodsSettingAdapter);
        initOnListener();

        /**
         * 进入页面时先清空已选商品集合
         */
        GoodsListEntity.resetSelectedGoodsList();
    }

    /**
     * 初始化监听
     */
    private void initOnListener() {
        // jump opens the goods picker; cancelGoods uses a two-tap delete that is driven by
        // isFirstRemove, firstPosition and oldView.
        readyRecGoodsSettingAdapter.setOnitemClick(new ReadyRecGoodsSettingAdapter.OnitemClick() {
            @Override
            public void jump(View v, int position) {
                //跳转到商品添加页面
                intent = new Intent(ReadyRecordActivity.this, SettingGoodsActivity.class);
                // The userId extra is forwarded unchanged; request code 10000 brings control back
                // to loadGoodsList when the user returns.
                intent.putExtra("userId", getIntent().getStringExtra("userId"));
                startActivityForResult(intent, 10000);
            }

            @Override
            public void cancelGoods(View view, int position, ArrayList<GoodsListEntity.MessageBean.ListBean> listBeen) {
                // First tap marks the item with the trash icon. A second tap on the same position
                // removes it, and a tap elsewhere moves the mark. Example: tapping 2 marks it, and
                // tapping 2 again removes it. Tapping 2 and then 5 moves the mark to 5 with
                // nothing removed.
                if (isFirstRemove) {
                    ((ImageView) view).setImageResource(R.drawable.trash_can);
                    firstPosition = position;
                    oldView = view;
                    isFirstRemove = !isFirstRemove;
                } else {
                    if (position == firstPosition) {
                        // Removes the item from the list the adapter handed over, then notifies
                        // the adapter so the following thumbnails shift left.
                        listBeen.remove(position);
                        readyRecGoodsSettingAdapter.notifyItemRemoved(position);
                        readyRecGoodsSettingAdapter.notifyItemRangeRemoved(position,
                                readyRecGoodsSettingAdapter.getItemCount());
                        readyRecGoodsSettingAdapter.notifyDataSetChanged();
                        view.requestLayout();
                        view.invalidate();
                        ((ImageView) oldView).setImageResource(0);
                        // Clears the mark and returns to first-tap state so the next delete starts
                        // over.
                        isFirstRemove = !isFirstRemove;

                    } else {
                        ((ImageView) oldView).setImageResource(0);
                        ((ImageView) view).setImageResource(R.drawable.trash_can);
                        oldView = view;
                        firstPosition = position;
                    }
                }

            }
        });
    }

    /**
     * 网络请求
     */
    private void initRequest() {
        // Fetches the saved live settings for this userId. The reply has three optional parts
        // (manager, live and goods), and any part that is missing is skipped because optJSONObject
        // and optJSONArray return null.
        NetHelper.getInitLive(this, getIntent().getStringExtra("userId"), new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String data) {
                Log.d(TAG, "getInitLive: " + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    JSONObject manager = jsonObject.optJSONObject("manager");
                    JSONObject live = jsonObject.optJSONObject("live");
                    JSONArray goods = jsonObject.optJSONArray("goods");
                    if (manager != null) {
                        String name = manager.optString("name");
                        String pic = manager.optString("pic");
                        String desc = manager.optString("desc");
                        tvuesrname.setText(name);
                        PicassoUtils.loadPic(ReadyRecordActivity.this, pic, Imguesr);
                        tvLiveloading.setText(desc);
                        // The name is stored so readyPlay can pass it to the camera screen as
                        // user_name.
                        SharedPreferencesUtils.setUserName1(ReadyRecordActivity.this, name);
                    }
                    if (live != null) {
                        String title = live.optString("title");
                        String pic = live.optString("pic");
                        // Remembering the URL lets a broadcast start without choosing a new cover.
                        live_picUrl = pic;
                        // The server may send the literal text "null" for a title that was never
                        // set, so it is handled like an empty title and only the hint is shown.
                        if(TextUtils.isEmpty(title) || title.equals("null") || title == null){
                            et_livetitle.setHint("请输入直播标题");
                        }else {
                            et_livetitle.setText(title);
                        }
                        // When a cover exists, the camera placeholder icon is hidden and the
                        // picture is loaded into the cover view.
                        if(!TextUtils.isEmpty(pic)){
                            iv_camera.setVisibility(View.GONE);
                            PicassoUtils.loadPic(ReadyRecordActivity.this,pic,iv_imageuserlogin);

                        }else {
                            iv_camera.setVisibility(View.VISIBLE);
                        }
                    }
                    if (goods != null) {
                        // The shared selection is cleared and rebuilt only from ids and pictures;
                        // names and prices are left empty and each item is marked checked with 1.
                        ArrayList<GoodsListEntity.MessageBean.ListBean> selectedGoodsList = GoodsListEntity.getSelectedGoodsList();
                        if (!selectedGoodsList.isEmpty()) {
                            selectedGoodsList.clear();
                        }
                        for (int i = 0; i < goods.length(); i++) {
                            JSONObject goodsObject = goods.optJSONObject(i);
                            GoodsListEntity.MessageBean.ListBean listBean = new GoodsListEntity.MessageBean.ListBean();
                            String goodsId = goodsObject.optString("good_id");
                            String goods_pic = goodsObject.optString("goods_pic");
                            listBean.setGood_id(goodsId);
                            listBean.setCheck(1);
                            listBean.setGoods_name("");
                            listBean.setPic_address(goods_pic);
                            listBean.setSale_price("");
                            selectedGoodsList.add(listBean);
                        }
                        // Setting the adapter again makes the grid rebuild from the refilled list.
                        recyViewId.setAdapter(readyRecGoodsSettingAdapter);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the views keep their layout defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String message) {
                // Failures are only logged, and the screen stays usable with empty fields.
                Log.d(TAG, "onResponseError: "+message);
            }
        });
    }

    @Override
    protected String setTitle() {
        return "开播设置";
    }

    @Override
    void backMethod() {
        finish();
    }

    @Override
    public void onClick(final View v) {
        // Builds the comma-separated ids of the selected goods. For example, ids 7, 9 and 12 give
        // "7,9,12", one id gives "9", and an empty list gives "". The string is built on every
        // click, including the photo-icon click.
        String goodsIds = "";
        if (GoodsListEntity.getSelectedGoodsList().size() >= 0) {
            ArrayList<GoodsListEntity.MessageBean.ListBean> selectedGoodsList = GoodsListEntity.getSelectedGoodsList();
            final int size = selectedGoodsList.size();
            for (int i = 0; i < size; i++) {
                if (i != size-1) {
                    GoodsListEntity.MessageBean.ListBean listBean = selectedGoodsList.get(i);
                    String good_id = listBean.getGood_id();
                    goodsIds = goodsIds + (good_id) + ",";
                }else {
                    GoodsListEntity.MessageBean.ListBean listBean = selectedGoodsList.get(i);
                    String good_id = listBean.getGood_id();
                    goodsIds = goodsIds + (good_id);
                }
            }
        }
        switch (v.getId()) {
            // Tapping the circular profile image opens the gallery/camera chooser.
            case R.id.iv_imguesrLogin://拿出相册相机弹窗
                showSelectphotoDialog();
                break;
            // Starting a real broadcast requires a non-blank title and a cover, either a new
            // bitmap or the saved URL. With no goods selected, the user must confirm first.
            // is_test is sent as "0".
            case R.id.tv_startLive:
                if (!(TextUtils.isEmpty(et_livetitle.getText().toString().trim()))) {
                    if (this.mPhoto == null && TextUtils.isEmpty(live_picUrl)) {
                        Toast.makeText(this, "直播图片不允许为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (GoodsListEntity.getSelectedGoodsList().isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setMessage("还没设置商品，确定开播吗？");
                            // goodsIds is reassigned in the loop above, so a final copy is needed
                            // for the anonymous listener to read it.
                            final String finalGoodsIds = goodsIds;
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A newly chosen bitmap is sent as Base64; otherwise the saved
                                    // URL travels in the same live_pic field.
                                    if (mPhoto != null) {
                                        String base64 = bitmapToBase64String(mPhoto);
                                        createLive(base64,
                                                finalGoodsIds,"0",v);
                                    }else {
                                        createLive(live_picUrl,
                                                finalGoodsIds,"0",v);
                                    }


                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            if (mPhoto == null) {
                                createLive(live_picUrl,
                                        goodsIds,"0",v);
                            }else {
                                createLive(bitmapToBase64String(mPhoto),
                                        goodsIds,"0",v);
                            }

                        }
                    }

                } else {
                    // A blank title stops here, and focus moves to the title field so the user can
                    // type it.
                    Toast.makeText(this, "直播标题不允许为空", Toast.LENGTH_SHORT).show();
                    et_livetitle.requestFocus();
                }

                break;
            // Test broadcast: same checks and dialog as the start button, but with is_test "1".
            case R.id.tv_testLive:
                if (!(TextUtils.isEmpty(et_livetitle.getText().toString().trim())) && et_livetitle.getText().toString().trim().length() != 0) {
                    if (this.mPhoto == null && TextUtils.isEmpty(live_picUrl)) {
                        Toast.makeText(this, "直播图片不允许为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (GoodsListEntity.getSelectedGoodsList().isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setMessage("还没设置商品，确定开播吗？");
                            final String finalGoodsIds = goodsIds;
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mPhoto != null) {
                                        createLive(bitmapToBase64String(mPhoto),
                                                finalGoodsIds,"1",v);
                                    }else {
                                        createLive(live_picUrl,
                                                finalGoodsIds,"1",v);
                                    }

                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            if (mPhoto != null) {
                                createLive(bitmapToBase64String(mPhoto),
                                        goodsIds,"1",v);
                            }else {
                                createLive(live_picUrl,
                                        goodsIds,"1",v);
                            }

                        }
                    }

                } else {
                    Toast.makeText(this, "直播标题不允许为空", Toast.LENGTH_SHORT).show();
                    et_livetitle.requestFocus();
                }
                break;
        }
    }




    /**
     * Handles the createLive reply. Status 0 means failure, and message is then text that is shown
     * to the user. Any other status carries a message object whose live id, socket address and
     * stream name are saved before readyPlay runs, because readyPlay reads them from
     * SharedPreferences.
     */
    BKHttp.SimpleHttpPostRequest.OnHttpPostListener onStreamGoodsInfo = new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
        @Override
        public void onHttpPostSucceed(Object result) throws JSONException {
            JSONObject json = (JSONObject) result;
            Log.d(TAG, "onStreamGoodsInfo:房间等信息 " + json);
            int status = json.optInt("status");
            if (status == 0) {
                String message = json.optString("message");
                Toast.makeText(ReadyRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                JSONObject message = json.optJSONObject("message");
                // A missing or empty message object ends the flow with no feedback and no
                // navigation.
                if (message == null || message.length() <= 0) {

                } else {
                    String live_id = message.optString("live_id");
                    String user_id = message.optString("user_id");
                    String websocet_url = message.optString("websocet_url");
                    String stream_name = message.optString("stream_name");
                    SharedPreferencesUtils.setWebsocketurl(ReadyRecordActivity.this, websocet_url);
                    SharedPreferencesUtils.setLiveid(ReadyRecordActivity.this, live_id);
                    SharedPreferencesUtils.setStreamName(ReadyRecordActivity.this,stream_name);
                    Log.d(TAG, "点击开始直播得到liveid等信息: live_id==" + live_id + "==user_id==" + user_id
                            + "==websocet_url==" + websocet_url);
                    readyPlay();
                }
            }
        }

        @Override
        public void onHttpPostError(String error) {
            // Transport or server errors are shown as a toast, and the user stays on this screen.
            Toast.makeText(ReadyRecordActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };



    /**
     *创建直播
     * @param live_picBase64 直播图片的base64字符串或图片地址
     * @param goodsIds 选中的商品字符串
     * @param isTest 测试直播使用            1为测试
     */
    public void createLive(String live_picBase64,String goodsIds,String isTest,View v) {
        // Builds the createLive body for the "live.settings" endpoint. The title is read again
        // from the field here, and live_pic holds either Base64 image data or a URL. The reply is
        // handled by onStreamGoodsInfo.
        String user_id = getIntent().getStringExtra("userId");
        JSONObject jsonObject = new JSONObject();
        Log.d(TAG, "createLive: "+jsonObject.toString());
        try {
            jsonObject.put("action", "createLive");
            jsonObject.put("live_id", "11");
            jsonObject.put("live_pic", live_picBase64);
            jsonObject.put("live_title", et_livetitle.getText().toString().trim());
            jsonObject.put("goods_id_list", goodsIds);
            jsonObject.put("user_id", user_id);
            jsonObject.put("is_test", isTest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BKHttp.SimpleHttpPostRequest request = new BKHttp.SimpleHttpPostRequest(ReadyRecordActivity.this,
                "live.settings", jsonObject, onStreamGoodsInfo);
        // The request is tagged with this activity, so onDestroy can cancel it.
        BKHttp.getInstance().addRequest(ReadyRecordActivity.this, request);
    }

    private void readyPlay(){
        String userId = getIntent().getStringExtra("userId");
        // The timestamp is in seconds; the same value is used in the signature and in the push
        // URL's auth_key.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The stream name was saved by onStreamGoodsInfo just before this call.
        String streamName = SharedPreferencesUtils.getStreamName(ReadyRecordActivity.this);
        // The signed path is "/AppName/" + stream name + "-" + timestamp + "-0-0-" + key, hashed
        // with MD5. The same timestamp and the literal "-0-0-" must appear again in pushUrl's
        // auth_key, or the two halves will not match.
        String auth_key = Md5Utils.toMD5("/AppName/" + streamName + "-" + time + "-0" + "-" + "0" + "-" + "YOUR_AUTH_KEY");
        // Logs a path built from userId; the URLs that are actually used are built from streamName
        // below.
        Log.d(TAG, "shouldOverrideUrlLoading: " + "rtmp://live.stream-host.example/AppName/" + userId + "_boku_" + time);
        // Playback address for the same stream, handed to the camera screen together with the push
        // address.
        String pullUrl = "rtmp://live.stream-host.example/AppName/" + streamName;
        String pushUrl = "rtmp://video-center.alivecdn.com/AppName/" + streamName + "?vhost=live" +
                ".stream-host.example&auth_key=" + time + "-0-0-" + auth_key;


        // The chat socket address and live id come back from SharedPreferences, where the
        // createLive reply stored them.
        String websocketurl = SharedPreferencesUtils.getWebsocketurl(ReadyRecordActivity.this);
        String liveid = SharedPreferencesUtils.getLiveid(ReadyRecordActivity.this);
        String user_name = SharedPreferencesUtils.getUserName1(ReadyRecordActivity.this);
        String uid = getIntent().getStringExtra("uid");

        // Opens the camera screen with the signed push URL and the playback URL, with bitrates
        // between 1000 and 1800 starting at 1200, and at 30 frames per second. It also passes the
        // stream, live id, chat socket, host name, the uid extra and fromPage "1".
        LiveCameraActivity.startActivity(ReadyRecordActivity.this,
                new LiveCameraActivity.RequestBuilder()
                        .bestBitrate(1400)
                        .cameraFacing(1)
                        .dx(14)
                        .dy(14)
                        .site(1)
                        .rtmpUrl(pushUrl).videoResolution(5)
                        .portrait(false)
                        .watermarkUrl(null)
                        .minBitrate(1000)
                        .maxBitrate(1800)
                        .frameRate(30)
                        .initBitrate(1200)
                        .pullUrl(pullUrl)
                        .userStream(streamName)
                        .live_id(liveid)
                        .chatUrl(websocketurl)
                        .user_name(user_name)
                        .uid(uid)
                        .fromPage("1"));
        // Closing this screen means leaving the camera screen does not return to the setup form.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not run against
        // destroyed views.
        BKHttp.getInstance().cancelTag(this);
    }

    /**
     * 展示选择图片的对话框
     */
    private void showSelectphotoDialog() {
        // A new dialog is made on each call; the field keeps the latest one for dismissal after
        // cropping.
        mDialog = new SelectPhotoDialog(this);
        mDialog.setOnDialogChangeListener(new SelectPhotoDialog.OnDialogChangeListener() {

            @Override
            public void clickAlbum() {
                chooseHeaderFromGallery();
            }

            @Override
            public void clickTakePhoto() {
                chooseHeadImageFromCameraCapture();
            }
        });
        mDialog.show();
    }

    /**
     * 从相册选择
     */
    public void chooseHeaderFromGallery() {
        // Picks an image from the gallery; the returned Uri goes to startPhotoZoom under
        // REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);


    }

    /**
     * 从照相机获取
     */
    public void chooseHeadImageFromCameraCapture() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is set only when storage is available, but the camera result case always
        // reads the temp file path.
        if (FileUtils.hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), IMAGE_FILE_NAME)));

        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // Uses the system crop action with an 8:5 aspect ratio and a 420x300 output. return-data
        // makes the cropped bitmap come back in the "data" extra, which setImageToView reads under
        // REQUEST_CODE_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 5);
        // outputX,outputY是剪裁图片的宽高
        intent.putExtra("outputX", 420);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * Takes the cropped bitmap from the "data" extra, stores it in mPhoto, shows it stretched to
     * fill the cover view and hides the camera icon. If no bitmap is present, nothing changes.
     */
    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            mPhoto = extras.getParcelable("data");
            LOG.D("image " + mPhoto.getDensity());
            iv_imageuserlogin.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_imageuserlogin.setImageBitmap(mPhoto);
            iv_camera.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        // A gallery result without data throws here, and the catch just prints the
                        // exception, so no crop is started.
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    startPhotoZoom(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME)));
                    break;
                case REQUEST_CODE_RESULT:
                    if (data != null) {
                        setImageToView(data);
                        isChange = true;
                        // The crop flow always starts from the chooser dialog, so mDialog is set
                        // by the time this runs.
                        mDialog.dismiss();
                    }
                    break;
                // Returning from the goods picker refreshes the grid.
                case 10000:
                    loadGoodsList();
                    break;
            }
        }
    }

    /**
     * 从商品页返回时刷新列表
     */
    private void loadGoodsList() {
        // Re-setting the same adapter makes RecyclerView rebind every item from the current list.
        recyViewId.setAdapter(readyRecGoodsSettingAdapter);
    }

    public void btn(View view) {
        // Opens TestActivity.
        startActivity(new Intent(this, TestActivity.class));
    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which inserts line breaks
     * into the output. A null bitmap yields an empty string.
     */
    private String bitmapToBase64String(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap == null) {
            return "";
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
