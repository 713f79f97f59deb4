/*
 * A full-screen dialog that shows a degree card for a DegreeCredit and lets the user open the
 * degree screen or share the card to WeChat friends or moments. setupDialog sizes the window to
 * the full screen width and 90% of the screen height. initViews then looks up the views, sends
 * their clicks to this class and picks the card image from the degree type. For sharing,
 * createShareBitmap renders the card layout into a taller bitmap and adds a QR code from the
 * credit's QR string with two text lines beside it. The compressed result goes to ShareHelper.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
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

import com.eltalix.bugatti.BitmapUtils;
import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.degree.entity.net.DegreeCredit;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DegreeCardDialog extends BaseDialog implements View.OnClickListener{

    /**
     * The credit behind this card: its degree type picks the image, and its QR string feeds the
     * shared QR code.
     */
    private final DegreeCredit credit;

    private ImageView degreeCardImage;
    private TextView nameNumText;

    private Button detailButton;

    private ImageView wxFriendImage;

    private ImageView wxCircleImage;

    private RelativeLayout degreeCardLayout;

    public DegreeCardDialog(Activity context, DegreeCredit credit) {
        super(context);
        this.credit = credit;
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setContentView(R.layout.dialog_degree_card)
                .setAnimationStyle(0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setFullScreen(true)
                .build();
        Window window = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        Point point = new Point();
        d.getSize(point);
        // On a 1080 by 1920 screen this gives 1728 pixels high and 1080 wide; the int cast drops
        // any fraction.
        p.height = (int) (point.y * 0.9); //高度设置为屏幕的0.9
        p.width = point.x * 1; //宽度设置为屏幕
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Requires dialog to be built already, because every lookup below reads from it.
     * updateDegreeIcon needs degreeCardImage to be assigned first.
     */
    private void initViews() {
        detailButton = dialog.findViewById(R.id.btn_detail);
        wxFriendImage = dialog.findViewById(R.id.iv_wx_friend);
        wxCircleImage = dialog.findViewById(R.id.iv_wx_circle);
        degreeCardImage = dialog.findViewById(R.id.iv_degree_card);
        degreeCardLayout = dialog.findViewById(R.id.rl_degree_card);
        nameNumText = dialog.findViewById(R.id.tv_name_num);

        detailButton.setOnClickListener(this);
        wxFriendImage.setOnClickListener(this);
        wxCircleImage.setOnClickListener(this);

        updateDegreeIcon();
    }

    /**
     * Maps bachelor, master and doctor to their card images; any other value leaves the image
     * unchanged. A null type throws NullPointerException, because the switch is on a String.
     */
    public void updateDegreeIcon() {
        switch (credit.getDegree_type()) {
            case "bachelor":
                degreeCardImage.setImageResource(R.mipmap.ic_degree_obtain_juren);
                break;
            case "master":
                degreeCardImage.setImageResource(R.mipmap.ic_degree_obtain_jinshi);
                break;
            case "doctor":
                degreeCardImage.setImageResource(R.mipmap.ic_degree_obtain_hanlin);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Opening the detail screen leaves the dialog showing, while both share actions dismiss it
        // after handing off the image.
        switch (view.getId()) {
            case R.id.btn_detail:
                Intent intent = new Intent(activity, DegreeActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_wx_friend:
                // Each share renders a fresh bitmap, so the card is captured as it is currently
                // shown; only the target platform differs from the next case.
                ShareHelper shareHelper1 = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(createShareBitmap()).build();
                shareHelper1.shareByType(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.iv_wx_circle:
                ShareHelper shareHelper2 = new ShareHelper.Builder(activity, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(createShareBitmap()).build();
                shareHelper2.shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
        }
    }

    /**
     * Builds the share image with the card on top and a 250 pixel band below it for the QR code
     * and two text lines. With a 1000 pixel high card the result is 1250 high, and the QR code
     * spans rows 1020 to 1220 at x 40. The text starts at x 260, which is right of the 200 pixel
     * code plus its 40 pixel margin and a 20 pixel gap.
     */
    private Bitmap createShareBitmap() {
        Bitmap tempBitmap = BitmapUtils.createBitmapFromView(degreeCardLayout);

        int textViewHeight = 200;
        // RGB_565 stores no alpha and uses two bytes per pixel, half of what ARGB_8888 needs.
        Bitmap resultBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight() + textViewHeight + 50, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        int canvasBackgroundColor = activity.getResources().getColor(R.color.c20_themes_color);
        ColorFilter filter = new PorterDuffColorFilter(canvasBackgroundColor, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        canvas.drawBitmap(tempBitmap, 0, 0, null);
        Bitmap qrCodeBitmap = createQrCode();
        canvas.drawBitmap(qrCodeBitmap, 40, tempBitmap.getHeight() + 20, null);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40);
        textPaint.setColor(activity.getResources().getColor(R.color.c18_themes_color));

        // height is the full line height from the top to the bottom of the font metrics; the
        // second line sits one line height plus 20 pixels below the first.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = fm.bottom - fm.top;
        canvas.drawText("长按二维码", qrCodeBitmap.getWidth() + 40 + 20, tempBitmap.getHeight() + 20 + height + 30, textPaint);
        canvas.drawText("查看此课程", qrCodeBitmap.getWidth() + 40 + 20, tempBitmap.getHeight() + 20 + height * 2 + 20 + 30, textPaint);

        // The QR and card bitmaps are freed once drawn, because their pixels have been copied into
        // resultBitmap; neither may be used after this.
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }

        return BitmapUtils.compressBitmap(resultBitmap);
    }

    /**
     * Renders the credit's QR string at 200 by 200, the same size that createShareBitmap reserves
     * for it below the card.
     */
    private Bitmap createQrCode() {
        Bitmap qrCodeBitmap = QrCodeGenerator.generate(credit.getQr_code(), 200, 200, 0xFFFFFFFF, 0xFFD7AD71);
        return qrCodeBitmap;
    }
}
