/*
 * Shows one article in a WebView, with a native bottom bar for sharing, commenting, praising and
 * collecting it. The article comes either as a serialized Art in the intent or as a bare id; with
 * only an id, the details are fetched and the bar is filled once the response arrives. Each server
 * request carries one of the ACTION_ ids, and onSuccess and onError pick their branch by that id.
 * The page talks to native code by raising JavaScript alerts whose message is JSON naming a
 * method; native code answers by calling window.article functions through javascript: URLs. Login,
 * reward and payment screens are started for a result and handled in onActivityResult; the code
 * needs initData to run before bindData and bindListener, since those use the listeners and
 * article fields it sets.
 */
package com.eltalix.yanxishe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.dialog.RewardDialogActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.Constants;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.PayInfo;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.ArtDetailContent;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.H5UserContent;
import com.eltalix.yanxishe.entity.content.PayVIPContent;
import com.eltalix.yanxishe.entity.local.H5StringId;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.CollectArt;
import com.eltalix.yanxishe.entity.post.PraiseArt;
import com.eltalix.yanxishe.entity.post.ShareArt;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VersionUtils;
import com.eltalix.yanxishe.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 热文
 */
public class ArtDetailActivity extends AbsBaseActivity {
    private BackButton mBackButton;
    private TextView textTitle;
    private MyWebView mWebView;
    private LinearLayout layoutShare;
    private RelativeLayout layoutComment;
    private LinearLayout layoutPraise;
    private ImageView imagePraise;
    private LinearLayout layoutCollect;
    private ImageView imageCollect;
    private TextView textCommitCount;
    private ShareDialog mShareDialog;
    private SwipeRefreshLayout mRefresh;
    /**
     * rlNetError is shown when the page fails to load, and a click on it reloads the page;
     * mLoading is hidden once loading either finishes or fails.
     */
    private View rlNetError,mLoading;

    /**
     * Replaced by the server copy when an ACTION_GET_ART response arrives. It stays null when only
     * an id was passed and that fetch has not succeeded.
     */
    private Art mArt;// 热文实体
    private User mUser;// 用户实体

    private CallBackListener mListener;// 监听器
    private CommentReceiver mReceiver;//评论收到广播
    private WebViewListener mWebViewListener;// WebView监听器

    /**
     * Both flags start false and are changed locally on each click before the server answers.
     * initUI only ever sets them to true.
     */
    private boolean isPraise = false;// 是否点赞了
    private boolean isCollect = false;// 是否收藏了
    /**
     * Set only by the page's join_member request when the user is logged out. It is read and
     * cleared as soon as the REQUEST_LOGIN result arrives.
     */
    private boolean isJoinLogin = false;// 登录是否由加入会员发起

    /**
     * pushTag holds the "data" extra, and the value "push" changes what back() does. artId is the
     * article id from mArt, or else from the "id" extra.
     */
    private String pushTag = "",artId;

    /**
     * RESULT shares the value 1 with REQUEST_FOR_REWARD without clashing, because RESULT is only
     * compared with result codes and the REQUEST_ values only with request codes.
     */
    public static final int RESULT = 1;// 打赏结果
    public static final int REQUEST_FOR_REWARD = 1;// 打赏用的取值
    public static final int REQUEST_LOGIN = 2;// 需要登录时跳转登录
    public static final int REQUEST_JOIN = 3;//支付返回

    /**
     * Each request is tagged with one of these ids, and the same id picks the matching case in
     * onSuccess and onError.
     */
    public static final int ACTION_PRAISE_ART = 1;// 点赞
    public static final int ACTION_COLLECT_ART = 2;// 收藏
    public static final int ACTION_ASK_PAY_TYPE = 3;// 请求加入
    public static final int ACTION_GET_ART = 4;// 获取最新的热文数据
    public static final int ACTION_PUSH_ART_SHARE = 5;// 分享到第三方后,上传服务器
    public static final int ACTION_GET_COIN = 6; //获取研币
    public static final int ACTION_GET_COURSE = 7; //获取跳转课程信息

    /**
     * Action of the broadcast that CommentReceiver listens for, which triggers a refresh of the
     * comment data.
     */
    public static final String RECEIVER_ACTION_ART_COMMENT = "RECEIVER_ACTION_ART_COMMENT";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_art_detail);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_art_detail);

        textTitle = (TextView) findViewById(R.id.text_art_detail_title);

        mWebView = (MyWebView) findViewById(R.id.webview_art_detail);

        layoutShare = (LinearLayout) findViewById(R.id.layout_art_detail_share);

        layoutComment = (RelativeLayout) findViewById(R.id.layout_art_detail_comment);

        layoutPraise = (LinearLayout) findViewById(R.id.layout_art_detail_praise);

        imagePraise = (ImageView) findViewById(R.id.image_art_detail_praise);

        layoutCollect = (LinearLayout) findViewById(R.id.layout_art_detail_collect);

        imageCollect = (ImageView) findViewById(R.id.image_art_detail_collect);

        textCommitCount = (TextView) findViewById(R.id.text_art_detail_comment);

        mRefresh = (SwipeRefreshLayout)findViewById(R.id.refresh);

        rlNetError = findViewById(R.id.simpleweb_neterror_layout);

        mLoading = findViewById(R.id.loading);
    }

    @Override
    protected void initData() {
        // The intent must carry extras, because getExtras() is dereferenced directly. A serialized
        // "art" takes priority over the plain "id" extra.
        pushTag = getIntent().getExtras().getString("data");
        mArt = (Art) getIntent().getExtras().getSerializable("art");
        if (mArt != null) {
            artId = mArt.getId();
        } else {
            artId = getIntent().getExtras().getString("id");
        }
        // One CallBackListener instance handles the clicks, share events, page-load events and
        // pull-to-refresh for the whole screen.
        mListener = new CallBackListener();
        mWebViewListener = new WebViewListener(mWebView);
        mReceiver = new CommentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION_ART_COMMENT);
        // Registered here and unregistered in onDestroy, so each screen instance holds exactly one
        // registration.
        registerReceiver(mReceiver,intentFilter);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        textTitle.setText("热文");
        // With a full Art the bar is filled at once; otherwise the details are requested by id,
        // and initUI runs later from the ACTION_GET_ART branch of onSuccess.
        if (mArt != null) {
            initUI();// 设置UI
        } else {
            mRequestFactory.getArtDetail(this, new String[]{mSp.getUserid(mContext), artId}, ACTION_GET_ART);
        }
        // Only a logged-in user gets an mUser, built from the first UserModel row stored locally.
        // buildJson sends this user to the page.
        if (!TextUtils.isEmpty(mSp.getUserid(mContext)))
            mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
        // The page loads in parallel with any detail request. If both mArt and artId are null,
        // setWebView loads nothing.
        setWebView();// 设置WebView
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutComment.setOnClickListener(mListener);
        layoutPraise.setOnClickListener(mListener);
        layoutShare.setOnClickListener(mListener);
        layoutCollect.setOnClickListener(mListener);
        mWebView.setLoadListener(mListener);
        rlNetError.setOnClickListener(mListener);
        mRefresh.setOnRefreshListener(mListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_REWARD) {
            // 打赏后回调
            if (resultCode == RESULT) {
                // 打赏成功
                if (mUser == null && !TextUtils.isEmpty(mSp.getUserid(mContext)))
                    mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
                if (mWebView != null && mUser != null) {
                    ToastUtils.toastShort("打赏成功，感谢您的支持！");
                    // The user JSON is placed inside single quotes as the argument of
                    // window.article.donate, so the page can redraw its reward section.
                    mWebView.loadUrl("javascript:window.article.donate('" + buildJson() + "')");// 打赏执行完数据再次填充
                }
            }
        } else if (requestCode == REQUEST_LOGIN) {
            // The flag is copied and cleared before resultCode is checked, so a cancelled login
            // cannot make a later, unrelated login start a payment.
            boolean join = isJoinLogin;
            isJoinLogin = false;
            if (resultCode == RESULT) {
                BroadcastUtils.onUserChanged(mContext);
                // When the login was started by join_member, the join request is resumed with the
                // stored phone and the channel that was set at that time.
                if (join)
                    mRequestFactory.getPayVIP(this, new String[]{mSp.getPhone(mContext),Constants.VIP.CURR_CHANNEL},ACTION_ASK_PAY_TYPE);
            }
        } else if (requestCode == REQUEST_JOIN) {
            if (resultCode == RESULT) {
                // When the result is RESULT, the returned intent must carry a serialized PayInfo
                // under "data".
                ToolUtils.onPayJoinSuccess(mContext, (PayInfo) data.getExtras().getSerializable("data"), false);
            }
        }
    }

    /**
     * 获取成功
     *
     * @param response
     * @param headers
     * @param url
     * @param actionId
     */
    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_PRAISE_ART:
                // 点赞返回,暂不处理
                break;
            case ACTION_COLLECT_ART:
                // 收藏返回,暂不处理
                break;
            case ACTION_PUSH_ART_SHARE:
                // 分享后返回,暂不处理
                break;
            case ACTION_ASK_PAY_TYPE:
                // goto_type 0 opens VIPPayActivity with join_url. goto_type 1 opens PayActivity
                // for REQUEST_JOIN with payment_info. Any other value starts nothing.
                PayVIPContent mPayContent =mGsonUtils.handleResult(response, PayVIPContent.class,mContext);
                if (mPayContent != null && mPayContent.getData() != null) {
                    if (mPayContent.getData().getGoto_type() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", mPayContent.getData().getJoin_url());
                        startNewActivity(VIPPayActivity.class, false, mBundle);
                    } else if (mPayContent.getData().getGoto_type() == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type",1);
                        mBundle.putSerializable("data",mPayContent.getData().getPayment_info());
                        startNewActivityForResult(PayActivity.class,REQUEST_JOIN,mBundle);
                    }
                }
                break;
            case ACTION_GET_ART:
                // 刷新当前热文是否点赞及收藏
                ArtDetailContent mArtDetailContent = mGsonUtils.handleResult(response,ArtDetailContent.class,mContext);
                if (mArtDetailContent != null && mArtDetailContent.getData() != null) {
                    mArt = mArtDetailContent.getData();
                    initUI();
                }
                break;
            case ACTION_GET_COIN:
                // 获取研币
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response,CoinGetContent.class,mContext);
                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // A non-zero obtain_value triggers a user reload; a non-null notice is shown
                    // as a coin bubble. Each check stands alone, so a notice can appear even when
                    // zero coins were granted.
                    if (mCoinGetContent.getData().getObtain_value() != 0) {
                        BroadcastUtils.loadUserOnly(mContext);
                    }
                    // 研币提示气泡
                    if (mCoinGetContent.getData().getNotice() != null) {
                        ToastUtils.addCoin(mContext,mCoinGetContent.getData().getNotice());
                    }
                }
                break;
            case ACTION_GET_COURSE:
                // 课程详情，h5跳转
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(response,CourseDetailContent.class,mContext);
                if (mCourseDetailContent != null && mCourseDetailContent.getCourse_detail() != null) {
                    // 跳转视频
                    CourseBase mCourseBase = mCourseDetailContent.getCourse_detail().getCourse_meta();
                    if (mCourseBase != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("id",mCourseBase.getCourse_id());
                        // The code returned by onCourseListClicked picks the screen: 1 or 5 opens
                        // live video, 2 or 6 opens replay, 3 or 4 opens course detail. Any other
                        // code starts nothing. All three screens get the course id under "id".
                        int result = ToolUtils.onCourseListClicked(mCourseBase,mSp.getUserid(mContext));
                        switch (result) {
                            case 1:
                            case 5:
                                startNewActivity(VideoLiveActivity.class,false,mBundle);
                                break;
                            case 2:
                            case 6:
                                startNewActivity(VideoReplayActivity.class,false,mBundle);
                                break;
                            case 3:
                                startNewActivity(CourseDetailActivity.class,false,mBundle);
                                break;
                            case 4:
                                startNewActivity(CourseDetailActivity.class,false,mBundle);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取失败
     *
     * @param errorMsg
     * @param url
     * @param actionId
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // These failures change nothing on screen. An optimistic praise or collect toggle
        // therefore stays as it is even if the server rejects it.
        switch (actionId) {
            case ACTION_PRAISE_ART:
                // 点赞错误
                break;
            case ACTION_COLLECT_ART:
                // 收藏错误
                break;
            case ACTION_ASK_PAY_TYPE:
                // 获取支付类型错误

                break;
        }
    }

    /**
     * Only positive states are applied. A flag of 0 leaves both the icon and the boolean as they
     * were.
     */
    private void initUI() {
        if (mArt.getIs_collect() == 1) {
            imageCollect.setImageResource(R.drawable.art_collect);
            isCollect = true;
        }
        if (mArt.getIs_like() == 1) {
            imagePraise.setImageResource(R.drawable.art_praise);
            isPraise = true;
        }
        // A count of 99 is shown as "99", and 100 or more as "99+".
        if (mArt.getComment_num() <= 99) {
            textCommitCount.setText(String.valueOf(mArt.getComment_num()));
        } else {
            textCommitCount.setText("99+");
        }
    }

    /**
     * 发起点赞请求
     *
     * @param isCancel 是否为取消点赞
     */
    private void praiseArt(boolean isCancel) {
        PraiseArt mPraiseArt = new PraiseArt();
        // HttpUtils.addToPost is applied to the request object before the fields specific to the
        // article are set.
        HttpUtils.addToPost(mPraiseArt,mContext);
        // Falls back to artId when the full article has not been loaded, so praising works with an
        // id alone.
        if (mArt != null)
            mPraiseArt.setArticle_id(mArt.getId());
        else
            mPraiseArt.setArticle_id(artId);
        mPraiseArt.setUid(mSp.getUserid(mContext));
        mPraiseArt.setType("article");
        // cancel 1 withdraws an earlier praise; cancel 0 adds a new one.
        if (isCancel) {
            mPraiseArt.setCancel(1);
        } else {
            mPraiseArt.setCancel(0);
        }
        mRequestFactory.postPraiseArt(this, mPraiseArt, ACTION_PRAISE_ART);
    }

    /**
     * 热文收藏
     *
     * @param isCancel
     */
    private void collect(boolean isCancel) {
        CollectArt mCollectArt = new CollectArt();
        // Built the same way as praiseArt, with uid, the article id from mArt or artId, and cancel
        // 1 to withdraw or 0 to collect.
        HttpUtils.addToPost(mCollectArt,mContext);
        mCollectArt.setUid(mSp.getUserid(mContext));
        if (mArt != null)
            mCollectArt.setArticle_id(mArt.getId());
        else mCollectArt.setArticle_id(artId);
        if (isCancel) {
            mCollectArt.setCancel(1);
        } else {
            mCollectArt.setCancel(0);
        }
        mRequestFactory.postCollectArt(this, mCollectArt, ACTION_COLLECT_ART);
    }

    /**
     * A single inner object implements all four callback interfaces, so it can use the activity's
     * state directly.
     */
    private class CallBackListener implements View.OnClickListener, ShareDialog.OnShareEvent, MyWebView.WebViewLoadingListener,SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_art_detail:
                    back();// 退出
                    break;
                case R.id.layout_art_detail_share:
                    // Sharing needs a logged-in user and a loaded mArt, not just artId, because
                    // the dialog and onShareEvent read fields of mArt.
                    if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                        if (mArt == null) {
                            ToastUtils.toastShort(getString(R.string.art_error));
                            break;
                        }
                        // The dialog is built once and then reused, so it keeps the article id it
                        // was first created with.
                        if (mShareDialog == null)
                            mShareDialog = new ShareDialog(ArtDetailActivity.this, 2,new String[]{mArt.getId()});
                        mShareDialog.setOnShareEvent(mListener);
                        mShareDialog.show();
                    } else {
                        unLogin();
                    }
                    break;
                case R.id.layout_art_detail_comment:
                    if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title","评论热文");
                        mBundle.putInt("type",1);// 发起评论
                        if (mArt != null) {
                            mBundle.putString("data",mArt.getId());
                            // The count is raised only on mArt, before the comment is sent. The
                            // label stays the same until initUI runs again, for example after the
                            // comment broadcast triggers a fetch.
                            mArt.setComment_num(mArt.getComment_num() +1);
                        } else if (artId != null) {
                            mBundle.putString("data",artId);
                        } else {
                            ToastUtils.toastShort(getString(R.string.art_error));
                            // Returning here has the same effect as break, since nothing follows
                            // the switch.
                            return;
                        }
                        startNewActivity(SubmitActivity.class, false, mBundle);
                    } else {
                        unLogin();
                    }
                    break;
                case R.id.layout_art_detail_collect:
                    if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                        // Without any article id there is nothing to send, so the click is
                        // ignored.
                        if (mArt == null && artId == null)
                            break;
                        // 收藏功能
                        if (isCollect) {
                            isCollect = false;
                            imageCollect.setImageResource(R.drawable.art_collect_not);
                            if (mArt != null)
                                mArt.setIs_collect(0);
                            collect(true);
                        } else {
                            isCollect = true;
                            imageCollect.setImageResource(R.drawable.art_collect);
                            if (mArt != null)
                                mArt.setIs_collect(1);
                            collect(false);
                        }
                    } else {
                        unLogin();
                    }
                    break;
                case R.id.layout_art_detail_praise:
                    if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                        if (mArt == null && artId == null)
                            break;
                        // 点赞功能
                        if (isPraise) {
                            isPraise = false;
                            imagePraise.setImageResource(R.drawable.art_praise_not);
                            if (mArt != null) {
                                mArt.setIs_like(0);
                                // The count never goes below zero. For example, unpraising with
                                // like_num 0 leaves it at 0.
                                if (mArt.getLike_num() > 0)
                                    mArt.setLike_num(mArt.getLike_num() - 1);
                            }
                            praiseArt(true);
                        } else {
                            isPraise = true;
                            imagePraise.setImageResource(R.drawable.art_praise);
                            if (mArt != null) {
                                mArt.setIs_like(1);
                                mArt.setLike_num(mArt.getLike_num() + 1);
                            }
                            praiseArt(false);
                        }
                    } else {
                        unLogin();
                    }
                    break;
                case R.id.simpleweb_neterror_layout:
                    mWebView.reload();
                    break;
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
            // Only eventId 0 is handled; every other event is ignored. mArt is non-null here,
            // because the share dialog only opens once mArt is set.
            if (eventId == 0) {
                // 在第三方分享
                ShareArt mShareArt = new ShareArt();
                HttpUtils.addToPost(mShareArt,mContext);
                mShareArt.setArticle_id(mArt.getId());
                mShareArt.setUid(mSp.getUserid(mContext));
                mShareArt.setPlace(shareMedia);
                mRequestFactory.postPushShareArt(ArtDetailActivity.this, mShareArt, ACTION_PUSH_ART_SHARE);
                // The page is told about the share, with the user JSON in the same form that
                // donate uses.
                mWebView.loadUrl("javascript:window.article.shared('" + buildJson() + "')");
                // 分享获取研币
                CoinGet mCoinGet = new CoinGet();
                HttpUtils.addToPost(mCoinGet,mContext);
                mCoinGet.setUid(mSp.getUserid(mContext));
                // Asks for the coin reward for a shared article. The response is handled in the
                // ACTION_GET_COIN branch, which may reload the user and show a bubble.
                mCoinGet.setObtain_type("share_article");
                mCoinGet.setObj_id(mArt.getId());
                mCoinGet.setObj_title(mArt.getTitle());
                mRequestFactory.postCoinGet(ArtDetailActivity.this,mCoinGet,ACTION_GET_COIN);
            }
        }

        @Override
        public void onFinished(WebView view, String url) {
            rlNetError.setVisibility(View.GONE);
            // isRefreshing is read before it is reset, so the success toast appears only after a
            // pull-to-refresh and not after the first load.
            if(mRefresh.isRefreshing()){
                ToastUtils.toastShort(getString(R.string.update_success));
            }
            mRefresh.setRefreshing(false);
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            mRefresh.setRefreshing(false);
            // Blanks the page body so no stale or partial content shows under the error layout.
            mWebView.loadUrl("javascript:document.body.innerHTML=\"" + "  " + "\"");
            rlNetError.setVisibility(View.VISIBLE);
            ToastUtils.toastShort(getString(R.string.not_available_network));
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the current URL, not the native article data.
            mWebView.reload();
        }
    }

    /**
     * 设置WebView
     */
    private void setWebView() {
        // The chrome client catches the page's JavaScript alerts, which form the page-to-native
        // channel.
        mWebView.setWebChromeClient(mWebViewListener);
        if (mArt != null) {
            // Parameters are joined directly into the query string. user_id and phone come from
            // stored preferences and may be empty when no user is logged in.
            mWebView.loadUrl(RequestUrl.getArticle() + "/article_detail?"
                    + "id=" + mArt.getId()
                    + "&user_id=" + mSp.getUserid(mContext)
                    + "&versionName=" + VersionUtils.getVersionName(mContext)
                    + "&net=" + NetUtils.getStringNetworkType(mContext)
                    + "&clientType=" + HttpUtils.getPhoneType()+"_"+HttpUtils.getAndroidSDKVersion()
                    + "&imei=" + HttpUtils.getImei(mContext)
                    + "&phone="+ mSp.getPhone(mContext)
            );
        } else if (artId != null) {
            mWebView.loadUrl(RequestUrl.getArticle() + "/article_detail?"
                    + "id=" + artId
                    + "&user_id=" + mSp.getUserid(mContext)
                    + "&versionName=" + VersionUtils.getVersionName(mContext)
                    + "&net=" + NetUtils.getStringNetworkType(mContext)
                    + "&clientType=" + HttpUtils.getPhoneType()+"_"+HttpUtils.getAndroidSDKVersion()
                    + "&imei=" + HttpUtils.getImei(mContext)
                    + "&phone="+ mSp.getPhone(mContext));
        }
    }

    /**
     * WebView监听器,处理弹窗请求
     */
    private class WebViewListener extends MyWebView.MyWebChromeClient {

        /**
         * WebViewListener extends an inner class of MyWebView, so it needs an enclosing instance;
         * webView.super() binds it to the given view.
         */
        WebViewListener(MyWebView webView) {
            webView.super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert message is parsed as JSON into H5StringId, giving the method name plus an
            // optional id or course_id.
            H5StringId mRewardArt = mGsonUtils.jsonToEntity(message, H5StringId.class);
            LogUtils.myLog(message);
            // A message that cannot be parsed, or that has no method name, is ignored, but the
            // alert is still confirmed below.
            if (mRewardArt == null) {
                // 方法名获取不到
            } else if (mRewardArt.getMethod() == null || TextUtils.isEmpty(mRewardArt.getMethod())) {
                // 方法名为空
            } else {
                // 方法名不为空, 可进行判断处理
                switch (mRewardArt.getMethod()) {
                    case "donate":
                        // 打赏功能
                        if (mRewardArt.getId() != null && !TextUtils.isEmpty(mRewardArt.getId())) {
                            if (mArt != null) {
                                if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("data", mArt);
                                    startNewActivityForResult(RewardDialogActivity.class, REQUEST_FOR_REWARD, mBundle);
                                } else {
                                    unLogin();
                                }
                            }
                        }
                        break;
                    case "clickLike":
                        // 点赞
                        if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                            // Only echoes the user JSON back to the page. The native isPraise flag
                            // and praise icon are left unchanged.
                            mWebView.loadUrl("javascript:window.article.clickLike('" + buildJson() + "')");
                        } else {
                            unLogin();
                        }
                        break;
                    case "join_member":
                        // 加入长期会员
                        UAUtils.joinArticle();
                        String userId = mSp.getUserid(mContext);
                        String phone = mSp.getPhone(mContext);
                        // The channel is set before the login check, so a login started here later
                        // sends "article" from onActivityResult as well.
                        Constants.VIP.CURR_CHANNEL = "article";
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(phone)) {
                            Constants.VIP.CURR_CHANNEL = "article";
                            mRequestFactory.getPayVIP(ArtDetailActivity.this,new String[]{phone, Constants.VIP.CURR_CHANNEL},ACTION_ASK_PAY_TYPE);
                        } else {
                            isJoinLogin = true;
                            unLogin();
                        }
                        break;
                    case "jumpCourse":
                        // 跳转课程
                        if (mRewardArt.getCourse_id() != null && !TextUtils.isEmpty(mRewardArt.getCourse_id())) {
                            // The second request parameter is an empty string. The response opens
                            // a video or course screen in the ACTION_GET_COURSE branch.
                            mRequestFactory.getCourseDetails(ArtDetailActivity.this,new String[]{mRewardArt.getCourse_id(),""},ACTION_GET_COURSE);
                        }
                        break;
                }
            }
            // Confirming and returning true means no native dialog is shown, and the page's alert
            // call returns at once.
            result.confirm();
            return true;
        }
    }

    /**
     * 用户信息传递给WebView
     *
     * @return user_json
     */
    private String buildJson() {
        H5UserContent mContent = new H5UserContent();
        // error_no is 0 and data holds zero or one user. For example, when logged out the page
        // gets an empty data list.
        mContent.setError_no(0);
        List<User> list = new ArrayList<>();
        if (mUser != null) {
            list.add(mUser);
        }
        mContent.setData(list);
        LogUtils.myLog(mGsonUtils.entityToJson(mContent));
        return mGsonUtils.entityToJson(mContent);
    }

    private void unLogin() {
        // The "login" flag is passed to LoginActivity, and the outcome comes back as REQUEST_LOGIN
        // in onActivityResult.
        ToastUtils.toastShort("请先登录");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("login", true);
        startNewActivityForResult(LoginActivity.class, REQUEST_LOGIN, mBundle);
    }

    private void back() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // The possibly changed mArt goes back to the caller under "data" with RESULT. When only an
        // id was given and no fetch succeeded, the bundle is empty.
        if (mArt != null)
            mBundle.putSerializable("data", mArt);
        intent.putExtras(mBundle);
        setResult(RESULT, intent);
        finish();
        // When the screen was opened from a push and mApplication.isRunning() is false,
        // WelcomeActivity is started after finishing.
        if (pushTag!=null&&!TextUtils.isEmpty(pushTag)&&pushTag.equals("push")&&!mApplication.isRunning()){
            startNewActivity(WelcomeActivity.class,false,null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set through back() before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class CommentReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
         // A comment broadcast fetches the article again, so initUI refreshes the count, and asks
         // the page to reload its comment list.
         if(intent.getAction().equals(RECEIVER_ACTION_ART_COMMENT)){
             mRequestFactory.getArtDetail(ArtDetailActivity.this, new String[]{mSp.getUserid(mContext), artId}, ACTION_GET_ART);
             if (mWebView != null)
                 mWebView.loadUrl("javascript:window.article.getComments()");
            }
        }
    }
}
