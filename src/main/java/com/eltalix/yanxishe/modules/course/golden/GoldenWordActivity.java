/*
 * Shows a list of quotes passed in the "golden" extra above a bottom bar with a QR code, then
 * turns both into one image that can be saved locally or shared to WeChat. loadWords decodes the
 * extra into words and requests course info. GoldenNetCallback stores the response, and
 * bindNetData fills the list and loads the QR image. After 500 ms delays, fillEmptySpace pads the
 * list to centre it and captures the scroll content into listBitmap, while captureBottom captures
 * the bar into bottomBitmap. share() waits for the loading flag to clear and for both bitmaps,
 * stacks them off the main thread and passes the result to saveOrShare; all timers and that task
 * live in disposables.
 */
package com.eltalix.yanxishe.modules.course.golden;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.astonmartin.StorageUtils;
import com.eltalix.astonmartin.image.BitmapSaver;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.ViewCaptureUtils;
import com.eltalix.connect.JsonHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.permission.PermissionCallback;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.course.golden.adapter.GoldenAdapter;
import com.eltalix.yanxishe.modules.course.golden.api.GoldenApi;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenCourseInfo;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenEndItem;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenWordItem;
import com.eltalix.yanxishe.modules.course.golden.entity.net.GoldenNet;
import com.eltalix.yanxishe.modules.course.golden.model.GoldenModel;
import com.eltalix.yanxishe.modules.course.golden.widget.GoldenFillView;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoldenWordActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/share/golden/words";
    public static final String COURSE_ID = "course_id";
    public static final String ARTICLE_ID = "article_id";

    public static final String GOLDEN = "golden";

    /**
     * Sent to getGoldenInfo. It is also reported as content_no when articleId is empty.
     */
    public String courseId;

    /**
     * When non-empty, the share event is tagged as a note with this id.
     */
    public String articleId;

    /**
     * A URL-encoded JSON array of quote strings. loadWords rewrites it in place before decoding.
     */
    public String urlContent;

    /**
     * The decoded quotes, one list row each. Stays null until loadWords parses the extra.
     */
    private ArrayList<String> words;
    private List<GoldenModel> models;
    private GoldenCourseInfo courseInfo;

    /**
     * The last successful response. It is null until the request succeeds, and share() calls
     * loadWords again while it is null.
     */
    private GoldenNet goldenNet;

    private GoldenApi goldenApi;

    private GoldenNetCallback netCallback;


    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private GoldenAdapter adapter;
    private GoldenFillView headerFill, footerFill;
    private RelativeLayout bottomLayout;
    private ImageView backButton, codeImage;
    private TextView codeText;
    private LinearLayout saveLayout, wxLayout, friendLayout;

    private CallBackListener clickListener;

    private CompositeDisposable disposables;

    private Bitmap listBitmap, bottomBitmap;

    private LinearLayoutManager layoutManager;

    /**
     * The pixel height the content should fill: the bottom bar's top minus 51 dp. It is set after
     * layout by computeScrollLimit.
     */
    private int scrollLimit;

    /**
     * True from the moment the request starts until the QR image settles or the request fails.
     * share() only shows a toast while it is set.
     */
    private boolean loading = false;

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.golden_activity_main);
    }

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.nsv_golden);
        recyclerView = findViewById(R.id.recycler_golden);
        bottomLayout = findViewById(R.id.rl_golden_bottom);
        backButton = findViewById(R.id.iv_golden_back);
        codeImage = findViewById(R.id.iv_golden_code);
        codeText = findViewById(R.id.tv_golden_code);
        saveLayout = findViewById(R.id.ll_golden_save);
        wxLayout = findViewById(R.id.ll_golden_wx);
        friendLayout = findViewById(R.id.ll_golden_friend);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        disposables = new CompositeDisposable();

        clickListener = new CallBackListener();

        goldenApi = ServiceLocator.getInstance().create(GoldenApi.class);

        netCallback = new GoldenNetCallback();

        layoutManager = new LinearLayoutManager(mContext);

    }

    @Override
    protected void bindData() {
        super.bindData();

        headerFill = new GoldenFillView(mContext);
        footerFill = new GoldenFillView(mContext);
        // post() defers the computation until bottomLayout has been laid out; before that,
        // getTop() would still be 0.
        bottomLayout.post(this::computeScrollLimit);

        // Nested scrolling is turned off so that the outer NestedScrollView does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        loadWords();

    }

    private void computeScrollLimit() {
        // Example: with the bar's top at 1800 px and a density of 3, 17 * 3 = 51 dp is 153 px, so
        // the limit is 1647 px.
        scrollLimit = bottomLayout.getTop() - DensityHelper.getInstance().dp2px(17 * 3f);
    }

    private void loadWords() {
        // Each failure here (empty extra, empty decode, empty list) shows the same error toast,
        // and the adapter stays null.
        if (!TextUtils.isEmpty(urlContent)) {
            // 将后面不是两位十六进制数的 % 编码为 %25，避免解码出错
            urlContent = urlContent.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            String decode = null;
            try {
                // URLDecoder also turns '+' into a space. If the charset exception is caught,
                // decode stays null and the error toast follows.
                decode = URLDecoder.decode(urlContent, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(decode)) {
                // Parsed as a raw ArrayList. A null or empty result shows the error toast.
                words = JsonHelper.getInstance().fromJson(decode, ArrayList.class);
                if (words != null && words.size() > 0) {
                    models = new ArrayList<>();
                    // The adapter is bound to an empty models list now; rows appear when
                    // bindNetData calls setNewData.
                    adapter = new GoldenAdapter(models);
                    adapter.bindToRecyclerView(recyclerView);
                    // Set before the request, so share taps made before the response arrives only
                    // show a toast.
                    loading = true;
                    RequestExecutor.execute(goldenApi.getGoldenInfo(courseId), netCallback.bindToLifeCycle(this));
                } else {
                    ToastUtils.show(getString(R.string.gold_word_info_error));
                }
            } else {
                ToastUtils.show(getString(R.string.gold_word_info_error));
            }
        } else {
            ToastUtils.show(getString(R.string.gold_word_info_error));
        }
    }


    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        saveLayout.setOnClickListener(clickListener);
        wxLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
    }

    /**
     * The checks run in order. While loading, it only shows a toast. With no response yet, it
     * shows a toast and calls loadWords again. If there is a QR URL but the QR view has no
     * drawable, it rebinds the response to reload the image. Only after these checks, and with
     * both captures present, does it compose the image.
     */
    private void share(final SHARE_MEDIA share_media, final boolean save) {
        if (loading) {
            ToastUtils.show(getString(R.string.gold_share_image_loading));
            return;
        }
        if (goldenNet == null) {
            ToastUtils.show(getString(R.string.gold_share_image_loading));
            loadWords();
            return;
        }
        if (goldenNet.getWxapp_info() != null
                && !TextUtils.isEmpty(goldenNet.getWxapp_info().getWxapp_qrcode())
                && codeImage.getDrawable() == null) {
            ToastUtils.show(getString(R.string.gold_share_image_loading));
            loading = true;
            bindNetData(goldenNet);
            return;
        }
        if (adapter != null && listBitmap != null && bottomBitmap != null) {
            showLoading();
            // Composing runs on a new thread and delivers to the main thread. A failure only hides
            // the progress, with no toast.
            disposables.add(Observable.fromCallable(this::makeShareImage)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> saveOrShare(save, share_media, bitmap),
                            throwable -> hideLoadingProgress()));
        } else {
            ToastUtils.show(getString(R.string.gold_share_image_loading));
        }

        // Tracking runs for every call that passes the first three checks, even when the image was
        // not ready. way stays null for any media other than the two WeChat targets.
        String way = null;
        EventProperties properties = new EventProperties();
        if (save) {
            way = "local";
        } else {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                way = "wechat";
            }
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                way = "post";
            }
        }
        // 埋点：分享
        properties.put("share_way", way);
        properties.put("page_id", getRouterPath());
        // A non-empty articleId tags the event as a note with that id; otherwise it is tagged as a
        // text quote with courseId.
        if (!TextUtils.isEmpty(articleId)) {
            properties.put("content_type", "笔记");
            properties.put("content_no", articleId);
        } else {
            properties.put("content_type", "文字金句");
            properties.put("content_no", courseId);
        }
        EventTracker.track(properties);

    }

    /**
     * RxJava rethrows fatal errors such as OutOfMemoryError instead of passing them to onError.
     * Wrapping the error in an Exception lets share()'s error handler hide the progress.
     */
    private Bitmap makeShareImage() throws Exception {
        try {
            return composeShareImage();
        } catch (OutOfMemoryError e) {
            throw new Exception(e);
        }
    }

    /**
     * Runs on the main thread, and a null bitmap does nothing. Saving happens only when mContext
     * is an AbsBaseActivity and only after storage permission is granted. Sharing casts mContext
     * to Activity.
     */
    private void saveOrShare(boolean save, final SHARE_MEDIA share_media, final Bitmap bitmap) throws Exception {
        hideLoadingProgress();
        if (bitmap != null) {
            if (save) {
                if (mContext instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) mContext).doRequestStoragePermission(new PermissionCallback() {
                        @Override
                        public void onDenied() {
                            ToastUtils.show("存储权限获取失败，无法保存图片");
                        }

                        @Override
                        public void onGranted() {
                            // The file name is the current time in milliseconds plus .jpg, inside
                            // StorageUtils.getPictureDir().
                            File file = new File(StorageUtils.getPictureDir() + System.currentTimeMillis() + ".jpg");
                            BitmapSaver.save(mContext, file, bitmap);
                            ToastUtils.show("保存成功");
                        }
                    });
                }
            } else {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    new ShareActionHelper((Activity) mContext).shareImage(SHARE_MEDIA.WEIXIN, bitmap);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    new ShareActionHelper((Activity) mContext).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                }
            }
        }

    }

    /**
     * Sums the heights of the scroll view's direct children, which gives the full scrolled content
     * height rather than the visible viewport.
     */
    private int getContentHeight() {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        return height;
    }

    private Bitmap captureScrollView() {
        int h = getContentHeight();

        // RGB_565 uses 2 bytes per pixel and has no alpha; for example, 1080 x 3000 takes about
        // 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    private Bitmap composeShareImage() {
        // The width and pixel config come from listBitmap. Example: a 1080 x 2400 list over a bar
        // 500 px tall gives 1080 x 2900, with the bar drawn at y 2400.
        Bitmap bitmap = Bitmap.createBitmap(listBitmap.getWidth(), listBitmap.getHeight() + bottomBitmap.getHeight(), listBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(listBitmap, new Matrix(), null);
        canvas.drawBitmap(bottomBitmap, 0, listBitmap.getHeight(), null);
        return bitmap;
    }

    private void bindNetData(GoldenNet data) {
        // Clearing first cancels any pending capture timers and any running compose task from an
        // earlier bind or share.
        disposables.clear();
        if (data.getCourse_info() != null) {
            // When the response has no course info, the earlier courseInfo is kept.
            courseInfo = data.getCourse_info();
        }
        if (data.getWxapp_info() != null) {
            if (!TextUtils.isEmpty(data.getWxapp_info().getLead_wording()) && !TextUtils.isEmpty(data.getWxapp_info().getTips_wording())) {
                // Only set when both wordings are non-empty; they are joined with a newline.
                codeText.setText(String.format("%s\n%s", data.getWxapp_info().getLead_wording(), data.getWxapp_info().getTips_wording()));
            }
            if (!TextUtils.isEmpty(data.getWxapp_info().getWxapp_qrcode())) {
                // loading stays true until Glide reports back. Both outcomes clear it, but only
                // success schedules the bottom-bar capture.
                ImageLoader.load(mContext, data.getWxapp_info().getWxapp_qrcode(),
                        codeImage, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                loading = false;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                loading = false;
                                scheduleBottomCapture();
                                return false;
                            }
                        });
            } else {
                loading = false;
                scheduleBottomCapture();
            }
        } else {
            loading = false;
            scheduleBottomCapture();
        }

        if (models == null) {
            models = new ArrayList<>();
        }
        // The list is cleared and refilled in place, so a rebind never duplicates rows.
        models.clear();

        if (words != null && words.size() > 0) {
            // 添加内容
            for (int i = 0; i < words.size(); i++) {
                // 添加金句
                GoldenModel model = new GoldenModel();
                model.setType(1);
                GoldenWordItem item = new GoldenWordItem();
                item.setContent(words.get(i));
                if (i == words.size() - 1) {
                    item.setShowDivider(false);
                } else {
                    item.setShowDivider(true);
                }
                model.setGoldenWordItem(item);

                models.add(model);
            }

            // 添加结尾
            GoldenModel model = new GoldenModel();
            // Type 1 is used for quote rows and type 2 for the single end row, which carries
            // courseInfo; courseInfo may be null.
            model.setType(2);
            GoldenEndItem item = new GoldenEndItem();
            item.setCourseInfo(courseInfo);
            model.setGoldenEndItem(item);

            models.add(model);

            if (adapter != null) {
                adapter.setNewData(models);
                // Heights are read 500 ms after the new data is set, once the rows have been laid
                // out.
                disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::fillEmptySpace));
            }
        }
    }

    /**
     * h leaves out any fill views from an earlier pass, so repeated runs measure the bare content.
     * Example: a limit of 1647 and content of 1047 leave 600, giving 300 px above and 300 px
     * below; with an odd remainder, integer division drops 1 px.
     */
    private void fillEmptySpace(Long aLong) throws Exception {
        int h = getContentHeight();
        if (adapter.getHeaderLayoutCount() > 0) {
            h -= headerFill.getHeight();
        }
        if (adapter.getFooterLayoutCount() > 0) {
            h -= footerFill.getHeight();
        }
        int remain = scrollLimit - h;
        if (remain > 0) {
            // 内容不足时上下填充空白，使内容居中
            int need = remain / 2;
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            headerFill.setFillHeight(need);
            footerFill.setFillHeight(need);
            adapter.addHeaderView(headerFill);
            adapter.addFooterView(footerFill);
            // The capture waits another 500 ms so that the padded layout is drawn first.
            disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::showListAndCapture));
        } else {
            // When the content already reaches the limit, it is captured right away with no
            // padding.
            recyclerView.setVisibility(View.VISIBLE);
            listBitmap = captureScrollView();
        }
    }

    private void showListAndCapture(Long aLong) throws Exception {
        recyclerView.setVisibility(View.VISIBLE);
        listBitmap = captureScrollView();
    }

    /**
     * Scheduled after the QR image loads, or directly by bindNetData when there is no QR URL or no
     * wxapp info.
     */
    private void scheduleBottomCapture() {
        disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::captureBottom));
    }

    private void captureBottom(Long aLong) throws Exception {
        bottomBitmap = ViewCaptureUtils.capture(bottomLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Cancels pending capture timers and any running compose task.
            disposables.clear();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185796;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_golden_back:
                    finish();
                    break;
                case R.id.ll_golden_save:
                    // Saving passes null media; share() then reports way as "local".
                    share(null, true);
                    break;
                case R.id.ll_golden_wx:
                    share(SHARE_MEDIA.WEIXIN, false);
                    break;
                case R.id.ll_golden_friend:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, false);
                    break;
                default:
                    break;
            }
        }
    }

    private class GoldenNetCallback extends SimpleCallback {

        @Override
        public void onSuccess(int pid, BaseNetData data) {
            // The response is cast, so this callback must only receive GoldenNet data.
            onNetData(pid, (GoldenNet) data);
        }

        public void onNetData(int pid, GoldenNet data) {
            // Stored before binding so that share() can tell a response has arrived.
            goldenNet = data;
            bindNetData(goldenNet);
        }

        @Override
        public void onFail(int pid, Throwable tr) {
            // goldenNet stays null, so the next share tap shows a toast and calls loadWords again.
            loading = false;
            ToastUtils.show(getString(R.string.get_gold_word_info_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate so that the whole creation falls inside it. The
        // other overrides bracket super with begin and end markers.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
