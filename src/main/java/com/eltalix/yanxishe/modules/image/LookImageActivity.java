package com.eltalix.yanxishe.modules.image;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.github.drarilio.sketch.ImageViewExtensionsKt;
import com.github.drarilio.sketch.zoom.OnViewTapListener;
import com.github.drarilio.sketch.zoom.SketchZoomImageView;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.ActivityLookImageBinding;
import analytics.ShareTrack;
import com.eltalix.yanxishe.modules.share.HDShareManager;
import com.eltalix.yanxishe.tools.ImageDownloadHelper;
import com.eltalix.yanxishe.tools.system.setting.AppSystemSettingKt;
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus;
import com.eltalix.yanxishe.widget.HackyProblematicViewGroup;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ppt预览界面
 *
 * 带版权功能：{@link #LIMIT_COPYRIGHT}
 *     1.禁止截屏、下载
 */
@Route(path = LookImageActivity.ROUTER_PATH)
public class LookImageActivity extends AbsBaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String IMAGES = "images";
    public static final String INDEX = "index";
    public static final String UGC_LIVE_TYPE = "ugc_live_type";
    public static final String CONTENT_TYPE = "content_type";
    public static final String SHARE_OBJ_TYPE = "share_obj_type";

    public static final String COURSE_ID = "course_id";
    public static final String SHARE_SOURCE = "share_source";

    public final static String ADD_COURSE_INFO = "ADD_COURSE_INFO";

    public static final String ROUTER_PATH = "/course/preview/image";

    public static final String LIMIT_COPYRIGHT = "copyright";

    ActivityLookImageBinding binding;

    @Autowired(name = ADD_COURSE_INFO)
    public boolean addCourseInfo;
    @Autowired(name = LIMIT_COPYRIGHT)
    public boolean isLimitCopyright = false;
    @Autowired(name = IMAGES)
    public ArrayList<String> mList;
    @Autowired(name = CONTENT_TYPE)
    public String mContentType = "课程";
    @Autowired(name = SHARE_OBJ_TYPE)
    public String mShareObjType = "图片";
    @Autowired(name = COURSE_ID)
    public String mCourseId;
    @Autowired(name = INDEX)
    public int mIndex;
    /**
     * Used by the pager adapter to inflate each page.
     */
    private Context context = this;
    /**
     * One slot per url, filled as the adapter creates each page; sized in initData.
     */
    private SketchZoomImageView[] imageViews;
    /**
     * Stays null when the starting index is out of range, which makes share and download do
     * nothing until a page is selected.
     */
    private String currentUrl;    //当前显示的图片地址
    private ContentObserver mediaObserver;
    @Autowired(name = SHARE_SOURCE)
    public int shareSource;
    @Autowired(name = "page_from")
    public String pageFrom;


    /**
     * Builds the share payload from the launch fields; a JSONException is printed and whatever was
     * put before it is still returned. The course id fills both content_no and course_id, and only
     * when it is non-empty.
     */
    private JSONObject buildShareParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("page_id", pageFrom);
            params.put("content_type", mContentType);
            params.put("share_obj_type", mShareObjType);
            if (!TextUtils.isEmpty(mCourseId)) {
                params.put("content_no", mCourseId);
                params.put("course_id", mCourseId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void onShareClick() {
        if (isLimitCopyright) {
            ToastUtils.showShort("版权受限，该PPT不支持下载或分享");
            return;
        }
        shareImage();
    }

    /**
     * Position 0 shares and position 1 downloads, following the order of the dialog's item array;
     * any other position is ignored.
     */
    private void onActionItemSelected(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                onShareClick();
                break;
            case 1:
                onDownloadClick();
                break;
            default:
                break;
        }
    }

    private void onDownloadClick() {
        if (isLimitCopyright) {
            ToastUtils.showShort("版权受限，该PPT不支持下载或分享");
            return;
        }
        // currentUrl is null when the starting index was invalid and no page has been selected
        // since.
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        new ImageDownloadHelper(LookImageActivity.this)
                .saveImageWithPermission(currentUrl, null);
        // Counted as a local share in analytics, subject to the share-source check in
        // trackLocalShare.
        trackLocalShare();
    }

    private void trackLocalShare() {
        // Only the source value 10 is tracked; the properties mirror buildShareParams, with
        // share_way fixed to local.
        if (shareSource == 10) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", pageFrom);
            properties.put("share_way", "local");
            properties.put("content_type", mContentType);
            properties.put("share_obj_type", mShareObjType);
            if (!TextUtils.isEmpty(mCourseId)) {
                properties.put("content_no", mCourseId);
                properties.put("course_id", mCourseId);
            }
            ShareTrack.trackShareWayClick(properties);
        }
    }

    private void shareImage() {
        if (!TextUtils.isEmpty(currentUrl)) {
            // Hands the current url to the share manager together with the payload from
            // buildShareParams.
            HDShareManager.getInstance().shareText(this, currentUrl, buildShareParams(), false, false, null);
        }
    }

    /**
     * Callback for configureSystemBars that ignores the reported status.
     */
    private static Unit onSystemBarsStatus(SystemBarsStatus systemBarsStatus) {
        return null;
    }

    @Override
    protected int getSceneTag() {
        return 185742;
    }

    @Override
    protected void bindData() {
        // The adapter is set before setCurrentItem so the pager has pages to jump to.
        binding.lookPager.setAdapter(pagerAdapter);
        binding.lookPager.setCurrentItem(mIndex);
        if (mList != null) {
            // Keeping every page offscreen means pages are not torn down while paging, so each
            // imageViews slot keeps its view.
            binding.lookPager.setOffscreenPageLimit(mList.size());
        }
        if (mList != null) {
            // The counter is one-based: mIndex 2 in a list of 5 shows 3/5.
            binding.pageText.setText(String.format("%s/%s", String.valueOf(mIndex + 1), String.valueOf(mList.size())));
        }
    }

    @Override
    protected void bindListener() {
        binding.ivPptShare.setOnClickListener(this);
        binding.ivPptDownload.setOnClickListener(this);

        // 滑动时改变Indicator
        binding.lookPager.addOnPageChangeListener(this);
        if (isLimitCopyright) {
            mediaObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange, @Nullable Uri uri) {
                    super.onChange(selfChange, uri);
                    if (isLimitCopyright) {
                        ToastUtils.showShort("版权受限，不支持截屏");
                    }
                }
            };
            // Passing true also notifies for descendant uris of the images collection.
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // A RuntimeException thrown while dispatching is printed, and the event is reported as
            // consumed instead of propagating.
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void initData() {
        // Fallback when no list came through the serialized extra: the same key is read as a JSON
        // string and parsed with Gson, and the index is read again with 0 as its default.
        if (ArrayUtils.isEmpty(mList)) {
            String arrString = getIntent().getStringExtra(IMAGES);
            mList = HDSingleInstance.getGson().fromJson(arrString, ArrayList.class);
            mIndex = getIntent().getIntExtra(INDEX, 0);
        }
        Bundle bundle = getIntent().getExtras();
        // These reads override the injected values; missing keys fall back to null, the same
        // defaults as the field initialisers, and 0 respectively.
        pageFrom = bundle.getString("page_from");
        mContentType = bundle.getString("content_type", "课程");
        mShareObjType = bundle.getString("share_obj_type", "图片");
        shareSource = bundle.getInt(SHARE_SOURCE);
        // Sized to the list so the adapter can store each page by its position.
        if (mList != null) {
            imageViews = new SketchZoomImageView[mList.size()];
        }
        // Only a valid index sets the starting url; otherwise currentUrl stays null until a page
        // is selected.
        if (ArrayUtils.isValidIndex(mList, mIndex)) {
            currentUrl = mList.get(mIndex);
        }
    }

    @Override
    protected void initView() {

        AppSystemSettingKt.configureSystemBars(LookImageActivity.this,
                true, false, false,
                0, 0,
                LookImageActivity::onSystemBarsStatus);

    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass handler; instead it returns the current url under
        // "url" through the base class's result overload and fades out. Page taps also end up
        // here.
        Bundle bundle = new Bundle();
        bundle.putString("url", currentUrl);
        setResult(RESULT_OK, true, bundle);
        overridePendingTransition(0, R.anim.umeng_socialize_fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ppt_share) {
            onShareClick();
        } else if (id == R.id.iv_ppt_download) {
            onDownloadClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentUrl in step with the visible page, so share and download act on the image
        // on screen.
        currentUrl = mList.get(position);
        binding.pageText.setText(String.format("%s/%s",
                String.valueOf(position + 1),
                String.valueOf(mList.size())));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void setContentView() {
        // The secure flag is added before the content view is set, blocking screenshots and screen
        // recording of this window.
        if (isLimitCopyright) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        binding = ActivityLookImageBinding.inflate(
                LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setSwipeBackEnable(false);
        overridePendingTransition(R.anim.umeng_socialize_fade_in, 0);
    }

    public void showActionDialog() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
        new MaterialDialog.Builder(this)
                .items(R.array.action_item)
                .itemsCallback((dialog, itemView, position, text) -> {
                    onActionItemSelected(dialog, itemView, position, text);
                })
                .show();
    }


    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without a parent and added to the container below; the cast
            // requires the layout root to be a HackyProblematicViewGroup.
            RelativeLayout view = (HackyProblematicViewGroup) LayoutInflater.from(context).inflate(R.layout.page_info, null);
            final View loadingView = view.findViewById(R.id.tv_loading);
            SketchZoomImageView imageView = (SketchZoomImageView) view.findViewById(R.id.page_image);
            ImageViewExtensionsKt.displayImage(imageView, mList.get(position), builder -> {
                // The first callback shows the loading view when the request starts, and the other
                // three, including error and success, hide it, so a failed load leaves the
                // indicator hidden.
                builder.listener(request -> {
                    loadingView.setVisibility(View.VISIBLE);
                    return null;
                }, request -> {
                    loadingView.setVisibility(View.GONE);
                    return null;
                }, (request, errorResult) -> {
                    loadingView.setVisibility(View.GONE);
                    return null;
                }, (request, successResult) -> {
                    loadingView.setVisibility(View.GONE);
                    return null;
                });
                return null;
            });

            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(@NonNull View view, float x, float y) {
                    // A tap on the image behaves like back and returns the current url.
                    onBackPressed();
                }
            });

            // The array was sized in initData; this line is only reached when mList is non-null,
            // because getCount returns 0 otherwise.
            imageViews[position] = imageView;

            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }
    };

}
