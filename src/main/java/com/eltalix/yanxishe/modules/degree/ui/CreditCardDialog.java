/*
 * Shows a credit badge card in a dialog and lets the user share a picture of it to WeChat. The
 * constructor stores the DegreeCredit and the dismiss listener, then initView finds the views in
 * the dialog built by setupDialog, and setStatus fills them in. Either share click builds the
 * picture on a new thread with screenShot. That method captures the card view, adds a strip with a
 * QR code from getQRBitmap and two lines of text, and rounds the corners. The share and the
 * dismiss then run on the main thread.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetaiBean;
import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.bugatti.HDImageUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.bugatti.ZxingUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class CreditCardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mIvShareFriend;
    private ImageView mIvShareCircle;
    private ImageView mIvCard;
    private RelativeLayout mRlCard;
    private TextView mTvUserName;
    private TextView mTvCourseName;
    private TextView mTvCancel;
    /**
     * Never null in practice: setStatus calls getCourse_category on it with no check.
     */
    private final CreditDetaiBean.DegreeCredit mData;
    /**
     * Passed to the dialog in initView and so called on every dismiss, whether it comes from
     * Cancel or from a share.
     */
    private final DialogInterface.OnDismissListener listener;

    /**
     * mData and listener are assigned before initView because initView reads both. initView also
     * needs dialog to exist already.
     */
    public CreditCardDialog(Activity mContext, CreditDetaiBean.DegreeCredit mData, DialogInterface.OnDismissListener listener) {
        super(mContext);
        this.mData = mData;
        this.listener = listener;
        initView();
    }

    @Override
    protected void setupDialog() {
        // The dialog can be cancelled with Back but not by touching outside it. The width and
        // height set here are replaced by the screen-based size below.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_credit_badge_card)
                .setGravity(0)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(true).setHeightFromParent(true)
                .build();

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Point point = new Point();

        d.getSize(point);
        // The window takes 90% of the screen height and 80% of the width, cut to whole pixels. A
        // 1080 by 1920 screen gives a 864 by 1728 window.
        p.height = (int) (point.y * 0.9);
        p.width = (int) (point.x * 0.8);
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void initView() {
        // Each lookup is cast to the type the layout is expected to hold; a view of another type
        // throws ClassCastException here.
        mIvShareFriend = (ImageView) dialog.findViewById(R.id.iv_wx_friend);
        mIvShareCircle = (ImageView) dialog.findViewById(R.id.iv_wx_circle);
        mIvCard = (ImageView) dialog.findViewById(R.id.iv_credit_card);
        mRlCard = (RelativeLayout) dialog.findViewById(R.id.rl_degree_card);
        mTvUserName = (TextView) dialog.findViewById(R.id.tv_user_name);
        mTvCourseName = (TextView) dialog.findViewById(R.id.tv_course_name);
        mTvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        mIvShareFriend.setOnClickListener(this);
        mIvShareCircle.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        dialog.setOnDismissListener(listener);
        // Runs last, so every view and listener is set before the card is filled in.
        setStatus();
    }

    public void setStatus() {
        String credit_type = mData.getCourse_category();
        // A Java switch on a null String throws NullPointerException, so course_category must not
        // be null. An unlisted category falls to default and keeps whatever image the layout gives
        // iv_credit_card.
        switch (credit_type) {
            case "产品创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_innovation_product);
                break;
            case "创新思维":
                mIvCard.setImageResource(R.mipmap.ic_badge_innovation_think);

                break;
            case "财务金融":
                mIvCard.setImageResource(R.mipmap.ic_badge_finance);

                break;
            case "科技创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_technological_innovation);

                break;
            case "模式创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_model_innovation);

                break;
            case "人文美学":
                mIvCard.setImageResource(R.mipmap.ic_badge_humanity_aesthetics);

                break;
            case "认知革命":
                mIvCard.setImageResource(R.mipmap.ic_badge_cognitive_revolution);

                break;
            case "营销创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_marketing_innovation);

                break;
            case "运营创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_operation_innovate);

                break;
            case "战略创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_strategic_innovation);

                break;
            case "组织创新":
                mIvCard.setImageResource(R.mipmap.ic_badge_organizational_innovation);

                break;
            case "混沌大学":
                mIvCard.setImageResource(R.mipmap.ic_badge_innovate_university);

                break;
            default:
                break;
        }
        // A missing view is skipped, so a layout without these ids still shows the badge.
        if (mTvUserName != null) {
            mTvUserName.setText(mData.getTip_wording());
        }
        if (mTvCourseName != null) {
            mTvCourseName.setText("《" + mData.getCourse_title() + "》");
        }
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.iv_wx_friend:
                UAUtils.creditObtainCreditShare();
                // screenShot captures views and draws bitmaps, which is slow, so it runs on a new
                // thread. The finished ShareHelper comes back to the main thread, where the share
                // starts and the dialog is dismissed.
                Observable.fromCallable(new Callable<ShareHelper>() {
                    @Override
                    public ShareHelper call() throws Exception {
                        ShareHelper shareHelper = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(screenShot()).build();
                        return shareHelper;
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ShareHelper>() {
                            @Override
                            public void accept(ShareHelper shareHelper) throws Exception {
                                shareHelper.shareByType(SHARE_MEDIA.WEIXIN);
                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a failure the error is only printed. The dialog stays open
                                // and no share takes place.
                                throwable.printStackTrace();
                            }
                        });
                break;
            case R.id.iv_wx_circle:
                UAUtils.creditObtainCreditShare();
                Observable.fromCallable(new Callable<ShareHelper>() {
                    @Override
                    public ShareHelper call() throws Exception {
                        ShareHelper shareHelper = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(screenShot()).build();
                        return shareHelper;
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ShareHelper>() {
                            @Override
                            public void accept(ShareHelper shareHelper) throws Exception {
                                // Same steps as the friend share, but the target is WEIXIN_CIRCLE.
                                shareHelper.shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
                break;
            default:
                break;
        }
    }

    // Card image on a tinted background, with the QR code and caption drawn below it
    private Bitmap screenShot() {
        // Snapshot of the card layout as it is drawn now. Its size sets the width of the output
        // and the top part of its height.
        Bitmap top = ViewCapture.capture(mRlCard);
        int width = top.getWidth();
        int height = top.getHeight();
        // Adds 250 pixels below the card for the QR code and the text. RGB_565 has no alpha
        // channel, so every pixel is opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height + 250, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int color = activity.getResources().getColor(R.color.c20_themes_color);
        // The blank bitmap is drawn onto itself through an SRC_IN colour filter. Because every
        // pixel is opaque, each one takes the theme colour, and this gives the strip its
        // background.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawBitmap(top, 0, 0, null);
        Bitmap qrBitmap = getQRBitmap();
        // The QR code sits 40 pixels from the left and 20 pixels below the card. At 200 pixels
        // tall it ends 220 pixels into the 250-pixel strip.
        canvas.drawBitmap(qrBitmap, 40, top.getHeight() + 20, null);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40f);
        textPaint.setColor(activity.getResources().getColor(R.color.c18_themes_color));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // The text starts 20 pixels right of the QR code: with a 200-pixel code that is x = 260.
        // The first baseline is 40 pixels plus one line height below the card. The second baseline
        // sits 20 pixels plus another line height lower.
        canvas.drawText("长按二维码", 40 + qrBitmap.getWidth() + 20, top.getHeight() + 20 + fontTotalHeight + 20, textPaint);
        canvas.drawText("查看此课程", 40 + qrBitmap.getWidth() + 20, top.getHeight() + 20  + 20 + 2*fontTotalHeight + 20, textPaint);

        // Both bitmaps are already drawn into bitmap, so they can be freed here. After this point
        // neither may be used.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (top != null && !top.isRecycled()) {
            top.recycle();
        }
        // The rounded copy is what gets shared.
        return HDImageUtils.GetRoundedCornerBitmap(bitmap);
    }


    private Bitmap getQRBitmap() {
        // The QR code is fixed at 200 by 200 pixels. The layout math in screenShot depends on that
        // size.
        return ZxingUtils.createQrCode(mData.getQr_code(), 200, 200, Color.WHITE, Color.rgb(215, 173, 113));
    }


}
