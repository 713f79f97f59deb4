/*
 * Shows the result of a prize draw as one of three screens, chosen by the integer type in the
 * starting intent: a win with the prize image and name, a loss with a mascot, or a no-permission
 * screen that links to the rules page. initView looks up the views, and initData reads the intent
 * extras and builds layout parameters sized as fractions of the screen. bindData and
 * updateResultView need both of those to have run first. Tapping a share button records the target
 * in shareTarget and requests share info for the gift id. onSuccess then reads the reply and
 * passes its title, text, link and icon to shareToWeixin for the chosen platform.
 */
package com.eltalix.yanxishe.modules.course.gift;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.GiftDetail;
import com.eltalix.yanxishe.modules.share.entity.BaseShareContent;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 抽奖结果页面
 */

public class GiftActivity extends AbsBaseActivity {
    /**
     * Values of resultType, read from the intent's type extra. Any other value, including 0 when
     * the extra is absent, matches no case in updateResultView and leaves the layout as inflated.
     */
    public static final int TYPE_WIN = 1;
    public static final int TYPE_LOSE = 2;
    public static final int TYPE_NO_PERMISSION = 3;

    private int resultType;
    private int giftId;
    private GiftDetail giftDetail;
    /**
     * Platform picked by the last share tap: 1 for WeChat friends, 2 for WeChat Moments, and 0
     * until a share button is tapped. onSuccess reads it when the share info arrives.
     */
    private int shareTarget;
    private CallBackListener callBackListener;
    /**
     * Built in initData from the screen size and applied in updateResultView; mascotParams and
     * giftImageParams get their top margins there, set per result type.
     */
    private RelativeLayout.LayoutParams winParams;
    private RelativeLayout.LayoutParams loseParams;
    private RelativeLayout.LayoutParams permissionParams;
    private RelativeLayout.LayoutParams mascotParams;
    private RelativeLayout.LayoutParams giftImageParams;

    private RelativeLayout mainLayout;
    private ImageView backButton;
    private ImageView backgroundImage;
    private ImageView giftImage;
    private ImageView mascotImage;
    private LinearLayout rudeLayout;
    private LinearLayout shareLayout;
    private TextView line1Text;
    private TextView line2Text;
    private TextView shareText;
    private LinearLayout weixinShareLayout;
    private LinearLayout friendShareLayout;

    /**
     * Request type passed to getShareGift and matched in onSuccess. It is separate from the TYPE_
     * values even though it shares the number 1.
     */
    public static final int GET_SHARE_INFO = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gift);
    }

    @Override
    protected void initView() {
        mainLayout = (RelativeLayout) findViewById(R.id.layout_gift_main);
        backButton = (ImageView) findViewById(R.id.button_gift_back);
        backgroundImage = (ImageView) findViewById(R.id.image_gift_background);
        giftImage = (ImageView) findViewById(R.id.image_gift);
        mascotImage = (ImageView) findViewById(R.id.image_gift_mascot);
        rudeLayout = (LinearLayout) findViewById(R.id.layout_gift_rude);
        shareLayout = (LinearLayout) findViewById(R.id.layout_gift_share);
        line1Text = (TextView) findViewById(R.id.text_gift_line1);
        line2Text = (TextView) findViewById(R.id.text_gift_line2);
        shareText = (TextView) findViewById(R.id.text_gift_share);
        weixinShareLayout = (LinearLayout) findViewById(R.id.layout_gift_share_weixin);
        friendShareLayout = (LinearLayout) findViewById(R.id.layout_gift_share_friend);
    }

    @Override
    protected void initData() {
        // getExtras must not be null here. Missing int keys read as 0, and a missing gift reads as
        // null, which the win case checks before use.
        resultType = getIntent().getExtras().getInt("type");
        giftId = getIntent().getExtras().getInt("id");
        giftDetail = (GiftDetail) getIntent().getExtras().getSerializable("gift");
        callBackListener = new CallBackListener();

        // Sizes scale with the screen. On a 1080 by 1920 pixel screen the win background is 820 by
        // 806 pixels with a top margin of 288, because the int casts truncate 820.8 and 806.4.
        winParams = new RelativeLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.76), (int) (DensityUtil.getScreenHeight() * 0.42));
        winParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        winParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.15), 0, 0);
        loseParams = new RelativeLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.76), (int) (DensityUtil.getScreenHeight() * 0.34));
        loseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loseParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.23), 0, 0);
        permissionParams = new RelativeLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.6), (int) (DensityUtil.getScreenHeight() * 0.3));
        permissionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        permissionParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.27), 0, 0);
        mascotParams = new RelativeLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.33), (int) (DensityUtil.getScreenHeight() * 0.21));
        mascotParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        giftImageParams = new RelativeLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.4), (int) (DensityUtil.getScreenHeight() * 0.23));
        giftImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    @Override
    protected void bindData() {
        // Alpha 200 out of 255 leaves the main background about 78 percent opaque.
        mainLayout.getBackground().setAlpha(200);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(23), DensityUtil.dp2px(23));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The close button is 23 dp square, sits 47 dp from the right edge, and has a top margin
        // of 0.22098 of the screen height, for example 424 pixels on a 1920-pixel screen.
        backParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.22098), DensityUtil.dp2px(47), 0);
        backButton.setLayoutParams(backParams);
        updateResultView();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        rudeLayout.setOnClickListener(callBackListener);
        weixinShareLayout.setOnClickListener(callBackListener);
        friendShareLayout.setOnClickListener(callBackListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSuccess(String data, Map<String, String> headers, String url, int requestType) {
        super.onSuccess(data, headers, url, requestType);
        // Only GET_SHARE_INFO replies are handled. The share runs only if the reply parses and
        // carries share_info, and only when shareTarget is 1 or 2.
        switch (requestType) {
            case GET_SHARE_INFO:
                BaseShareContent shareInfo = mGsonUtils.fromJson(data, BaseShareContent.class);
                if (shareInfo != null && shareInfo.getShare_info() != null) {
                    String title = shareInfo.getShare_info().getTitle();
                    String content = shareInfo.getShare_info().getContent();
                    String shareUrl = shareInfo.getShare_info().getUrl();
                    String icon = shareInfo.getShare_info().getThumbnail();
                    if (shareTarget == 1) {
                        shareToWeixin(SHARE_MEDIA.WEIXIN, title, content, shareUrl, icon);
                    } else if (shareTarget == 2) {
                        shareToWeixin(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, shareUrl, icon);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String data, String url, int requestType) {
        // Apart from the base class handling, a failed request changes nothing on this screen.
        super.onError(data, url, requestType);
        switch (requestType) {
            default:
                break;
        }
    }

    private void updateResultView() {
        // Each case sets the background and its size, the visibility of the gift image, mascot,
        // rules link and share row, and the texts for its type.
        switch (resultType) {
            case TYPE_WIN:
                backgroundImage.setLayoutParams(winParams);
                backgroundImage.setBackgroundResource(R.mipmap.gift_bg_win);
                giftImage.setVisibility(View.VISIBLE);
                mascotImage.setVisibility(View.GONE);
                // The prize image top margin is 0.36085 of the screen height, for example 692
                // pixels on a 1920-pixel screen.
                giftImageParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.36085), 0, 0);
                giftImage.setLayoutParams(giftImageParams);
                rudeLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                line1Text.setText("恭喜抽到");
                line2Text.setVisibility(View.VISIBLE);
                shareText.setText("炫耀一下");

                // The icon and prize name are applied only when non-empty; otherwise the gift
                // image and the second line keep what the layout gives them.
                if (giftDetail != null) {
                    if (giftDetail.getIcon_image() != null && !TextUtils.isEmpty(giftDetail.getIcon_image())) {
                        ImageLoader.loadImage(mContext, giftDetail.getIcon_image(), giftImage, R.mipmap.ic_default_white);
                    }
                    if (giftDetail.getPrize_name() != null && !TextUtils.isEmpty(giftDetail.getPrize_name())) {
                        line2Text.setText(giftDetail.getPrize_name());
                    }
                }
                break;
            case TYPE_LOSE:
                backgroundImage.setLayoutParams(loseParams);
                backgroundImage.setBackgroundResource(R.mipmap.gift_bg_lose);
                giftImage.setVisibility(View.GONE);
                mascotImage.setVisibility(View.VISIBLE);
                // The lose and no-permission cases share mascotParams, and each sets its own top
                // margin: 0.397 and 0.4 of the screen height.
                mascotParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.397), 0, 0);
                mascotImage.setLayoutParams(mascotParams);
                mascotImage.setBackgroundResource(R.mipmap.gift_mascot_lose);
                rudeLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                line2Text.setVisibility(View.GONE);
                line1Text.setText("很遗憾没有中奖，感谢您对老师的支持");
                shareText.setText("分    享");
                break;
            case TYPE_NO_PERMISSION:
                backgroundImage.setLayoutParams(permissionParams);
                backgroundImage.setBackgroundResource(R.mipmap.gift_bg_permission);
                giftImage.setVisibility(View.GONE);
                mascotImage.setVisibility(View.VISIBLE);
                mascotParams.setMargins(0, (int) (DensityUtil.getScreenHeight() * 0.4), 0, 0);
                mascotImage.setLayoutParams(mascotParams);
                mascotImage.setBackgroundResource(R.mipmap.gift_mascot_promission);
                rudeLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                line1Text.setText("您还没有赞赏，无法参与抽奖");
                break;
            default:
                break;
        }
    }

    /**
     * 分享抽奖结果到微信好友/朋友圈
     */
    private void shareToWeixin(SHARE_MEDIA mode, String title, String content, String url, String iconUrl) {
        // Friend sharing and Moments sharing both check for the WeChat app itself, so either one
        // stops with a toast when it is not installed.
        boolean isInstall = UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!isInstall) {
            ToastUtil.showToast(R.string.no_install_wchat);
            return;
        }
        // Without a URL there is nothing to share. The title, thumbnail and description below are
        // optional and are set only when non-empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.error_share);
            return;
        }
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            UMImage thumb = new UMImage(mContext, iconUrl);
            // The thumbnail loaded from iconUrl is compressed as PNG.
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(thumb);
        }
        if (!TextUtils.isEmpty(content)) {
            web.setDescription(content);
        }
        // callBackListener receives the share outcome, but its UMShareListener methods are empty,
        // so success, failure and cancel all leave the screen unchanged.
        new ShareAction(this).setPlatform(mode)
                .withMedia(web)
                .setCallback(callBackListener)
                .share();
    }

    /**
     * Acts as the click listener for the close button, the rules link and both share buttons, and
     * also as the share callback.
     */
    private class CallBackListener implements
            View.OnClickListener, UMShareListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_gift_back:
                    finish();
                    break;
                case R.id.layout_gift_rude:
                    Bundle rudeParams = new Bundle();
                    // Opens the rule page under the web base URL through the in-app web page
                    // route, titled with the gift_rude string.
                    rudeParams.putString("url", ApiConfig.getWebBaseUrl() + "/chest/rule.html");
                    rudeParams.putString("title", getResources().getString(R.string.gift_rude));
                    RouteRequest rudeRequest = new RouteRequest.RouteRequestBuilder()
                            .context(mContext).route(RouteConstants.WEB_PAGE).bundle(rudeParams).build();
                    Router.getInstance().navigate(rudeRequest);
                    break;
                case R.id.layout_gift_share_weixin:
                    // shareTarget is set before the request so that onSuccess shares to the right
                    // platform. Tapping the other button before the reply arrives switches the
                    // target.
                    shareTarget = 1;
                    mRequestFactory.getShareGift(GiftActivity.this, new String[]{String.valueOf(giftId)}, GET_SHARE_INFO);
                    break;
                case R.id.layout_gift_share_friend:
                    shareTarget = 2;
                    mRequestFactory.getShareGift(GiftActivity.this, new String[]{String.valueOf(giftId)}, GET_SHARE_INFO);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }
}
