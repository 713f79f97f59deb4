/*
 * Shows a lottery result dialog in one of three layouts chosen by the "type" extra: won, lost, or
 * not allowed to draw. initData reads the extras and builds screen-fraction LayoutParams, and
 * bindData positions the close button before initUI applies the layout for the chosen type. A
 * share button stores its target platform in shareType and requests share info for the "id" extra.
 * When the reply arrives, onSuccess parses it and calls share, which builds a Umeng ShareAction
 * with a shortened title and text. shareType is the state that links the click to the asynchronous
 * reply.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.GiftRudeActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.GiftDetail;
import com.eltalix.yanxishe.modules.share.entity.BaseShareContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

// 抽奖窗口
public class GiftActivity extends AbsBaseActivity {

    private RelativeLayout layoutMain;
    private ImageView buttonBack;
    private ImageView imageBG;
    private ImageView imageGift;
    private ImageView imageMascot;
    private LinearLayout layoutRude;
    private LinearLayout layoutShare;
    private TextView textLine1;
    private TextView textLine2;
    private TextView textShare;
    private LinearLayout layoutWeiXin;
    private LinearLayout layoutFriend;

    private CallBackListener mListener;

    /**
     * These are built once in initData, so initUI only has to pick the set that matches the type.
     */
    private RelativeLayout.LayoutParams mParamsWin;
    private RelativeLayout.LayoutParams mParamsLose;
    private RelativeLayout.LayoutParams mParamsPermission;
    private RelativeLayout.LayoutParams mParamsMascot;
    private RelativeLayout.LayoutParams mParamsGift;

    /**
     * A value outside 1–3, including the 0 that getInt returns for a missing key, matches no case
     * in initUI, and the layout then stays as inflated.
     */
    private int type;  // 1：中奖  2：没中奖  3：无抽奖权限
    private GiftDetail mGiftDetail;  // 赠品信息
    /**
     * Sent as the only parameter of the share-info request.
     */
    private int id;  // 请求分享信息

    public static final int TYPE_WIN = 1;
    public static final int TYPE_LOSE = 2;
    public static final int TYPE_NO_PERMISSION = 3;

    /**
     * Request id that onSuccess matches to recognise the share-info reply.
     */
    public static final int GET_SHARE_INFO = 1;  // 获取分享信息
    /**
     * Set by a share click and read when the reply arrives: 1 means WeChat and 2 means WeChat
     * Moments. A later click before the reply overwrites it, so the reply goes to the most recent
     * choice.
     */
    private int shareType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gift);
    }

    @Override
    protected void initView() {
        layoutMain = (RelativeLayout) findViewById(R.id.layout_gift_main);
        buttonBack = (ImageView) findViewById(R.id.button_gift_back);
        imageBG = (ImageView) findViewById(R.id.image_gift_background);
        imageGift = (ImageView) findViewById(R.id.image_gift);
        imageMascot = (ImageView) findViewById(R.id.image_gift_mascot);
        layoutRude = (LinearLayout) findViewById(R.id.layout_gift_rude);
        layoutShare = (LinearLayout) findViewById(R.id.layout_gift_share);
        textLine1 = (TextView) findViewById(R.id.text_gift_line1);
        textLine2 = (TextView) findViewById(R.id.text_gift_line2);
        textShare = (TextView) findViewById(R.id.text_gift_share);
        layoutWeiXin = (LinearLayout) findViewById(R.id.layout_gift_share_weixin);
        layoutFriend = (LinearLayout) findViewById(R.id.layout_gift_share_friend);
    }

    @Override
    protected void initData() {
        type = getIntent().getExtras().getInt("type");
        id = getIntent().getExtras().getInt("id");
        // This may be null; initUI then leaves the gift image and prize name unset.
        mGiftDetail = (GiftDetail) getIntent().getExtras().getSerializable("gift");

        mListener = new CallBackListener();

        // Sizes are fractions of the screen. For example, on a 1080x1920 screen the win background
        // is (int)820.8 = 820 by (int)806.4 = 806 pixels, with a top margin of 288.
        mParamsWin = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.76), (int) (ScreenUtils.getScreenH() * 0.42));
        mParamsWin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParamsWin.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.15), 0, 0);

        mParamsLose = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.76), (int) (ScreenUtils.getScreenH() * 0.34));
        mParamsLose.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParamsLose.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.23), 0, 0);

        mParamsPermission = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.6), (int) (ScreenUtils.getScreenH() * 0.3));
        mParamsPermission.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParamsPermission.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.27), 0, 0);

        // The mascot and gift params get their top margins in initUI, because the offset differs
        // for each type.
        mParamsMascot = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.33), (int) (ScreenUtils.getScreenH() * 0.21));
        mParamsMascot.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mParamsGift = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.4), (int) (ScreenUtils.getScreenH() * 0.23));
        mParamsGift.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    @Override
    protected void bindData() {
        // Alpha 200 out of 255 keeps the dimmed backdrop partly see-through.
        layoutMain.getBackground().setAlpha(200);

        // The close button is a 23dp square pinned to the right, placed 47dp from the edge and
        // 22.098% of the screen height from the top (for example, 424px on a 1920px screen).
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(23), ScreenUtils.dpToPx(23));
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.22098), ScreenUtils.dpToPx(47), 0);
        buttonBack.setLayoutParams(mParams);

        // This has to run after initData, because it relies on the type and the prepared
        // LayoutParams.
        initUI();
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
        layoutRude.setOnClickListener(mListener);
        layoutWeiXin.setOnClickListener(mListener);
        layoutFriend.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private class CallBackListener implements View.OnClickListener, UMShareListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_gift_back:
                    finish();
                    break;
                case R.id.layout_gift_rude:
                    startNewActivity(GiftRudeActivity.class, false, null);
                    break;
                case R.id.layout_gift_share_weixin:
                    // The platform is only remembered here; sharing waits until the share-info
                    // reply arrives in onSuccess.
                    shareType = 1;
                    mRequestFactory.getShareGift(GiftActivity.this, new String[]{String.valueOf(id)}, GET_SHARE_INFO);
                    break;
                case R.id.layout_gift_share_friend:
                    shareType = 2;
                    mRequestFactory.getShareGift(GiftActivity.this, new String[]{String.valueOf(id)}, GET_SHARE_INFO);
                    break;
                default:
                    break;
            }
        }

        /**
         * share() sets this listener as the ShareAction callback, so these three methods receive
         * the share outcome, and no action is taken on any of them.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

    @Override
    public void onSuccess(String result, Map<String, String> params, String methodName, int requestId) {
        // The base class handles the reply first; the switch then acts only on requests this
        // screen issued.
        super.onSuccess(result, params, methodName, requestId);

        switch (requestId) {
            case GET_SHARE_INFO:
                // handleResult can return null, so the parsed object and its share_info are both
                // checked before use.
                BaseShareContent mBaseShareContent = mGsonUtils.handleResult(result, BaseShareContent.class);
                if (mBaseShareContent != null && mBaseShareContent.getShare_info() != null) {
                    // The platform comes from shareType. If there was no click (shareType still
                    // 0), nothing is shared. A non-empty thumbnail URL is used as the image,
                    // otherwise the launcher icon bitmap.
                    if (shareType == 1) {
                        if (mBaseShareContent.getShare_info().getThumbnail() != null && !TextUtils.isEmpty(mBaseShareContent.getShare_info().getThumbnail())) {
                            share(SHARE_MEDIA.WEIXIN, mBaseShareContent.getShare_info().getTitle(), mBaseShareContent.getShare_info().getContent(),
                                    mBaseShareContent.getShare_info().getUrl(), buildShareImageUrl(mBaseShareContent.getShare_info().getThumbnail()));
                        } else {
                            share(SHARE_MEDIA.WEIXIN, mBaseShareContent.getShare_info().getTitle(), mBaseShareContent.getShare_info().getContent(),
                                    mBaseShareContent.getShare_info().getUrl(), buildShareImage(R.mipmap.ic_launcher));
                        }
                    } else if (shareType == 2) {
                        if (mBaseShareContent.getShare_info().getThumbnail() != null && !TextUtils.isEmpty(mBaseShareContent.getShare_info().getThumbnail())) {
                            share(SHARE_MEDIA.WEIXIN_CIRCLE, mBaseShareContent.getShare_info().getTitle(), mBaseShareContent.getShare_info().getContent(),
                                    mBaseShareContent.getShare_info().getUrl(), buildShareImageUrl(mBaseShareContent.getShare_info().getThumbnail()));
                        } else {
                            share(SHARE_MEDIA.WEIXIN_CIRCLE, mBaseShareContent.getShare_info().getTitle(), mBaseShareContent.getShare_info().getContent(),
                                    mBaseShareContent.getShare_info().getUrl(), buildShareImage(R.mipmap.ic_launcher));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String result, String methodName, int requestId) {
        // Error replies get only the base class handling; no request id has its own handling here.
        super.onError(result, methodName, requestId);

        switch (requestId) {
            default:
                break;
        }
    }

    // 初始化UI
    private void initUI() {
        // Each case sets the background size and image, switches between the gift and mascot
        // views, and chooses between the share panel and the "rude" link.
        switch (type) {
            case TYPE_WIN:
                imageBG.setLayoutParams(mParamsWin);
                imageBG.setBackgroundResource(R.mipmap.gift_bg_win);

                imageGift.setVisibility(View.VISIBLE);
                imageMascot.setVisibility(View.GONE);

                // The gift image sits 36.085% of the screen height from the top, for example 692px
                // on a 1920px screen.
                mParamsGift.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.36085), 0, 0);
                imageGift.setLayoutParams(mParamsGift);

                layoutRude.setVisibility(View.GONE);
                layoutShare.setVisibility(View.VISIBLE);

                textLine1.setText("恭喜抽到");
                textLine2.setVisibility(View.VISIBLE);
                textShare.setText("炫耀一下");

                // Without gift details, the gift image stays unloaded and textLine2 keeps its
                // layout text.
                if (mGiftDetail != null) {
                    if (mGiftDetail.getIcon_image() != null && !TextUtils.isEmpty(mGiftDetail.getIcon_image())) {
                        ImageLoaderUtils.loadImage(mContext, mGiftDetail.getIcon_image(), imageGift, R.mipmap.ic_default_white);
                    }

                    if (mGiftDetail.getPrize_name() != null && !TextUtils.isEmpty(mGiftDetail.getPrize_name())) {
                        textLine2.setText(mGiftDetail.getPrize_name());
                    }
                }
                break;
            case TYPE_LOSE:
                imageBG.setLayoutParams(mParamsLose);
                imageBG.setBackgroundResource(R.mipmap.gift_bg_lose);

                imageGift.setVisibility(View.GONE);
                imageMascot.setVisibility(View.VISIBLE);

                // mParamsMascot is one shared object, and each case overwrites its top margin
                // before assigning it.
                mParamsMascot.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.397), 0, 0);
                imageMascot.setLayoutParams(mParamsMascot);
                imageMascot.setBackgroundResource(R.mipmap.gift_mascot_lose);

                layoutRude.setVisibility(View.GONE);
                layoutShare.setVisibility(View.VISIBLE);

                textLine2.setVisibility(View.GONE);

                textLine1.setText("很遗憾没有中奖，感谢您对老师的支持");
                textShare.setText("分    享");
                break;
            // Only the "rude" link is offered, and textLine2 and textShare are left as they are.
            case TYPE_NO_PERMISSION:
                imageBG.setLayoutParams(mParamsPermission);
                imageBG.setBackgroundResource(R.mipmap.gift_bg_permission);

                imageGift.setVisibility(View.GONE);
                imageMascot.setVisibility(View.VISIBLE);
                mParamsMascot.setMargins(0, (int) (ScreenUtils.getScreenH() * 0.4), 0, 0);
                imageMascot.setLayoutParams(mParamsMascot);
                imageMascot.setBackgroundResource(R.mipmap.gift_mascot_promission);

                layoutRude.setVisibility(View.VISIBLE);
                layoutShare.setVisibility(View.GONE);

                textLine1.setText("您还没有赞赏，无法参与抽奖");
                break;
        }
    }

    /**
     * Returns null for an empty URL, and share() then attaches no image.
     */
    private UMImage buildShareImageUrl(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            return new UMImage(mContext, url);
        } else {
            return null;
        }
    }

    /**
     * Decodes the drawable resource into a new bitmap on every call.
     */
    private UMImage buildShareImage(int resId) {
        return new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    /**
     * Does nothing for a null platform. Titles (skipped for SINA) of 20 characters or more become
     * their first 15 plus "...", so a 25-character title becomes 18 characters. Text of 30
     * characters or more becomes its first 25 plus "...". Empty title, text, URL and image are
     * each left off.
     */
    private void share(SHARE_MEDIA share_media, String title, String content, String netUrl, UMImage imageUMImage) {
        if (share_media != null) {
            ShareAction mShareAction = new ShareAction(this);
            mShareAction.setPlatform(share_media);
            mShareAction.setCallback(mListener);
            if (share_media != SHARE_MEDIA.SINA) {
                if (title != null && !TextUtils.isEmpty(title)) {
                    if (title.length() < 20) {
                        mShareAction.withTitle(title);
                    } else {
                        mShareAction.withTitle(title.substring(0, 15) + "...");
                    }
                }
            }
            if (content != null && !TextUtils.isEmpty(content)) {
                if (content.length() < 30) {
                    mShareAction.withText(content);
                } else {
                    mShareAction.withText(content.substring(0, 25) + "...");
                }
            }
            if (netUrl != null && !TextUtils.isEmpty(netUrl)) {
                mShareAction.withTargetUrl(netUrl);
            }
            if (imageUMImage != null) {
                mShareAction.withMedia(imageUMImage);
            }
            mShareAction.share();
        }
    }
}
