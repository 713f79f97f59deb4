/*
 * Shows a degree certificate image built from the extras this screen receives and shares it, with
 * a QR code, to the WEIXIN or WEIXIN_CIRCLE target. initView picks a bundled background by
 * degree_status and degree_type, runs it through drawCertificate and keeps the result in
 * certificateBitmap. Both share buttons reuse that bitmap, and onDestroy recycles it. Without
 * extras the screen finishes at once.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import account.AccountManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDegreeCardBinding;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.permission.ImageUtils;

@Route(path = DegreeCardActivity.ROUTER_PATH)
public class DegreeCardActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * ARouter path this activity is registered under.
     */
    public static final String ROUTER_PATH = "/person/mine/degree/certificate";

    private PersonActivityDegreeCardBinding binding;

    /**
     * All five fields are filled from intent extras in initView.
     */
    private String degreeType;
    private String degreeName;
    private String gainTime;
    private int degreeStatus;
    private String qrCode;

    /**
     * Result of drawCertificate, shown in the image view and used for sharing; it stays null for
     * any status other than 1, 2 or 3.
     */
    private Bitmap certificateBitmap;


    @Override
    protected int getSceneTag() {
        return 185773;
    }

    @Override
    protected void setContentView() {

        binding = PersonActivityDegreeCardBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        Toolbar toolBar = getActionBarToolbar();
        setSupportActionBar(toolBar);
        toolBar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationIcon(R.mipmap.ic_back_white);
        toolBar.setTitle("");
        TextView tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText("");
        toolBar.setNavigationOnClickListener(this::onNavigationBack);
    }

    @Override
    protected void initView() {
        // Without extras the screen closes before any field is read.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        degreeType = getIntent().getExtras().getString("degree_type");
        degreeName = getIntent().getExtras().getString("degree_name");
        gainTime = getIntent().getExtras().getString("gain_time");
        qrCode = getIntent().getExtras().getString("qr_code");
        // getInt yields 0 when the key is absent, which falls to the default branch and draws no
        // certificate.
        degreeStatus = getIntent().getExtras().getInt("degree_status");
        Bitmap certificate = null;
        // status 1 shows the certificate without text, 2 and 3 draw the holder's details on it
        switch (degreeStatus) {
            case 1:
                // "bachelor" and "master" pick their own images; any other type, null included,
                // gets the third image.
                if ("bachelor".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_dis_juren);
                } else if ("master".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_dis_jinshi);
                } else {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_dis_hanlin);
                }
                certificateBitmap = drawCertificate(certificate, false);
                break;
            case 3:
                if ("bachelor".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_nor_juren);
                } else if ("master".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_nor_jinshi);
                } else {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_nor_hanlin);
                }
                certificateBitmap = drawCertificate(certificate, true);
                break;
            case 2:
                if ("bachelor".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_com_juren);
                } else if ("master".equals(degreeType)) {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_com_jinshi);
                } else {
                    certificate = BitmapFactory.decodeResource(getResources(), R.mipmap.person_bg_diploma_com_hanlin);
                }
                certificateBitmap = drawCertificate(certificate, true);
                break;
            default:
                break;
        }
        // Clears the image when no certificate was drawn.
        binding.degreeIcon.setImageBitmap(certificateBitmap);
        // drawCertificate has already recycled the source in every drawing branch, so the
        // isRecycled check keeps it from being recycled again.
        if (certificate != null && !certificate.isRecycled()) {
            certificate.recycle();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void bindListener() {
        binding.friendIcon.setOnClickListener(this::onViewClicked);
        binding.circleIcon.setOnClickListener(this::onViewClicked);
    }


    /**
     * Draws the certificate over a theme-colored canvas of the same size and recycles the source;
     * with showText the user's name, the degree name and the gain time are written on it.
     */
    private Bitmap drawCertificate(Bitmap mutableBitmap, boolean showText) {
        int canvasWidth = mutableBitmap.getWidth();
        int canvasHeight = mutableBitmap.getHeight();
        // Text positions scale with the image; for example, a 1000 by 1400 bitmap puts the name
        // baseline at y 620, the degree name at 669.6 (620 × 1.08) and the gain time at 1260 (0.9
        // × height).
        int baseLine = (int) (canvasWidth * 0.62);
        // RGB_565 has no alpha channel, so the result is opaque and needs half the memory of
        // ARGB_8888.
        Bitmap mBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        int themeColor = mContext.getResources().getColor(R.color.c18_themes_color);
        paint.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(mBitmap, 0, 0, paint);
        mCanvas.drawBitmap(mutableBitmap, 0, 0, null);
        // The source is unusable after this, so callers must not touch it again.
        mutableBitmap.recycle();
        if (showText) {
            // 画笔
            Paint accountNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Integer division sets the sizes: a 1000-wide bitmap gets size 40 for the name and 33
            // for the next two lines.
            accountNamePaint.setTextSize(canvasWidth / 25);
            accountNamePaint.setTextAlign(Paint.Align.CENTER);
            accountNamePaint.setColor(mContext.getResources().getColor(R.color.grey01));
            String accountName = AccountManager.getInstance().getDisplayName();
            // With center alignment, x = canvasWidth / 2 centers each line horizontally.
            mCanvas.drawText(accountName, canvasWidth / 2, baseLine, accountNamePaint);
            accountNamePaint.setTextSize(canvasWidth/30);
            mCanvas.drawText(degreeName, canvasWidth / 2, (float) (baseLine * 1.08), accountNamePaint);
            mCanvas.drawText(gainTime, canvasWidth / 2, (float) (canvasHeight * 0.9), accountNamePaint);
        }
        return mBitmap;
    }

    private void onNavigationBack(View view) {
        onBackPressed();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading indicator that a share started before leaving the foreground.
        hideLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        // Frees the certificate pixels and nulls the field so nothing uses the recycled bitmap.
        if (certificateBitmap != null && !certificateBitmap.isRecycled()) {
            certificateBitmap.recycle();
            certificateBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void bindData() {

    }

    /**
     * Both share buttons build the same QR poster from the certificate, qrCode and theme colors,
     * and differ only in the share target; the loading indicator they show is hidden in onPause.
     */
    public void onViewClicked(View view) {

        ShareActionHelper shareActionHelper = new ShareActionHelper(this);

        int iid = view.getId();
        if (iid == R.id.iv_degree_friend) {
            showLoading();
            Bitmap shareImage = ImageUtils.createQrPoster(certificateBitmap, qrCode,
                    mContext.getResources().getColor(R.color.c18_themes_color),
                    mContext.getResources().getColor(R.color.white));
            shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN, shareImage);
        } else if (iid == R.id.iv_degree_circle) {
            showLoading();
            Bitmap shareImage = ImageUtils.createQrPoster(certificateBitmap, qrCode,
                    mContext.getResources().getColor(R.color.c18_themes_color),
                    mContext.getResources().getColor(R.color.white));
            shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, shareImage);
        }
    }
}
