/*
 * Builds a shareable quote poster from the quotes and course bean passed in the intent: the views
 * are filled with a QR code for the share URL, the teacher's name and title, the chosen quotes and
 * an optional cover picture. Two radio buttons placed in the toolbar switch the cover picture on
 * and off, and an optional menu action toggles the QR code. The user can replace the cover by
 * picking and then cropping an image, which first needs storage permission. Saving and both WeChat
 * buttons capture the share layout as a bitmap, pass it to the saver or share helper, then report
 * two analytics events. Any change to what the poster shows clears the share layout's drawing
 * cache.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.DisseminateService;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.ScreenshotHelper;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracking.EventReporter;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.disseminate.DisseminateCropActivity;
import com.eltalix.yanxishe.modules.share.LocalImageSaver;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.tools.EventTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description:精彩语录
 */
@RuntimePermissions
public class ReplayPosterActivity extends AbsBaseActivity {

    /**
     * Values for EXTRA_KEY_CHECKED_ITEM; initData treats 100 as picture mode and any other value,
     * not only 110, as list mode.
     */
    public static final int EXTRA_CHECKED_PICTURE = 100;
    public static final int EXTRA_CHECKED_LIST = 110;

    public static final String EXTRA_KEY_CHECKED_ITEM = "extra_key_checked_item";

    public static final String EXTRA_KEY_SELECT_GOOD_WORDS = "extra_key_select_good_words";

    public static final String EXTRA_KEY_COURSE_GOOD_WORD_BEAN = "extra_key_course_good_word_bean";

    /**
     * Request code for the crop screen; the picker is started with the literal code 1, which
     * onActivityResult matches separately.
     */
    public static final int REQUEST_CROP_PICTURE = 2;


    // 分享成图片类型
    private RadioButton imageRadio;
    private RadioButton listRadio;

    // 按钮监听器
    private ReplayPosterActivity.CallBackListener clickListener;

    // 底部分享
    private ViewGroup shareLayout;
    // 二维码
    private ImageView qrCodeView;

    // 语录子view容器
    private ViewGroup wordsLayout;
    private TextView authorView;

    private TextView introduceView;

    // 添加图片
    private ImageView addPictureView;

    private ImageView pictureView;

    private ViewGroup shareViewLayout;

    private TextView scanView;

    // 保存图片
    private ViewGroup saveLayout;
    // 微信好友
    private ViewGroup weixinLayout;
    // 微信朋友圈
    private ViewGroup friendLayout;
    /**
     * Menu action view for the QR toggle; it is assigned only when onCreateOptionsMenu inflates
     * the menu, and toggleQr is reached only through its click.
     */
    private TextView qrToggleView;

    /**
     * Starts as picture mode and is overwritten in initData from the intent, which also falls back
     * to picture mode when the extra is missing.
     */
    private int checkedItem = EXTRA_CHECKED_PICTURE;
    /**
     * Quotes shown on the poster, read from the intent; when null, no quote rows are added and the
     * analytics count is omitted.
     */
    private List<CourseGoodWordBean.CourseGoodWord> selectedWords;
    private CourseGoodWordBean goodWordBean;

    /**
     * The title is emptied because the toolbar's content is the picture/list radio pair added by
     * addTitleView; navigation simply finishes the activity.
     */
    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBar(this, mStatusType);
        setContentView(R.layout.activity_replay_poster);

        Toolbar toolbar = getActionBarToolbar();
        // 这里只是自己用自己的方式布局,本质Toolbar生命周期依然使用 ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
        toolbar.setTitle("");
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText("");
        toolbar.setNavigationOnClickListener((view) -> this.finish());
        addTitleView(toolbar);
    }

    /**
     * Inflated against the toolbar with attachToRoot false so toolbar layout params apply, then
     * added explicitly; with no toolbar the radio fields stay null, so initData and bindListener
     * need a toolbar.
     */
    private void addTitleView(Toolbar toolbar) {
        if (toolbar != null) {
            View titleView = LayoutInflater.from(mContext).inflate(R.layout.widget_replay_poster_title_view, toolbar, false);
            imageRadio = titleView.findViewById(R.id.rd_title_image);
            listRadio = titleView.findViewById(R.id.rd_title_list);
            toolbar.addView(titleView);
        }
    }

    @Override
    protected void initView() {
        shareLayout = findViewById(R.id.layout_bottom_share);
        shareLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));

        qrCodeView = findViewById(R.id.iv_qr_code);

        wordsLayout = findViewById(R.id.layout_words);

        authorView = findViewById(R.id.tv_author);

        introduceView = findViewById(R.id.tv_introduce);

        addPictureView = findViewById(R.id.iv_poster_add_pictrue);
        pictureView = findViewById(R.id.iv_picture);

        shareViewLayout = findViewById(R.id.layout_share_view);

        scanView = findViewById(R.id.tv_scan);

        saveLayout = findViewById(R.id.layout_custom_share_picture_save);
        weixinLayout = findViewById(R.id.layout_custom_share_weixin);
        friendLayout = findViewById(R.id.layout_custom_share_friend);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();

        // 计算一个正确的比例
        ViewGroup.LayoutParams pictureLayoutParams = pictureView.getLayoutParams();
        // Width is the screen width less 30dp, and height divides it by the same ratio startCrop
        // passes to the crop screen; e.g. a 1080px screen at density 3 gives 1080−90 = 990px wide
        // and (int)(990 / 1.6273584) = 608px high.
        int width = DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(30.0F);
        pictureLayoutParams.width = width;
        pictureLayoutParams.height = (int) (width / 1.6273584f);

        ViewGroup.LayoutParams addLayoutParams = addPictureView.getLayoutParams();
        // The add button is pushed down by half the picture height (304px in that example) only
        // when its params support margins.
        if (addLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) addLayoutParams).setMargins(0, pictureLayoutParams.height / 2 , 0, 0);
        }

        checkedItem = getIntent().getIntExtra(EXTRA_KEY_CHECKED_ITEM, EXTRA_CHECKED_PICTURE);
        // Unchecked casts: the extras must hold a List of CourseGoodWord and a CourseGoodWordBean,
        // or a ClassCastException is thrown; absent extras give null.
        selectedWords = (List<CourseGoodWordBean.CourseGoodWord>) getIntent().getSerializableExtra(EXTRA_KEY_SELECT_GOOD_WORDS);
        goodWordBean = (CourseGoodWordBean) getIntent().getSerializableExtra(EXTRA_KEY_COURSE_GOOD_WORD_BEAN);

        // 设置选择框
        if (checkedItem == EXTRA_CHECKED_PICTURE) {
            imageRadio.setChecked(true);
            setPictureVisible(true);
        } else {
            listRadio.setChecked(true);
            setPictureVisible(false);
        }
    }

    @Override
    protected void bindData() {
        // Without a course bean, the QR code, cover, texts and QR visibility keep their layout
        // defaults; quote rows are still added.
        if (goodWordBean != null) {
            String shareUrl = goodWordBean.getShare_url();
            Bitmap bitmap = createQrBitmap(shareUrl);
            // A null QR bitmap leaves the QR view with its layout image.
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }

            // 加载海报(封面)
            loadPoster(goodWordBean.getGood_words_img_url());
            // 文字列表相关UI
            authorView.setText(goodWordBean.getTeacher_name());
            introduceView.setText(goodWordBean.getTeacher_title());

            // The bean decides initial QR visibility; onCreateOptionsMenu uses the same decision
            // to offer the toggle only when the QR does not start shown.
            if (goodWordBean.showQr()) {
                showQr();
            } else {
                hideQr();
            }
        }

        addWordsView();
    }

    @Override
    protected void bindListener() {
        imageRadio.setOnCheckedChangeListener(clickListener);
        listRadio.setOnCheckedChangeListener(clickListener);
        addPictureView.setOnClickListener(clickListener);

        saveLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, so the toggle exists only when the bean does not ask for
        // the QR; its label starts as "show" to match a hidden QR.
        if (!CourseGoodWordBean.showQr(goodWordBean)) {
            getMenuInflater().inflate(R.menu.toolbar_menu_textview, menu);

            MenuItem textItem = menu.findItem(R.id.action_tv);
            View buttonView = textItem.getActionView();
            if (buttonView != null && buttonView instanceof TextView) {
                qrToggleView = (TextView) buttonView;
                qrToggleView.setText(R.string.show_qr);
                qrToggleView.setTextSize(13);
                qrToggleView.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
                qrToggleView.setPadding(0, 0, DensityUtils.getInstance().dp2px(15.0F), 0);
                qrToggleView.setOnClickListener(clickListener);
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the QR view's current visibility instead of keeping a flag, so label, colour and QR
     * view swap together; the cache is cleared because the poster changed.
     */
    private void toggleQr() {
        if (qrCodeView != null) {
            if (qrCodeView.getVisibility() == View.VISIBLE) {
                qrToggleView.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
                qrToggleView.setText(R.string.show_qr);
                hideQr();
            } else {
                qrToggleView.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
                qrToggleView.setText(R.string.hide_qr);
                showQr();
            }

            refreshPosterCache();
        }
    }

    private void hideQr() {
        // Only VISIBLE→GONE here and GONE→VISIBLE in showQr are handled; an INVISIBLE QR view is
        // left as it is by both methods.
        if (qrCodeView.getVisibility() == View.VISIBLE) {
            qrCodeView.setVisibility(View.GONE);
            scanView.setVisibility(View.GONE);
        }
    }

    private void showQr() {
        if (qrCodeView.getVisibility() == View.GONE) {
            qrCodeView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.VISIBLE);
        }
    }


    // 设置海报
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickPicture() {
        // 打开选择照片界面
        DisseminateService.pickImage(this, 1);
    }

    /**
     * Picture mode shows both the cover and its add button, list mode hides both;
     * reportPosterShare derives has_picture from this same visibility.
     */
    private void setPictureVisible(boolean show) {
        if (pictureView != null) {
            pictureView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (addPictureView != null) {
            addPictureView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        refreshPosterCache();
    }

    /**
     * Any Throwable from destroyDrawingCache is logged and swallowed so a visibility or image
     * change is never interrupted by it.
     */
    private void refreshPosterCache() {
        if (shareViewLayout != null) {
            try {
                shareViewLayout.destroyDrawingCache();
            } catch (Throwable throwable) {
                KLog.error(97433, throwable, TAG);
            }
        }
    }

    private Bitmap createQrBitmap(String content) {
        // Builds a 60dp square QR code for the given content; bindData tolerates a null result.
        int size = DensityUtils.getInstance().dp2px(60.0F);
        return QrCodeGenerator.createQrCode(content, size, size, Color.WHITE, 0xffd7ad70, 0);
    }

    public void addWordsView() {
        // Rows are appended rather than replaced, so calling this twice duplicates the quotes;
        // null entries are skipped.
        if (wordsLayout != null && mContext != null && selectedWords != null) {
            int size = selectedWords.size();
            for (int i = 0; i < size; i++) {
                CourseGoodWordBean.CourseGoodWord good = selectedWords.get(i);
                if (good != null) {
                    // Inflated with no parent, so the item root's layout params are dropped and
                    // wordsLayout supplies defaults on addView.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_replay_poster_word_item, null);
                    TextView wordsText = view.findViewById(R.id.tv_word);
                    wordsText.setText(good.getContent());

                    View wordsView = view.findViewById(R.id.view_word_divide);
                    // The divider depends on the index alone: every row except the one at the
                    // final index shows it, e.g. three quotes give dividers under the first two.
                    if (i == size - 1) {
                        wordsView.setVisibility(View.GONE);
                    } else {
                        wordsView.setVisibility(View.VISIBLE);
                    }

                    wordsLayout.addView(view);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the picker started in pickPicture; any result carrying a Uri goes on to
        // cropping, and results without data or a Uri are ignored.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri= data.getData();
                if (uri != null) {
                    startCrop(uri);
                }
            }
        } else if (requestCode == REQUEST_CROP_PICTURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The output Uri is read under the same key startCrop used to pass it in, and
                    // its file path becomes the new cover.
                    Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (resultUri != null) {
                        try {
                            String path = resultUri.getPath();
                            loadPoster(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void startCrop(Uri uri) {
        if (uri != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
            // Each crop gets a new JPEG in the external cache named by the current time in
            // milliseconds, which onActivityResult later reads back as the output.
            Uri imageUri = Uri.fromFile(new File(mContext.getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", false);
            bundle.putInt("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.disseminate_color_crop_frame));
            bundle.putInt("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.disseminate_crop_color_dimmed));
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", imageUri);
            // Same ratio as the picture view in initData, so the cropped image has the cover's
            // shape.
            bundle.putFloat("EXTRA__TARGET_ASPECT_RATIO", 1.6273584f);
            startNewActivityForResult(DisseminateCropActivity.class, REQUEST_CROP_PICTURE, bundle);
        }
    }

    /**
     * An empty path first sets the default cover, yet the loader is still called with that path
     * and the default as placeholder; the cache is cleared because the cover changed.
     */
    private void loadPoster(String path) {
        if (pictureView != null) {
            if (TextUtils.isEmpty(path)) {
                pictureView.setImageResource(R.mipmap.replay_poster_defualt);
            }

            ImageLoader.load(mContext, path, pictureView, R.mipmap.replay_poster_defualt);
            refreshPosterCache();
        }
    }

    // 生成Bitmap
    private Bitmap captureShareBitmap() {
        // Null when the share layout is missing, in which case saveImageSD and share do nothing.
        return shareViewLayout != null ? ScreenshotHelper.captureView(shareViewLayout) : null;
    }


    // 保存本地
    public void saveImageSD() {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            LocalImageSaver saver = new LocalImageSaver(this);
            saver.save(bitmap);
        }
    }

    // 分享
    public void share(SHARE_MEDIA share_media) {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.shareImage(share_media, bitmap);
        }
    }

    // ---------------------------------权限-----------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes the result to pickPicture when both storage permissions are
        // granted, otherwise to the denied or never-ask handler below.
        ReplayPosterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request);
    }


    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        showMsg(getString(R.string.permission_pic_denie_tip));
    }


    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_pic_denie_nerver_ask_tip));
    }

    /**
     * POSITIVE lets the system permission request go ahead and NEGATIVE cancels it, which
     * PermissionsDispatcher reports through the denied handler.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new MaterialDialog.Builder(mContext)
                .content(R.string.permission_storage_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            request.proceed();
                        } else if (which == DialogAction.NEGATIVE) {
                            request.cancel();
                        }
                    }
                })
                .show();
    }

    // --------------------------数据统计-------------------------------------
    private boolean hasPosterPicture() {
        // Picture mode is inferred from the cover's visibility, which setPictureVisible ties to
        // the radio buttons.
        return pictureView != null && pictureView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sends the quote count (omitted when no list was passed), has_picture as 1 or 0, and the type
     * chosen by the click handler: 1 save, 2 WeChat friend, 3 Moments.
     */
    private void reportPosterShare(String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (selectedWords != null) {
            int size = selectedWords.size();
            hashMap.put("count", size + "");
        }

        hashMap.put("has_picture", hasPosterPicture() ? "1" : "0");
        hashMap.put("type", type);

        EventTracker.trackPosterShare(hashMap);
    }

    /**
     * course_id is added only when the bean exists; share_channel is always set.
     */
    private void reportShareChannel(String shareChannel) {
        EventProperties eventProperties = new EventProperties();
        if (goodWordBean != null) {
            eventProperties.put("course_id", goodWordBean.getCourse_id());
        }

        eventProperties.put("share_channel", shareChannel);
        EventReporter.trackGoodWordsShare(eventProperties);
    }

    /**
     * 按钮监听器
     */
    private class CallBackListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            // Each share button acts first and then reports both events, whether or not a bitmap
            // was captured.
            switch (v.getId()) {
                case R.id.iv_poster_add_pictrue:
                    // 检查权限后打开选择照片界面
                    ReplayPosterActivityPermissionsDispatcher.pickPictureWithCheck(ReplayPosterActivity.this);
                    break;
                case R.id.layout_custom_share_picture_save:
                    saveImageSD();
                    reportPosterShare("1");
                    reportShareChannel("local");
                    break;
                case R.id.layout_custom_share_weixin:
                    share(SHARE_MEDIA.WEIXIN);
                    reportPosterShare("2");
                    reportShareChannel("wx");
                    break;
                case R.id.layout_custom_share_friend:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    reportPosterShare("3");
                    reportShareChannel("pyq");
                    break;
                // action_tv has this listener only when onCreateOptionsMenu built the QR toggle.
                case R.id.action_tv:
                    toggleQr();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the button becoming checked acts, so the callback for the button losing its
            // check does not reverse the switch.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rd_title_image:
                        setPictureVisible(true);
                        break;
                    case R.id.rd_title_list:
                        setPictureVisible(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
