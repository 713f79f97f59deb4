/*
 * Shows a camp study report card and lets the user share it as an image. initView sets up a white
 * toolbar that finishes the screen, with the page title written into tv_title. initData waits for
 * the first layout of the share area and then sizes the logo, avatar, icons, columns and text as
 * fixed fractions of its width. bindData requests the report; on success bindReport fills the
 * avatar and name from UserManager and the counts from the summary, and failures are ignored. The
 * two share buttons take a snapshot of the share area once, reuse it for WeChat friends or
 * moments, and onDestroy recycles it.
 */
package com.eltalix.yanxishe.modules.camp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.astonmartin.ClickUtil;
import com.eltalix.bugatti.BitmapUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.camp.api.CampService;
import com.eltalix.yanxishe.modules.camp.bean.CampShareBean;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CampStudyReportActivity extends AbsBaseActivity {

    @BindView(R.id.iv_camp_study_report_logo)
    ImageView mIvCampStudyReportLogo;
    @BindView(R.id.ring_avatar)
    RoundWebImageView mRingAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_study_number)
    TextView mTvStudyNumber;
    @BindView(R.id.tv_homework_excelent_number)
    TextView mTvHomeworkExcelentNumber;
    @BindView(R.id.tv_study_parise_number)
    TextView mTvPariseNumber;
    @BindView(R.id.tv_homework_number)
    TextView mTvHomeworkNumber;
    @BindView(R.id.iv_study)
    ImageView mIvStudy;
    @BindView(R.id.iv_study_parise)
    ImageView mIvParise;
    @BindView(R.id.iv_homework)
    ImageView mIvHomework;
    @BindView(R.id.iv_homework_excelent)
    ImageView mIvHomeworkExcelent;
    @BindView(R.id.layout_study_number)
    LinearLayout mLayoutStudy;
    @BindView(R.id.layout_parise_number)
    LinearLayout mLayoutParise;
    @BindView(R.id.layout_homework_number)
    LinearLayout mLayoutHomeWork;
    @BindView(R.id.layout_excelent_number)
    LinearLayout mLayoutExcelent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.share_layout)
    ConstraintLayout mShareLayout;

    private Toolbar toolbar;
    /**
     * Created on the first share tap and reused by both share buttons; recycled and cleared in
     * onDestroy.
     */
    private Bitmap   shareBitmap;

    @Override
    protected void setContentView() {
        // The status bar style is applied before the layout is inflated.
        StatusBarHelper.setStatusBar(this, mStatusType);
        setContentView(R.layout.activity_camp_study_report_v3);
    }

    @Override
    protected void initView() {
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setBackgroundColor(Color.WHITE);
        // The toolbar's own title is left blank so that only the tv_title text shows.
        toolbar.setTitle("");
        TextView title = findViewById(R.id.tv_title);
        title.setText("学习记录");
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Sizing waits for a layout pass because getWidth returns 0 before the view has been
        // measured.
        mShareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the resizing runs once; the layout-param
                // changes below trigger further layout passes.
                mShareLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = mShareLayout.getWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvCampStudyReportLogo.getLayoutParams();
                if (layoutParams != null) {
                    // The logo width is 51.7% of the share area's width, for example 517 px when
                    // the area is 1000 px wide.
                    layoutParams.width = (int) (width * 0.517f);
                }
                mIvCampStudyReportLogo.setLayoutParams(layoutParams);

                layoutParams = (ConstraintLayout.LayoutParams) mRingAvatar.getLayoutParams();
                if (layoutParams != null) {
                    // The avatar is kept square at 21.8% of the width, which is 218 by 218 px for
                    // a 1000 px area.
                    layoutParams.width = (int) (width * 0.218f);
                    layoutParams.height = layoutParams.width;
                }
                mRingAvatar.setLayoutParams(layoutParams);

                // Text sizes are set in raw pixels in proportion to the width, so a 1000 px area
                // gives a 43 px name and 97 px count numbers.
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.043f);
                mTvStudyNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.097f);
                mTvPariseNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.097f);
                mTvHomeworkNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.097f);
                mTvHomeworkExcelentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.097f);

                // Each icon gets a new LayoutParams 14.6% of the width wide (146 px at 1000 px)
                // with wrap_content height; this replaces any margins or weights the layout file
                // gave it.
                int iconSize = (int) (width * 0.146f);
                mIvStudy.setLayoutParams(new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));
                mIvParise.setLayoutParams(new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));
                mIvHomework.setLayoutParams(new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));
                mIvHomeworkExcelent.setLayoutParams(new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Each of the four count columns is set to 27% of the width, or 270 px at 1000 px,
                // by editing its existing LayoutParams in place.
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mLayoutStudy.getLayoutParams();
                linearLayoutParams.width = (int) (width * 0.27f);
                linearLayoutParams = (LinearLayout.LayoutParams) mLayoutParise.getLayoutParams();
                linearLayoutParams.width = (int) (width * 0.27f);
                linearLayoutParams = (LinearLayout.LayoutParams) mLayoutHomeWork.getLayoutParams();
                linearLayoutParams.width = (int) (width * 0.27f);
                linearLayoutParams = (LinearLayout.LayoutParams) mLayoutExcelent.getLayoutParams();
                linearLayoutParams.width = (int) (width * 0.27f);

                // Title and date text scale the same way, giving 37 px and 34 px for a 1000 px
                // area.
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.037f);
                mTvCreateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.034f);
            }
        });
    }

    @Override
    protected void bindData() {
        loadReport();
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the snapshot's pixel memory; the field is nulled so nothing can reuse
        // the recycled bitmap.
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @SuppressLint("CheckResult")
    private void bindReport(CampShareBean data) {
        // A null report leaves the screen as inflated. A null summary fills the name, avatar,
        // title and date but leaves the four counts at their layout defaults.
        if (data != null) {
            String url = UserManager.getInstance().getAvatarUrl();
            String name = UserManager.getInstance().getUserName();
            mRingAvatar.setImageUrl(url);
            mTvName.setText(name);
            // The report title is wrapped in book-title brackets, so Foo is shown as 《Foo》.
            mTvTitle.setText(String.format("《%1$s》", data.getTitle()));
            mTvCreateTime.setText(data.getShareTime());

            // The same condensed font from assets is applied to all four count numbers.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
            mTvStudyNumber.setTypeface(typeFace);
            mTvPariseNumber.setTypeface(typeFace);
            mTvHomeworkNumber.setTypeface(typeFace);
            mTvHomeworkExcelentNumber.setTypeface(typeFace);

            if (data.getSummary() != null) {
                CampShareBean.ShareBean shareBean = data.getSummary();
                // Each count is shown as its plain decimal string, for example 12.
                mTvStudyNumber.setText(String.valueOf(shareBean.getLearningDays()));
                mTvPariseNumber.setText(String.valueOf(shareBean.getTotalThumbNum()));
                mTvHomeworkNumber.setText(String.valueOf(shareBean.getFinishNum()));
                mTvHomeworkExcelentNumber.setText(String.valueOf(shareBean.getExcellentNum()));
            }
        }
    }

    private void loadReport() {
        CampService service = ServiceFactory.getInstance().create(CampService.class);
        // The request result goes to ReportCallback, which is tied to this activity through
        // bindLifecycle(this).
        RequestExecutor.execute(service.getStudyReport(), new ReportCallback().bindLifecycle(this));
    }

    @OnClick(R.id.tv_study_report_friend)
    public void shareToFriend() {
        // A tap is ignored when ClickUtil.isFastClick(3000) reports it as too fast, which limits
        // repeated share attempts.
        if (!ClickUtil.isFastClick(3000)) {
            if (shareBitmap == null) {
                // The snapshot is taken only on the first share and then reused, so later shares
                // send that same image.
                shareBitmap = getBitmapByView();
            }
            new ShareHelper(this).shareImage(SHARE_MEDIA.WEIXIN, shareBitmap);
        }
    }

    @OnClick(R.id.tv_study_report_circle)
    public void shareToCircle() {
        if (!ClickUtil.isFastClick(3000)) {
            if (shareBitmap == null) {
                shareBitmap = getBitmapByView();
            }
            // Same flow as shareToFriend, but the target is the WeChat moments feed.
            new ShareHelper(this).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
        }
    }

    /**
     * 根据分享区域的View生成对应Bitmap
     */
    public Bitmap getBitmapByView() {
        // The bitmap captures whatever the share area shows at that moment, including its current
        // sizing and text.
        Bitmap originBitmap = BitmapUtils.createBitmap(mShareLayout);
        return originBitmap;
    }

    /**
     * Passes a successful response to bindReport; onFail does nothing, so a failed request leaves
     * the screen unchanged and shows no error.
     */
    private class ReportCallback extends BaseCallback<CampShareBean> {

        @Override
        public void onSuccess(int tag, CampShareBean data) {
            bindReport(data);
        }

        @Override
        public void onFail(int tag, Throwable t) {
        }
    }
}
