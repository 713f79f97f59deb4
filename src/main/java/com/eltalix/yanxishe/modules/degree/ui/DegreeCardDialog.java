/*
 * Shows a near full-screen dialog with a degree card image and number taken from one DegreeCredit.
 * From it the user can share a picture of the card to WeChat friends or moments, or open
 * DegreeActivity. The constructor stores the data and listener, then initView finds views in the
 * already built dialog, wires the clicks and fills the card through setStatus. A share tap builds
 * the picture off the main thread in screenShot, which stacks the card capture over a strip
 * holding a QR code from getQRBitmap and two text lines. The picture is then shared on the main
 * thread and the dialog is dismissed.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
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

/**
 * @function:学位卡片的dialog
 */

public class DegreeCardDialog extends BaseDialog implements View.OnClickListener {

    private Button mBtndetail;
    private ImageView mIvShareFriend;
    private ImageView mIvShareCircle;
    /**
     * Source of the degree type, the degree number and the QR payload, read by setStatus and
     * getQRBitmap; it is final, so it is fixed for the dialog's lifetime.
     */
    private final CreditDetaiBean.DegreeCredit mData;
    private ImageView mIvCard;
    private RelativeLayout mRlCard;
    private TextView mTvNameNum;
    /**
     * Attached to the dialog in initView, so it fires on every dismissal, including the one that
     * follows a successful share.
     */
    private final DialogInterface.OnDismissListener listener;

    public DegreeCardDialog(Activity mContext, CreditDetaiBean.DegreeCredit degreeCredit, DialogInterface.OnDismissListener listener) {
        super(mContext);
        mData = degreeCredit;
        this.listener = listener;
        // Reads views from dialog, so dialog must already be built at this point; in the shown
        // code only setupDialog assigns it.
        initView();
    }

    @Override
    protected void setupDialog() {
        // The builder asks for parent-sized width and height, but the window attributes set below
        // then override that size.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_degree_card)
                .setGravity(0)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(true).setHeightFromParent(true)
                .build();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值

        /*
         * 根据屏幕的宽度和高度设置对话框的宽高
         */
        Point point = new Point();
        d.getSize(point);
        // Example: a 1080 by 1920 display gives a 1080 by 1728 window, centred, so 96 pixels stay
        // uncovered above and below it.
        p.height = (int) (point.y * 0.9); //高度设置为屏幕的0.9

        p.width = (int) (point.x * 1.0); //宽度设置为屏幕的宽度

        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void initView() {
        mBtndetail = (Button) dialog.findViewById(R.id.btn_detail);
        mIvShareFriend = (ImageView) dialog.findViewById(R.id.iv_wx_friend);
        mIvShareCircle = (ImageView) dialog.findViewById(R.id.iv_wx_circle);
        mIvCard = (ImageView) dialog.findViewById(R.id.iv_degree_card);
        mRlCard = (RelativeLayout) dialog.findViewById(R.id.rl_degree_card);
        mTvNameNum = (TextView) dialog.findViewById(R.id.tv_name_num);

        mBtndetail.setOnClickListener(this);
        mIvShareFriend.setOnClickListener(this);
        mIvShareCircle.setOnClickListener(this);
        dialog.setOnDismissListener(listener);
        setStatus();

    }

    /**
     * Picks the card artwork from the degree type and shows the degree number. An unmatched type
     * keeps whatever image the layout supplies, and a null type throws NullPointerException from
     * the string switch.
     */
    public void setStatus() {
        String degree_type = mData.getDegree_type();
        switch (degree_type) {

            case "bachelor":
                mIvCard.setImageResource(R.mipmap.ic_degree_obtain_juren);
                break;
            case "master":
                mIvCard.setImageResource(R.mipmap.ic_degree_obtain_jinshi);
                break;
            case "doctor":
                mIvCard.setImageResource(R.mipmap.ic_degree_obtain_hanlin);
                break;
            default:
                break;
        }
        if (mTvNameNum != null) {
            mTvNameNum.setText(mData.getDegree_number());
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_wx_friend:
                UAUtils.creditObtainDegreeShare();
                // The capture runs on a new thread and the share on the main thread. The dialog is
                // dismissed only after shareByType returns, so on any error it stays open and the
                // stack trace is only printed.
                Observable.fromCallable(new Callable<ShareHelper>() {

                    @Override
                    public ShareHelper call() throws Exception {
                        ShareHelper shareHelper = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(screenShot()).build();
                        return shareHelper;
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ShareHelper>() {
                            @Override
                            public void accept(ShareHelper shareHelper) throws Exception {

                                shareHelper.shareByType(SHARE_MEDIA.WEIXIN);
                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });


                break;

            // Same pipeline as the friend share, differing only in the share target.
            case R.id.iv_wx_circle:
                UAUtils.creditObtainDegreeShare();
                Observable.fromCallable(new Callable<ShareHelper>() {

                    @Override
                    public ShareHelper call() throws Exception {
                        ShareHelper shareHelper = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(screenShot()).build();
                        return shareHelper;
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ShareHelper>() {
                            @Override
                            public void accept(ShareHelper shareHelper) throws Exception {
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
            case R.id.btn_detail:
                // Opens DegreeActivity without dismissing this dialog, then falls through to
                // default, which does nothing.
                Intent intent = new Intent(activity, DegreeActivity.class);
                activity.startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Returns a picture of the card with a 250-pixel strip below it for the QR code and two text
     * lines, passed through HDImageUtils.GetRoundedCornerBitmap.
     */
    private Bitmap screenShot() {
        //获取待分享区域的截图
        Bitmap top = ViewCapture.capture(mRlCard);
        int width = top.getWidth();
        int height = top.getHeight();

        //创建一个矩形
        Bitmap bitmap = Bitmap.createBitmap(width, height + 250, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int color = activity.getResources().getColor(R.color.c20_themes_color);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        //画到画布上
        canvas.drawBitmap(bitmap, 0, 0, paint);

        //先画卡片区域的截图
        canvas.drawBitmap(top, 0, 0, null);
        //再画二维码
        Bitmap QRBitmap = getQRBitmap();
        // For a card 800 rows tall, the QR code's top-left corner lands at x 40, y 820.
        canvas.drawBitmap(QRBitmap, 40, top.getHeight() + 20, null);

        //在二维码的旁边画上"长按二维码" 和"查看此课程"
        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        int txtSize = 40; // 字体大小
        p1.setTextSize(txtSize);
        p1.setColor(activity.getResources().getColor(R.color.c18_themes_color));

        Paint.FontMetrics fontMetrics = p1.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;

        // Both lines start 20 pixels right of the QR code, at x 260 for a code 200 wide. The first
        // baseline sits one font height plus 50 below the card, and the second sits one more font
        // height plus 20 lower.
        canvas.drawText("长按二维码", 40 + QRBitmap.getWidth() + 20, top.getHeight() + 20 + fontTotalHeight + 30, p1);
        canvas.drawText("查看此课程", 40 + QRBitmap.getWidth() + 20, top.getHeight() + 20 + 20 + 2 * fontTotalHeight + 30, p1);

        // The sources are recycled only after their pixels have been drawn into bitmap, so the
        // returned picture does not depend on them.
        if (null != QRBitmap) {
            if (!QRBitmap.isRecycled()) {
                QRBitmap.recycle();
            }
        }

        if (null != top) {
            if (!top.isRecycled()) {
                top.recycle();
            }
        }
        return HDImageUtils.GetRoundedCornerBitmap(bitmap);
    }

    private Bitmap getQRBitmap() {

        // Encodes the credit's QR payload at a requested 200 by 200, with white as one of the two
        // colours passed to ZxingUtils.
        Bitmap bitmap = ZxingUtils.createQrCode(mData.getQr_code(), 200, 200, Color.WHITE, 0xFFD7AD71);
        return bitmap;
    }
}
