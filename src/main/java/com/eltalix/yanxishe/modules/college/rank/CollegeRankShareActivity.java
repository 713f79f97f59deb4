/*
 * Builds a shareable study-rank card and lets the user send it to WeChat or WeChat Moments.
 * bindData sizes the card from the screen width and requests the share data, from one of two APIs
 * chosen by the semester id. CollegeShareCallback then fills the views and draws the QR code, and
 * sets dataLoaded last. The click listener acts on a share tap only once dataLoaded is true: it
 * renders the scroll view into shareBitmap once and reuses that bitmap for both share targets.
 */
package com.eltalix.yanxishe.modules.college.rank;

import app.permission.ImageLoader2;
import app.permission.QrCodeEncoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeShareNet;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.yanxishe.modules.innovation.api.InnovationApi;

import callback.HttpCallback;

public class CollegeRankShareActivity extends AbsBaseActivity {

    /**
     * Intent extra key for the semester; a missing extra leaves semesterId at 0, which picks the
     * semester-less API in bindData.
     */
    public static final String SEMESTER_ID = "semester_id";

    private ScrollView scrollView;

    private RelativeLayout layoutRoot;

    private LinearLayout layoutContent;

    private LinearLayout layoutWeixin;

    private LinearLayout layoutCircle;

    private TextView textCancel;

    private ImageView imageBackground;

    private CircleImageView imageAvatar;

    private TextView textName;

    private TextView textTime;

    private LinearLayout layoutData;

    private TextView textLongTop;

    private TextView textLong;

    private TextView textPercentTop;

    private TextView textPercent;

    private RelativeLayout layoutRank;

    private TextView textRankTop;

    private TextView textRank;

    private ImageView imageCode;

    private int semesterId;
    /**
     * Side length in pixels of the square QR image; it sets both the QR bitmap size and the layout
     * size of imageCode, so the two always match.
     */
    int qrCodeSize = ScreenUtils.getInstance().dpToPx(57F);
    /**
     * Set only at the end of a successful load; until then every share tap only shows the loading
     * toast.
     */
    private boolean dataLoaded = false;

    private CallBackListener clickListener;
    /**
     * Captured on the first share tap after loading and kept for later taps, so edits to the views
     * after that first capture do not reach later shares.
     */
    private Bitmap shareBitmap;

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_college_rank_share_cancel) {
                finish();
            } else if (id == R.id.layout_college_rank_share_weixin) {
                // The capture waits until the data has arrived, so the bitmap never shows the
                // empty card; the second check also covers a capture that returned null.
                if (dataLoaded && shareBitmap == null) {
                    shareBitmap = captureScrollView();
                }
                if (dataLoaded && shareBitmap != null) {
                    new ShareActionHelper(CollegeRankShareActivity.this).shareBitmap(SHARE_MEDIA.WEIXIN, shareBitmap);
                } else {
                    ToastUtils.showShort("正在加载分享数据，请稍后");
                }
            } else if (id == R.id.layout_college_rank_share_circle) {
                if (dataLoaded && shareBitmap == null) {
                    shareBitmap = captureScrollView();
                }
                if (dataLoaded && shareBitmap != null) {
                    new ShareActionHelper(CollegeRankShareActivity.this).shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
                } else {
                    ToastUtils.showShort("正在加载分享数据，请稍后");
                }
            }
        }
    }

    /**
     * Renders the scroll content into an RGB_565 bitmap that is as tall as all children together,
     * so content below the visible area is included. Each child is painted white first because
     * RGB_565 has no alpha channel; transparent areas would otherwise not come out white. The
     * views must already be laid out, since a zero width or height makes Bitmap.createBitmap
     * throw.
     */
    private Bitmap captureScrollView() {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    ResourceUtils.getColor(R.color.white));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @SuppressLint("RtlSetMargins")
    @Override
    protected void bindData() {
        super.bindData();

        // Height-to-width ratio of the card; all other sizes below follow from the screen width
        // through it.
        double ratio = 1.779;

        double rootWidth = ScreenUtils.getInstance().getScreenWidth(this);
        double rootHeight = rootWidth * ratio;

        // Example on a 1080 px wide screen: rootHeight = 1080 * 1.779 = 1921.32, so rHeight =
        // 1921.
        int rHeight = (int) rootHeight;
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rHeight);
        layoutRoot.setLayoutParams(rootParams);

        // Continuing the example: cw = (int)(1080 * 0.82) = 885, and ch = (int)(885 * 1921 / (1080
        // * 1.075)) = (int)(1700085 / 1161.0) = 1464.
        double cWidth = rootWidth * 0.82;
        int cw = (int) cWidth;
        double cHeight = cw * rHeight / (rootWidth * 1.075);

        int ch = (int) cHeight;
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(cw, ch);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutContent.setLayoutParams(contentParams);

        // The data block takes 55.4% of the content height: (int)(1464 * 0.554) = 811 in the
        // example.
        double dHeight = ch * 0.554;
        int dh = (int) dHeight;
        LinearLayout.LayoutParams dataParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dh);
        layoutData.setLayoutParams(dataParams);

        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(qrCodeSize, qrCodeSize);
        codeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.layout_college_rank_share_content);
        // Half of 18% of the root height: 1921 * 0.18 / 2 = 172.89 in the example.
        float rHalf = rHeight * 0.18f / 2;

        // A QR code taller than rHalf is moved up by the excess plus 10 px; otherwise its top
        // margin is the full content height. Example: with qrCodeSize 199, (int)(1464 - (199 -
        // 172.89)) - 10 = 1427; with qrCodeSize 171, which is not above 172.89, the margin is
        // 1464.
        int paddingTop = (qrCodeSize > rHalf) ? (int) (ch - (qrCodeSize - rHalf)) - 10 : ch;
        int paddingRight = ScreenUtils.getInstance().dpToPx(20F);

        codeParams.setMargins(0, paddingTop, paddingRight, 0);
        imageCode.setLayoutParams(codeParams);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        textRankTop.setTypeface(typeface);
        textPercentTop.setTypeface(typeface);
        textLongTop.setTypeface(typeface);

        // A semesterId of 0 means no semester was passed. It uses InnovationApi's call, which
        // takes no id; any other value asks StudyApi for that semester.
        if(semesterId == 0){
            InnovationApi service = HttpRestManager.getInstance().createService(InnovationApi.class);
            HttpResultMerger.subscribeWithCallback(service.getStudyTimeShare(),
                    new CollegeShareCallback().bindLifeCycle(this));
        } else {
            StudyApi service = HttpRestManager.getInstance().createService(StudyApi.class);
            HttpResultMerger.subscribeWithCallback(service.getStudyTimeShare(semesterId),
                    new CollegeShareCallback().bindLifeCycle(this));
        }
    }

    @Override
    protected void bindListener() {
        textCancel.setOnClickListener(clickListener);
        layoutCircle.setOnClickListener(clickListener);
        layoutWeixin.setOnClickListener(clickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getExtras() is checked first because the Bundle lookup needs a non-null Bundle; getInt
        // returns 0 when the key is absent.
        if (getIntent().getExtras() != null) {
            semesterId = getIntent().getExtras().getInt(SEMESTER_ID);
        }
        // Built here so that bindListener has a listener to attach to all three buttons.
        clickListener = new CallBackListener();
    }

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.scroll_college_rank_share);
        layoutRoot = findViewById(R.id.layout_college_rank_share);
        layoutContent = findViewById(R.id.layout_college_rank_share_content);
        layoutWeixin = findViewById(R.id.layout_college_rank_share_weixin);
        layoutCircle = findViewById(R.id.layout_college_rank_share_circle);
        textCancel = findViewById(R.id.text_college_rank_share_cancel);
        imageBackground = findViewById(R.id.image_college_rank_share);
        imageAvatar = findViewById(R.id.image_college_rank_share_avatar);
        textName = findViewById(R.id.text_college_rank_share_name);
        textTime = findViewById(R.id.text_college_rank_share_time);
        layoutData = findViewById(R.id.layout_college_rank_share_data);
        textLongTop = findViewById(R.id.text_college_rank_share_long_top);
        textLong = findViewById(R.id.text_college_rank_share_long);
        textPercentTop = findViewById(R.id.text_college_rank_share_percent_top);
        textPercent = findViewById(R.id.text_college_rank_share_percent);
        layoutRank = findViewById(R.id.layout_college_rank_share_rank);
        textRankTop = findViewById(R.id.text_college_rank_share_rank_top);
        textRank = findViewById(R.id.text_college_rank_share_rank);
        imageCode = findViewById(R.id.image_college_rank_share_code);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_rank_share);
    }

    @Override
    protected int getSceneTag() {
        return 185822;
    }

    private class CollegeShareCallback extends HttpCallback<CollegeShareNet> {
        @Override
        public void onSuccess(int code, CollegeShareNet data) {

            // Fills the card from the response. study_time and percent are numbers and are turned
            // into strings with String.valueOf before setText.
            ImageLoader2.displayImagePlaceholder(mContext, data.getImage_url(), imageAvatar, R.mipmap.ic_default_avatar);
            textName.setText(data.getUser_name());
            textTime.setText(data.getNode_time());

            textLongTop.setText(String.valueOf(data.getStudy_time()));
            textLong.setText(data.getStudy_time_desc());

            textPercentTop.setText(String.valueOf(data.getPercent()));
            textPercent.setText(data.getPercent_desc());

            // A non-empty ranking description switches to the top background and shows the rank
            // block, e.g. ranking 5 gives "TOP.5". Otherwise the block is hidden with INVISIBLE,
            // so it keeps its space in the layout.
            if (!TextUtils.isEmpty(data.getRanking_desc())) {
                layoutRank.setVisibility(View.VISIBLE);
                imageBackground.setImageResource(R.mipmap.ic_college_rank_share_top);
                textRankTop.setText(String.format("TOP.%s", String.valueOf(data.getRanking())));
                textRank.setText(data.getRanking_desc());
            } else {
                layoutRank.setVisibility(View.INVISIBLE);
                imageBackground.setImageResource(R.mipmap.ic_college_rank_share_low);
            }
            String fileUrl = data.getQrcode_url();
            // The QR bitmap is drawn at qrCodeSize on both axes with no margin; if the encoder
            // returns null, imageCode keeps whatever it showed before.
            Bitmap bitmap = QrCodeEncoder.createQrBitmapWithMargin(fileUrl, qrCodeSize, qrCodeSize,
                    ResourceUtils.getColor(R.color.white),
                    ResourceUtils.getColor(R.color.grey02), 0);
            if (bitmap != null) {
                imageCode.setImageBitmap(bitmap);
            }

            // Set after every view is filled, so a share capture never sees a half-filled card.
            dataLoaded = true;
        }

        @Override
        public void onFail(int code, Throwable error) {

        }
    }
}
