/*
 * Lets the user lay a quote over a chosen picture, either one picked from a preset list or typed
 * text, fits the text to the poster, then saves, uploads and registers the result before moving to
 * the disseminate screen. initData and bindData read the intent extras and build two pager tabs;
 * the first global layout pass sizes the poster and draws it. Selections from the tabs and the
 * input overlay all go through showGoodWords, which keeps selectedWords as the state shared by
 * tracking, the QR indices and the back result. The done button runs savePoster, then
 * uploadPoster, then UploadCallback and onUploadResult, and finally SaveImgCallback opens
 * DisseminateActivity.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ScreenshotUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.astonmartin.file.BitmapFileUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.upload.entity.UploadResult;
import com.eltalix.fileupload.upload.callback.base.BaseUploadCallback;
import com.eltalix.fileupload.alioss.uploader.OssUploader;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.disseminate.entity.DissQrLongUrlBean;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseSaveImgPost;
import com.eltalix.yanxishe.modules.disseminate.entity.GoodWordsBean;
import com.eltalix.yanxishe.modules.disseminate.util.KeyboardUtils;
import com.eltalix.yanxishe.tools.EventTracker;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * @func   文字编辑海报页面
 */

public class DisseminateEditPosterActivity extends AbsBaseActivity implements DisseminateGoodWordsFragment.GoodWordsSelectListener, DisseminateWriteWordsFragment.InputCallback {

    /**
     * Key for the chosen quote in the incoming intent, in the argument bundles of both fragments
     * and in the result returned on back.
     */
    public static String EXTRA_SELECT_DATA = "extra_select_data";

    /**
     * Poster layout ratios. The first four are measured against the poster's pixel width, and the
     * last two scale the author and title text from the fitted quote size. For a 1000 px wide
     * poster the side padding is 170 px each and the bottom padding 50 px, and the quote starts at
     * about 52 px and may shrink to about 29 px.
     */
    public static float TEXT_PADDING_RL_RATIO_W = 0.17f;
    public static float TEXT_PADDING_B_RATIO_W = 0.05f;
    public static float POSTER_RATIO_PIC_W = 0.052f;
    public static float POSTER_RATIO_PIC_W_MIN = 0.029f;
    public static float POSTER_AUTHOR_TS_RATIO_POSTER_TS = 0.78f;
    public static float AUTHOR_DES_TS_RATIO_POSTER_TS = 0.71f;

    public static String EXTRA_INPUT_PATH = "extra_input_path";

    /**
     * These three stay zero until the first global layout pass sets them.
     */
    private int posterWidth;
    private int textMaxWidth;
    private int textMaxHeight;

    private String inputPath;
    /**
     * Path of the saved poster file, kept so the save callback can hand it to the next screen.
     */
    private String localPath;

    private CallBackListener clickListener;
    private DisseminateApi posterApi;

    private TextView preButton;
    private TextView doneButton;

    private ViewGroup contentView;
    private View topLayout;
    private View textLayout;
    private ViewGroup imageLayout;
    private ImageView posterImage;
    private TextView posterText;
    private TextView authorView;
    private TextView authorDesView;

    private ViewGroup bottomLayout;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private DisseminateGoodWordsFragment goodWordsFragment;
    private DisseminateWriteWordsFragment writeWordsFragment;
    private UploadCallback uploadListener;
    /**
     * Quote currently shown on the poster; null means no text. It is either a preset quote (online
     * type) or typed text (offline type).
     */
    private GoodWordsBean selectedWords;
    private ArrayList<GoodWordsBean> goodWordsList;
    private String skuMode;

    private ArrayList<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;

    private ViewGroup inputLayout;
    private EditText inputEditText;
    private TextView okButton;

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBar(this, mStatusType);
        setContentView(R.layout.activity_disseminate_edit_poster);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        contentView = (ViewGroup) findViewById(R.id.content_view);
        posterImage = (ImageView) findViewById(R.id.iv_picture);
        posterText= (TextView) findViewById(R.id.tv_poster);
        doneButton = (TextView) findViewById(R.id.text_key_done);
        topLayout = findViewById(R.id.layout_top);
        textLayout = findViewById(R.id.layout_text);
        imageLayout = (ViewGroup) findViewById(R.id.layout_image);
        authorView = (TextView) findViewById(R.id.tv_poster_author);
        authorDesView = (TextView) findViewById(R.id.tv_poster_author_des);
        preButton = (TextView) findViewById(R.id.text_pre);
        bottomLayout  = (ViewGroup) findViewById(R.id.layout_bottom);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        inputLayout = (ViewGroup) findViewById(R.id.layout_input);
        inputEditText = (EditText) findViewById(R.id.edit_text_input);
        okButton = (TextView) findViewById(R.id.btn_edit_ok);
        // The sizes depend on the measured content view, so they are computed in the first layout
        // pass. The listener removes itself so that later layouts do not resize the poster again.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int contentH = contentView.getHeight();
                int contentW = contentView.getWidth();
                ViewGroup.LayoutParams llParams = topLayout.getLayoutParams();
                // The top area takes all the height left by the fixed-height bottom panel.
                llParams.height = contentH - bottomLayout.getLayoutParams().height;
                topLayout.setLayoutParams(llParams);

                float inputW = contentW * DisseminateSelectPictureActivity.W_REMAIN_W;
                float inputH = (llParams.height - topLayout.getPaddingBottom()) * DisseminateSelectPictureActivity.H_REMAIN_H;

                KLog.log((Object) ("layout_top-->" +inputH));
                ViewGroup.LayoutParams ivParams = imageLayout.getLayoutParams();
                if(inputH!=0){
                    // Fits the poster to the target aspect ratio inside the available box. If the
                    // box is relatively wider than that ratio, height is the limit and width is
                    // derived from it; otherwise width is the limit. With a zero height the params
                    // are left unchanged and posterWidth takes their current width.
                    if(inputW/inputH>DisseminateSelectPictureActivity.W_RATIO_H){
                        ivParams.height = (int) inputH;
                        ivParams.width = (int) (inputH*DisseminateSelectPictureActivity.W_RATIO_H);
                    }else {
                        ivParams.width = (int) inputW;
                        ivParams.height = (int) (inputW*DisseminateSelectPictureActivity.H_RATIO_W);
                    }
                    imageLayout.setLayoutParams(ivParams);
                }

                posterWidth = ivParams.width;
                // The text area is the poster width minus the side padding on both sides, e.g.
                // 1000 - 2*170 = 660 px.
                textMaxWidth = (int) (posterWidth -  posterWidth * TEXT_PADDING_RL_RATIO_W * 2);

                int paddingLR = (int) (posterWidth * TEXT_PADDING_RL_RATIO_W);
                int paddingB = (int) (posterWidth * TEXT_PADDING_B_RATIO_W);
                textLayout.setPadding(paddingLR,0,paddingLR,paddingB);
                // Vertical room for the text is the poster height minus the bottom padding, e.g.
                // 1400 - 50 = 1350 px.
                textMaxHeight = ivParams.height - paddingB;

                // The image and text are drawn only now, once the text bounds are known.
                refreshPoster();
            }
        });
    }

    private void refreshPoster() {
        // The layout pass can arrive after the activity began finishing; loading is skipped then.
        if (isFinishing()) {
            return;
        }
        ImageLoader.loadImage(mContext, inputPath, posterImage, R.mipmap.ic_default_white);
        showGoodWords(selectedWords,textMaxWidth, textMaxHeight);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        inputPath = getIntent().getStringExtra(EXTRA_INPUT_PATH);
        // Quote preselected on the previous screen; it may be null.
        selectedWords = (GoodWordsBean) getIntent().getSerializableExtra(EXTRA_SELECT_DATA);
        skuMode = getIntent().getStringExtra("extra_sku");
        posterApi = ServiceFactory.getInstance().create(DisseminateApi.class);
    }

    @Override
    protected void bindData() {

        // A missing list falls back to an empty one, so the list tab always receives a non-null
        // list.
        goodWordsList = (ArrayList<GoodWordsBean>) getIntent().getSerializableExtra("good_words_list");

        if(goodWordsList==null){
            goodWordsList = new ArrayList<>();
        }

        setupFragments();
    }

    /**
     * Builds both tabs afresh on each call and reuses the fragments list. The first tab lists
     * preset quotes and the second takes typed text.
     */
    private void setupFragments() {

        if(fragments == null){
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }

        goodWordsFragment = new DisseminateGoodWordsFragment();
        writeWordsFragment = new DisseminateWriteWordsFragment();

        Bundle goodArgs = new Bundle();
        goodArgs.putSerializable("key_extras_datas",goodWordsList);

        // An existing selection goes only to the tab that produced it: online quotes to the list
        // tab, offline (typed) ones to the write tab.
        if(selectedWords != null && selectedWords.getType() == GoodWordsBean.TYPE_ONLINE){
            goodArgs.putSerializable(EXTRA_SELECT_DATA,selectedWords);
        }

        goodWordsFragment.setArguments(goodArgs);

        Bundle writeArgs = new Bundle();

        if(selectedWords !=null && selectedWords.getType() ==GoodWordsBean.TYPE_OFFLINE){
            writeArgs.putSerializable(EXTRA_SELECT_DATA,selectedWords);
        }

        writeWordsFragment.setArguments(writeArgs);

        fragments.add(goodWordsFragment);
        fragments.add(writeWordsFragment);

        goodWordsFragment.setTitle(getString(R.string.disseminate_good_words));
        writeWordsFragment.setTitle(getString(R.string.disseminate_own_write));
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager,fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // The pager always opens on the preset list tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void bindListener() {
        preButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        inputEditText.setOnEditorActionListener(clickListener);
    }

    private void clearPosterText(){
        if(posterText != null){
            posterText.setText("");
        }

        if(authorView != null){
            authorView.setText("");
        }

        if(authorDesView != null){
            authorDesView.setText("");
        }
    }

    /**
     * Stores the quote as the current selection, then fills the quote, author and title views;
     * null clears all three. The quote size comes from fitTextSize and the other two sizes scale
     * from it. For example, a fitted 40 px quote gives 31.2 px author text and 28.4 px title text.
     */
    private void showGoodWords(GoodWordsBean w,int maxWidth, int maxHeight) {

        selectedWords = w;
        if(w == null){
            clearPosterText();
        }else {

            String showContent = w.getGood_words();
            float ts =  fitTextSize(showContent,maxWidth,maxHeight);
            if(posterText != null){
                posterText.setText(showContent);
                posterText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ts);
                // Extra line spacing of half the text size matches the spacingAdd used when
                // measuring in fitTextSize, so the shown height equals the measured one.
                posterText.setLineSpacing(ts * 0.5f, 1.0f);
            }

            if(authorView != null){
                if(TextUtils.isEmpty(w.getTeacher_name())){
                    authorView.setText("");
                }else {
                    // The author line gets a dash prefix. An empty name leaves the view blank and
                    // its text size unchanged.
                    authorView.setText("——"+w.getTeacher_name());
                    authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX,POSTER_AUTHOR_TS_RATIO_POSTER_TS*ts);
                }
            }

            if(authorDesView != null){
                if(TextUtils.isEmpty(w.getTeacher_title())){
                    authorDesView.setText("");
                }else {
                    authorDesView.setTextSize(TypedValue.COMPLEX_UNIT_PX,AUTHOR_DES_TS_RATIO_POSTER_TS * ts);
                    authorDesView.setText(w.getTeacher_title());
                }
            }
        }
    }

    /**
     * Starts from a size proportional to the poster width and lowers it one pixel at a time,
     * wrapping the text at maxWidth on each step. It stops when the laid-out height fits maxHeight
     * or the size reaches the minimum ratio. For a 1000 px poster that runs from about 52 px down
     * to at most about 29 px, so long text can still be taller than maxHeight at the floor.
     */
    private float fitTextSize(String content, int maxWidth, int maxHeight){
        float textSize = posterWidth * POSTER_RATIO_PIC_W;
        float minSize = posterWidth * POSTER_RATIO_PIC_W_MIN;

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        float textWidth = StaticLayout.getDesiredWidth(content,textPaint);

        StaticLayout staticLayout = new StaticLayout(content,textPaint,maxWidth, Layout.Alignment.ALIGN_NORMAL,1f,0.5f*textSize,false);

        float textHeight = staticLayout.getHeight();

        // Both conditions are checked before every step, so text that already fits keeps the
        // starting size.
        while (textHeight > maxHeight && textSize > minSize){
            textSize = textSize-1;
            textPaint.setTextSize(textSize);
            textWidth = StaticLayout.getDesiredWidth(content,textPaint);
            staticLayout = new StaticLayout(content,textPaint,maxWidth,Layout.Alignment.ALIGN_NORMAL,1f,0.5f*textSize,false);
            textHeight = staticLayout.getHeight();
        }
        return textSize;
    }

    /**
     * Captures the poster area as a bitmap on the main thread and writes it to a JPEG named by the
     * current milliseconds in the cache directory on a new thread. The upload then starts back on
     * the main thread. A write error is only logged. If no bitmap was captured the callable
     * returns null, which RxJava 2 turns into an error that is likewise only logged, so no upload
     * and no loading indicator follow.
     */
    @SuppressLint("CheckResult")
    private void savePoster() throws FileNotFoundException {

        if(this == null || imageLayout== null){
            return;
        }
        final Bitmap bitmap = ScreenshotUtils.captureView(imageLayout);
        final File posterFile = new File(mContext.getCacheDir().getPath(), System.currentTimeMillis() + ".jpg");

        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                if(imageLayout!= null && bitmap != null){
                    return BitmapFileUtils.saveBitmap(posterFile,bitmap);
                }else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File f) throws Exception {
                uploadFile(f);
            }

            private void uploadFile(File file) throws Exception {
                if(file!= null){
                    uploadPoster(file);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.log((Object) throwable.toString());
            }
        });

    }

    /**
     * Shows loading before the upload starts. onUploadResult hides it again on failure, and
     * SaveImgCallback hides it otherwise. The file path is kept for the next screen and the
     * callback is held as a field.
     */
    private void uploadPoster(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        showLoading();
        localPath = file.getPath();
        uploadListener = new UploadCallback();
        new OssUploader().prepare(file,uploadListener).start();
    }

    @Override
    public void itemSelected(GoodWordsBean w) {
        showGoodWords(w,textMaxWidth,textMaxHeight);
    }

    /**
     * Turns typed text into the poster quote: empty text becomes null and clears the poster,
     * anything else becomes an offline quote. The list tab's selection is then cleared, since
     * typed text replaces a picked quote.
     */
    public void onInputText(String text) {

        GoodWordsBean w = null;
        if(!TextUtils.isEmpty(text)){
            w = new GoodWordsBean();
            w.setGood_words(text);
            w.setType(GoodWordsBean.TYPE_OFFLINE);
        }
        showGoodWords(w,textMaxWidth,textMaxHeight);
        refreshGoodWordsList();
    }

    private void refreshGoodWordsList(){
        if(goodWordsFragment != null){
            goodWordsFragment.getUiCallback();
        }
    }

    @Override
    public void onInputViewVisibility(boolean show) {
        if(inputLayout != null){
            if(show && inputLayout.getVisibility() != View.VISIBLE){
                inputLayout.setVisibility(View.VISIBLE);
            }else if(!show && inputLayout.getVisibility() == View.VISIBLE){
                inputLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void focusKeywordView(String keyword) {
        if(!isFinishing() && inputEditText != null){
            inputEditText.setText(keyword);
            KeyboardUtils.showSoftInput(mContext,inputEditText);
        }
    }

    /**
     * Upload results are dropped once the activity is finishing, so no views or requests are
     * touched after it closes.
     */
    private class UploadCallback extends BaseUploadCallback {

        @Override
        public void onUploadFinish(UploadResult result) {
            if (isFinishing()) {
                return;
            }
            onUploadResult(result);
        }
    }

    /**
     * On success, sends the uploaded image URL to the server together with the quote and picture
     * indices from buildQrBean and the sku value from the intent; loading stays visible until
     * SaveImgCallback finishes. A null or failed result shows an upload error toast and hides
     * loading.
     */
    private void onUploadResult(UploadResult result) {
        if (result != null && result.isSuccess()) { //成功
            DisseSaveImgPost post = new DisseSaveImgPost();
            DissQrLongUrlBean bean = buildQrBean();
            post.setImg_url(result.getUrl());
            post.setGood_words_id(bean.getWordIndex());
            post.setImg_id(bean.getPicIndex());
            post.setSku_mode(skuMode);
            RequestExecutor.execute(posterApi.saveImage(post), new SaveImgCallback(bean).bind(this), true);
            KLog.log((Object) result.toString());
        } else {
            ToastUtil.showToast(R.string.feed_upload_error);
            hideLoadingProgress();
        }
    }

    /**
     * Reuses the QR bean built when the upload finished, so the indices sent to the server and to
     * the next screen match. A new bean is built only if none was given.
     */
    class SaveImgCallback extends PageCallback<EmptNetData> {

        private DissQrLongUrlBean qrBean = null;

        public SaveImgCallback(DissQrLongUrlBean bean){
            this.qrBean = bean;
        }

        @Override
        public void onSuccess(int code, EmptNetData result) {
            if (isFinishing()) {
                return;
            }
            hideLoadingProgress();

            final Intent intent = new Intent(DisseminateEditPosterActivity.this, DisseminateActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to a DisseminateActivity already running in this
            // task, closing the activities above it and delivering the intent to that instance
            // instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(DisseminateActivity.EXTRA_LOCAL_PATH, localPath);
            if(qrBean == null){
                qrBean = buildQrBean();
            }
            intent.putExtra(DissQrLongUrlBean.EXTRAS_DISS_QR_LONG_URL_BEAN,qrBean);
            startActivity(intent);
        }

        @Override
        public void onFail(int code, Throwable error) {
            if (isFinishing()) {
                return;
            }
            // A failed save only hides loading; no message is shown.
            hideLoadingProgress();
        }
    }

    /**
     * Hides the keyboard and passes the text to the write tab so that it shows the same words,
     * then updates the poster through onInputText.
     */
    private void submitInputText(){

        String inputText = inputEditText.getText().toString();
        KeyboardUtils.hideSoftInput(mContext);
        if(TextUtils.isEmpty(inputText)){
            inputText = "";
        }

        if(writeWordsFragment!= null){
            writeWordsFragment.setWords(inputText);
        }
        onInputText(inputText);
    }

    @Override
    public void onBackPressed() {

        // The current quote is returned to the caller with RESULT_OK. With no quote, the result
        // intent carries no extra.
        Intent intent = new Intent();
        if(selectedWords != null){
            intent.putExtra(EXTRA_SELECT_DATA,selectedWords);
        }
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    private class CallBackListener implements View.OnClickListener, TextView.OnEditorActionListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.text_pre:
                    //返回
                    onBackPressed();
                    break;
                case R.id.text_key_done:
                    try {
                        savePoster();

                        //埋点
                        HashMap<String,String> map = new HashMap<>();
                        // Tracking value is 0 for no quote, 1 for a preset quote and 2 for typed
                        // text. It is sent right after savePoster returns, before the upload
                        // outcome is known.
                        if(selectedWords == null){
                            map.put("wordType","0");
                        }else if(selectedWords.getType() == GoodWordsBean.TYPE_ONLINE){
                            map.put("wordType","1");
                        }else {
                            map.put("wordType","2");
                        }
                        EventTracker.onPosterDoneClick(map);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_edit_ok:
                    submitInputText();
                    break;
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            boolean handled = false;
            // Only the keyboard's done action submits and counts as handled; other actions fall
            // through to default handling.
            if(actionId == EditorInfo.IME_ACTION_DONE){
                handled = true;
                submitInputText();
            }

            return handled;
        }
    }

    /**
     * Builds the indices for the QR long link. The picture index is the template id from the
     * intent, or a default, plus a start offset. The word index is a no-word marker when there is
     * no quote, a fixed write marker for typed text, or the stored list position plus an offset
     * for a preset quote.
     */
    private DissQrLongUrlBean buildQrBean() {
        Intent intent = getIntent();
        int picTemplid = intent.getIntExtra(DissQrLongUrlBean.EXTRAS_PIC_INDEX,DissQrLongUrlBean.PIC_INDEX_DEFUALT);

        final DissQrLongUrlBean longUrlBean = new DissQrLongUrlBean();
        longUrlBean.setPicIndex(picTemplid + DissQrLongUrlBean.PIC_INDEX_START);

        if(selectedWords == null){
            longUrlBean.setWordIndex(DissQrLongUrlBean.WORD_NO);
        }else {

            if(selectedWords.getType() == GoodWordsBean.TYPE_OFFLINE){
                longUrlBean.setWordIndex(DissQrLongUrlBean.WORD_INDEX_WRITE);
            }else {
                // goodIndex is the row position that DisseminateGoodWordsFragment stored on the
                // bean when it was tapped.
                final int index = selectedWords.getGoodIndex();
                longUrlBean.setWordIndex(index + DissQrLongUrlBean.WORD_SYS_START);
            }
        }

        return longUrlBean;
    }
}
