/*
 * Builds a full-screen card showing the user's yearly keyword image, display name, count and an
 * optional QR code. The user can save the card to the gallery or share it to WeChat. The
 * constructor stores the YearKeyWord and calls initView, which binds views from the layout built
 * in setupDialog, sizes the card and places the overlays. initView then attaches one listener to
 * the back button, both share icons and a long press on the card. Saving and both shares capture
 * layoutMain as a bitmap at the moment of the tap.
 */
package com.eltalix.yanxishe.modules.me.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.me.entity.net.YearKeyWord;
import account.AccountManager;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.bugatti.HDImageUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.bugatti.ZxingUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * 功能:生成年度关键词图片
 */

public class NewYearDialog extends BaseDialog {
    /**
     * Computed once when the class is first loaded, so later screen-size changes are not picked
     * up. Example: with a screen height of 2000, dip2px(160) returning 480 and a status bar of 72,
     * the card is 1448 tall.
     */
    private static final int pictureHeight = DisplayUtil.instance().getScreenHeight() - DisplayUtil.instance().dip2px(160) - DisplayUtil.instance().getStatusBarHeight();    //图片的高度
    /**
     * Keeps a 1:1.78 aspect: 1448 / 1.78 = 813.48, truncated to 813. All overlay sizes and offsets
     * below are fractions of these two values.
     */
    private static final int pictureWidth = (int) (pictureHeight / 1.78);  //图片的宽度

    /***背景色**/
    private RelativeLayout layoutMain;
    /***主图**/
    private ImageView mImageView;
    /***用户名**/
    private TextView textName;
    /***能量值**/
    private TextView textCount;
    /***返回按钮**/
    private RelativeLayout layoutBack;
    /***微信**/
    private ImageView imageWX;
    /***朋友圈**/
    private ImageView imageFriend;
    /***二维码**/
    private ImageView imageCode;
    /**
     * Read only inside setData, so calling setYearKeyWord after construction does not redraw views
     * that are already filled.
     */
    private YearKeyWord mYearKeyWord;
    /**
     * One instance handles every click and the long press, telling views apart by id.
     */
    private CallBackListener mListener;


    public void setYearKeyWord(YearKeyWord yearKeyWord) {
        this.mYearKeyWord = yearKeyWord;
    }

    /**
     * initView looks up views on dialog, so it must run after the dialog has been built.
     */
    public NewYearDialog(Activity context, YearKeyWord yearKeyWord) {
        super(context);
        this.mYearKeyWord = yearKeyWord;
        mListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        // 绘制dialog
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_new_year)
                .setGravity(2)
                .setHeightFromParent(true)
                .build();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layoutMain = (RelativeLayout) dialog.findViewById(R.id.layout_new_year_main);
        layoutBack = (RelativeLayout) dialog.findViewById(R.id.layout_new_year_back);
        imageWX = (ImageView) dialog.findViewById(R.id.image_new_year_wx);
        imageFriend = (ImageView) dialog.findViewById(R.id.image_new_year_friend);
        imageCode = (ImageView) dialog.findViewById(R.id.image_new_year_code);
        textName = (TextView) dialog.findViewById(R.id.text_new_year_name);
        mImageView = (ImageView) dialog.findViewById(R.id.image_new_year);
        textCount = (TextView) dialog.findViewById(R.id.text_new_year_count);

        setPictureSize();
        setBackButton();
        setData();

        layoutBack.setOnClickListener(mListener);
        imageWX.setOnClickListener(mListener);
        imageFriend.setOnClickListener(mListener);
        layoutMain.setOnLongClickListener(mListener);
    }

    private void setPictureSize() {
        // Replaces whatever size the layout file gave the card with the computed pictureWidth by
        // pictureHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pictureWidth, pictureHeight);
        layoutMain.setLayoutParams(params);
    }

    private void setBackButton() {
        // Fixed 36 by 51 dp area for the back button, independent of the card size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.instance().dip2px(36), DisplayUtil.instance().dip2px(51));
        layoutBack.setLayoutParams(params);
    }

    private void setData() {

        // With no keyword data the views keep their layout defaults and nothing is loaded.
        if (mYearKeyWord != null) {
            ImageLoaderUtils.loadImage(activity, mYearKeyWord.getKeyword_img(), mImageView, R.color.white);

            //根据图片的高度设置文字的高度
            setNamePosition();
            textName.setText(AccountManager.getInstance().getDisplayName());
            // A count of zero or below leaves textCount with its layout text and position
            // untouched.
            if (mYearKeyWord.getCount() > 0) {
                // Up to three digits use 16sp. 1000 and above drop to 13sp so the wider number
                // fits the fixed-width slot from setCountPosition: 999 shows at 16sp, 1000 at
                // 13sp.
                if (mYearKeyWord.getCount() <= 999) {
                    textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                    textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                textCount.setText(String.valueOf(mYearKeyWord.getCount()));
                setCountPosition();
            }

            // The QR overlay appears only for a non-null, non-empty code. Otherwise GONE removes
            // it from layout entirely.
            if (!TextUtils.isEmpty(mYearKeyWord.getQr_code())) {
                imageCode.setVisibility(View.VISIBLE);
                setCodePosition();
                // The QR side is a fifth of the card width: 813 * 0.2 = 162.6, truncated to a
                // 162-pixel square.
                int code = (int) (pictureWidth * 0.2);
                imageCode.setImageBitmap(ZxingUtils.createQrCodeWithMargin(mYearKeyWord.getQr_code(), code, code, 0x00FFFFFF, Color.BLACK, 0));
            } else {
                imageCode.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 设置用户名的位置
     */
    private void setNamePosition() {
        // The name is centred and anchored to the card bottom. The 20dp side margins keep long
        // names off the edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin lifts the name about a third of the way up: 1448 * 0.343 = 496.7,
        // truncated to 496.
        params.setMargins(DisplayUtil.instance().dip2px(20), 0, DisplayUtil.instance().dip2px(20), (int) (pictureHeight * 0.343));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textName.setLayoutParams(params);
    }

    /**
     * 设置能量的位置
     */
    private void setCountPosition() {
        // Width is a fixed fraction of the card: 813 * 0.139 gives 113.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (pictureWidth * 0.139), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed from the left at 41.6% of the width (813 gives 338) and 28.4% of the height above
        // the bottom (1448 gives 411). Unlike the name and QR code, it is not centred.
        params.setMargins((int) (pictureWidth * 0.416), 0, 0, (int) (pictureHeight * 0.284));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textCount.setLayoutParams(params);
    }


    /**
     * 设置二维码位置
     */
    private void setCodePosition() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred near the bottom, 9% of the height above it: 1448 * 0.09 gives 130.
        params.setMargins(0, 0, 0, (int) (pictureHeight * 0.09));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageCode.setLayoutParams(params);
    }


    private class CallBackListener implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            HashMap<String, String> map = new HashMap<>();
            map.put("actionType", "1");
            UAUtils.mineMainEndYearMessageSaveShare(map);
            boolean saved = FileUtils.saveBitmapToSystem(activity, HDImageUtils.captureView(layoutMain));
            ToastUtils.toastLong(activity.getResources().getString(saved ? R.string.class_save_success : R.string.class_save_fail));
            // Returning false reports the long press as not consumed.
            return false;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Forwards the click to the GrowingIO agent before any handling.
            VdsAgent.onClick(this,v);
            // Only the share branches fill this map; the back branch sends no event.
            HashMap<String, String> map = new HashMap<>();
            switch (v.getId()) {
                case R.id.layout_new_year_back:
                    dismiss();
                    break;
                case R.id.image_new_year_wx:
                    map.put("actionType", "2");
                    UAUtils.mineMainEndYearMessageSaveShare(map);
                    // actionType 2 is WeChat chat and 3 below is WeChat Moments. Each branch
                    // builds a fresh ShareHelper around a new capture of the card.
                    ShareHelper mShareHelper = new ShareHelper.Builder(activity, 8)
                            .setImageBitmap(HDImageUtils.captureView(layoutMain))
                            .build();
                    mShareHelper.shareByType(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.image_new_year_friend:
                    map.put("actionType", "3");
                    UAUtils.mineMainEndYearMessageSaveShare(map);
                    ShareHelper mShareHelper1 = new ShareHelper.Builder(activity, 8)
                            .setImageBitmap(HDImageUtils.captureView(layoutMain))
                            .build();
                    mShareHelper1.shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    }

}
