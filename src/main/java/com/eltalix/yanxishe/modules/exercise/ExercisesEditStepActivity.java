/*
 * Edits the answer text for one exercise step and hands it back to the caller as packaged HTML.
 * The step arrives as a serialized StepData in the intent extras, or from saved state after
 * recreation. Its stored answer is turned into spanned text on an IO thread and then loaded into a
 * RichEditText. The shared boldEnabled flag ties the bold button, the editor's selection listener
 * and ContentWatcher together, so new text follows the current bold mode. Images go through a
 * storage-permission check, a single-photo picker and onActivityResult, and are inserted as
 * ImageSpans. The navigation icon, back key and done action all call submitContent, which returns
 * the result only while the counted length stays within 3000.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.utils.GlideHelper;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.modules.exercise.dialog.CreditExplainDialog;
import com.eltalix.yanxishe.modules.exercise.dialog.ExerciseStandardDialog;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData;
import com.eltalix.yanxishe.modules.exercise.widget.richedittext.RichEditText;
import com.eltalix.yanxishe.tools.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Makes PermissionsDispatcher generate ExercisesEditStepActivityPermissionsDispatcher, which the
 * image button and onRequestPermissionsResult call; the annotated methods at the end of the class
 * are its callbacks.
 */
@RuntimePermissions
public class ExercisesEditStepActivity extends BaseAct implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.ll_keyboard_toolsmenu)
    LinearLayout llKeyBoardToolsMenu;
    @BindView(R.id.et_content)
    RichEditText etContent;
    @BindView(R.id.tv_teststyle_bold)
    ImageView imgTextStyleBold;
    @BindView(R.id.tv_textstyle_img)
    ImageView imgTextStyleImg;
    @BindView(R.id.tv_counter)
    TextView tvCounter;
    @BindView(R.id.tv_exercise_standard)
    TextView tvExerciseStandard;
    @BindView(R.id.ll_edit_content)
    View editSpaceContainer;
    @BindView(R.id.tv_title_child)
    TextView tvTitleChild;
    @BindView(R.id.tv_title_child_guide)
    TextView tvTitleChildGuide;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set in onCreateOptionsMenu, so it may still be null when initData runs; both places set its
     * visibility from stepData, so either order gives the same result.
     */
    MenuItem cheatsMenuItem;
    /**
     * Filled by handlerIntent or restored from saved state; its isSxy2019 flag picks the hint
     * text, the label and dialog of the standard link, and whether the cheats action is visible.
     */
    ExerciseEditingData.StepData stepData;
    /**
     * Upper bound checked by isOverMaxImgNum before the picker opens, counted as the ImageSpans
     * currently in the editor.
     */
    private final int maxImageCount = 20;

    // Placeholder text that carries an inserted image span
    public final String IMG_REPLACE = "\np\n";

    /**
     * Current bold mode: flipped by the bold button, synced from the editor's selection callback,
     * applied by ContentWatcher to each insertion, and saved across recreation.
     */
    boolean boldEnabled;

    /**
     * Attached only after the loaded text has been set, so loading the stored answer never runs
     * applyBoldStyle over it.
     */
    ContentWatcher contentWatcher;

    /**
     * Returns true only when the extras hold a non-null StepData under
     * "exercise_editing_stepdata"; a missing intent, missing extras or missing entry all give
     * false.
     */
    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                stepData = (ExerciseEditingData.StepData) extras.getSerializable("exercise_editing_stepdata");
                return stepData != null;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        // Window features have to be requested before setContentView; action-mode bars then
        // overlay the toolbar instead of pushing the layout down.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_publish_stepedit);
        setSwipeBackEnable(false);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setTitle("");
        // The up arrow submits instead of just finishing, so it follows the same length check and
        // result path as back and done.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitContent();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_stepedit, menu);
        cheatsMenuItem = menu.findItem(R.id.action_cheats);
        if (stepData != null) {
            cheatsMenuItem.setVisible(!stepData.isSxy2019());
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.action_cheats == item.getItemId()) {
            EventTracker.onExerciseCheatsClick();
            Bundle bundle = new Bundle();
            bundle.putSerializable("exercise_editing_stepdata", stepData);
            startNewActivity(ExercisesEditStepUnscrambleActivity.class, bundle);
        } else if (R.id.action_done == item.getItemId()) {
            submitContent();
        }
        return false;
    }

    /**
     * Counts with images as one unit each. Over 3000 it shows a message and stays open, so none of
     * the exits can leave with too long a text. Otherwise the current text is packaged by
     * HtmlHelper and returned under "data". The casts rely on the editor's Editable being a
     * SpannableStringBuilder.
     */
    private void submitContent() {
        SpannableStringBuilder editable = (SpannableStringBuilder) etContent.getText();
        int count = countCharacters(editable);
        if (count > 3000) {
            showMsg("不能超过3000字，请仔细斟酌");
        } else {
            Intent intent = new Intent();
            editable = (SpannableStringBuilder) etContent.getText();
            String content = HtmlHelper.packageSHtml(editable);
            intent.putExtra("data", content);
            // -1 is the value of Activity.RESULT_OK.
            this.setResult(-1, intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.stepData = (ExerciseEditingData.StepData) savedInstanceState.getSerializable("step_data");
            String content = savedInstanceState.getString("step_content");
            int position = savedInstanceState.getInt("position");
            this.boldEnabled = savedInstanceState.getBoolean("boldStyle");
            if (boldEnabled) {
                imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_yes);
            } else {
                imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_no);
            }
            // The restore path reads stepData back from the bundle, so it is set here even though
            // handlerIntent ran before it.
            if (stepData.isSxy2019()) {
                this.tvExerciseStandard.setText("学分说明");
                etContent.setHint(mContext.getResources().getString(R.string.exercise_editing_hint_100));
            } else {
                this.tvExerciseStandard.setText("练习规范");
                etContent.setHint(mContext.getResources().getString(R.string.exercise_editing_hint_200));
            }
            tvTitleChild.setText(stepData.getParentTitle());
            tvTitleChildGuide.setText(stepData.getStepProgress() + " " + stepData.getChildTitle());
            this.loadContent(content, position);
        } else if (this.isParamlegal) {
            tvTitleChild.setText(this.stepData.getParentTitle());
            tvTitleChildGuide.setText(stepData.getStepProgress() + " " + stepData.getChildTitle());
            this.loadContent(this.stepData.getUserAnswer(), -1);
            if (this.stepData.isSxy2019()) {
                if (cheatsMenuItem != null) {
                    cheatsMenuItem.setVisible(false);
                }
                this.tvExerciseStandard.setText("学分说明");
                etContent.setHint(mContext.getResources().getString(R.string.exercise_editing_hint_100));
            } else {
                if (cheatsMenuItem != null) {
                    cheatsMenuItem.setVisible(true);
                }
                this.tvExerciseStandard.setText("练习规范");
                etContent.setHint(mContext.getResources().getString(R.string.exercise_editing_hint_200));
            }
        } else {
            // Finishing is posted with a delay instead of being called directly inside initData.
            MainHandler.getHandler().postDelayed(new Runnable() {
                public void run() {
                    ExercisesEditStepActivity.this.finish();
                }
            }, 400);
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint(value = "CheckResult")
    private void loadContent(final String content, final int position) {
        showLoading(false);
        Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return formatContent();
            }

            public SpannableStringBuilder formatContent() throws Exception {
                return HtmlHelper.encodeHtml(mContext, content);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object spannableStringBuilder) throws Exception {
                updateEditor((SpannableStringBuilder) spannableStringBuilder);
            }

            public void updateEditor(SpannableStringBuilder spannableStringBuilder) throws Exception {

                updateCounter(spannableStringBuilder);
                etContent.setText(spannableStringBuilder);

                contentWatcher = new ContentWatcher();
                etContent.addTextChangedListener(contentWatcher);
                if (-1 != position) {
                    etContent.setSelection(position);
                }
                hideLoadingProgress();
            }

        });
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        etContent.setOnSelectBoldStyleListener(bold -> {
            if (boldEnabled != bold) {
                if (bold) {
                    imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_yes);
                } else {
                    imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_no);
                }
                boldEnabled = bold;
            }
        });
    }

    @OnClick({R.id.tv_teststyle_bold, R.id.tv_textstyle_img, R.id.tv_exercise_standard, R.id.ll_edit_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exercise_standard:
                EventTracker.onExerciseStandardClick();
                if (stepData.isSxy2019()) {
                    CreditExplainDialog.show(mContext);
                } else {
                    showStandardDialog();
                }
                break;
            case R.id.ll_edit_content:
                showKeyboard();
                break;
            case R.id.tv_teststyle_bold:
                boldEnabled = !boldEnabled;

                if (boldEnabled) {
                    imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_yes);
                } else {
                    imgTextStyleBold.setImageResource(R.mipmap.ic_text_style_bold_no);
                }

                Editable editable = etContent.getText();
                if (TextUtils.isEmpty(editable)) {
                    return;
                }

                int selectionStart = etContent.getSelectionStart();
                int selectionEnd = etContent.getSelectionEnd();
                int start;
                int end;
                if (selectionStart < selectionEnd) {
                    start = selectionStart;
                    end = selectionEnd;
                } else {
                    start = selectionEnd;
                    end = selectionStart;
                }

                EventTracker.onTextBoldClick();
                applyBoldStyle(editable, start, end, boldEnabled);
                break;
            case R.id.tv_textstyle_img:
                // Goes through the generated permission dispatcher before an image can be picked;
                // falling into default does nothing further.
                ExercisesEditStepActivityPermissionsDispatcher.onPicSelectButtonClickedWithPermissionCheck(this);
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        submitContent();
    }

    private void showStandardDialog() {
        ExerciseStandardDialog dialog = ExerciseStandardDialog.newInstance();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(dialog, "ExerciseStandardDialog");
        // commitAllowingStateLoss keeps adding the dialog from throwing if the click lands after
        // the state has been saved.
        ft.commitAllowingStateLoss();
    }

    @SuppressLint(value = "CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data == null) {
                return;
            }

            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos == null || photos.size() <= 0 || TextUtils.isEmpty(photos.get(0))) {
                return;
            }

            final String photoPath = photos.get(0);
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Uri uri = Uri.parse("file://" + photoPath);

                    Bitmap bitmap = GlideHelper.scaleResultAndEnsureSave(mContext, uri);
                    if (bitmap == null) {
                        return new Object();
                    }

                    Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    // A drawable's bounds start empty, so without this the span would draw at zero
                    // size; here it takes the scaled bitmap's own size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    ImageSpan imageSpan = new ImageSpan(drawable, uri.toString());
                    return imageSpan;
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object instanceof ImageSpan) {

                                // 添加图片打点
                                EventTracker.onImageAdded();

                                ImageSpan imageSpan = (ImageSpan) object;
                                SpannableString spannableString = new SpannableString(IMG_REPLACE);
                                // The span covers only the middle character, index 1 to 2 of the
                                // three-character placeholder, so the newlines place the image on
                                // its own line.
                                spannableString.setSpan(imageSpan, 1, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // An empty editor gets the placeholder as its whole text;
                                // otherwise it goes in at the caret. Either way the watcher fires
                                // with count 3, so the placeholder also follows the current bold
                                // mode.
                                if (TextUtils.isEmpty(etContent.getText())) {
                                    etContent.setText(spannableString);
                                } else {
                                    etContent.getText().insert(etContent.getSelectionStart(), spannableString);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * True once 20 or more image spans exist, so the picker opens only while there are at most 19.
     */
    public boolean isOverMaxImgNum() {
        Editable editable = etContent.getText();
        if (!TextUtils.isEmpty(editable)) {
            ImageSpan[] allImgSpans = editable.getSpans(0, editable.length(), ImageSpan.class);
            return null != allImgSpans && allImgSpans.length >= maxImageCount;
        }
        return false;
    }

    private void updateCounter(SpannableStringBuilder text) {

        // Example: 3001 counted characters gives "3001/3000"; the colour span then covers [0, 4),
        // red, while 3000 or fewer stays grey.
        int charcount = countCharacters(text);

        SpannableStringBuilder powerList = new SpannableStringBuilder(charcount + "/3000");

        int color;
        if (3000 >= charcount) {
            color = mContext.getResources().getColor(R.color.c05_color_666);
        } else {
            color = mContext.getResources().getColor(R.color.c00_red);
        }

        // colour only the count, not the "/3000" suffix
        powerList.setSpan(new ForegroundColorSpan(color), 0, powerList.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCounter.setText(powerList);
    }

    /**
     * Keeps new insertions in step with the bold mode and the counter up to date. With bold on,
     * typing "x" at index 4 next to a bold span [0, 4) calls applyBoldStyle(4, 5, true), which
     * merges them into one span [0, 5). With bold off, the inserted range has bold stripped.
     */
    class ContentWatcher implements TextWatcher {

        public ContentWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            KLog.d("TextWatcher", s, start, after, count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            KLog.d("TextWatcher", s, start, before, count);

            // count is the number of characters inserted; a pure deletion has 0 and needs no
            // styling, but afterTextChanged still updates the counter.
            if (count <= 0) {
                return;
            }

            Editable editable = etContent.getText();
            if (TextUtils.isEmpty(editable)) {
                return;
            }

            try {
                // Changing spans does not change the text, so this call does not re-enter the
                // watcher; any exception is logged so typing carries on.
                int end = start + count;
                applyBoldStyle(editable, start, end, boldEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                tvCounter.setText("0/3000");
            }
            updateCounter((SpannableStringBuilder) s);
        }
    }

    /**
     * Only Typeface.BOLD StyleSpans are touched; other StyleSpans stay as they are. Turning bold
     * on merges every bold span that touches the range into one: bold [0, 3) and [6, 9) with range
     * [2, 7) become a single span [0, 9). Turning it off trims or splits bold spans around the
     * range: bold [0, 10) unbolded over [3, 5) leaves [0, 3) and [5, 10).
     */
    private void applyBoldStyle(Editable editable, int selectionStart, int selectionEnd, boolean bold) {
        StyleSpan[] spans = editable.getSpans(0, editable.length(), StyleSpan.class);

        if (bold) {
            int newStart = selectionStart;
            int newEnd = selectionEnd;

            if (null != spans && spans.length != 0) {
                for (StyleSpan span : spans) {
                    if (Typeface.BOLD != span.getStyle()) {
                        continue;
                    }

                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);

                    // getSpanStart and getSpanEnd return -1 for a span no longer attached to the
                    // text; such spans are skipped.
                    if (spanStart < 0 || spanEnd < 0) {
                        continue;
                    }

                    // The range already sits inside one bold span, so nothing changes. This
                    // includes a collapsed caret at the span's end, such as caret 4 against [0,
                    // 4).
                    if (selectionStart >= spanStart && selectionEnd <= spanEnd) {
                        KLog.d("setSelectionStyle", 1);
                        return;
                    }

                    // A span wholly inside the range is dropped; the new span set after the loop
                    // covers it.
                    if (spanStart >= selectionStart && spanEnd <= selectionEnd) {
                        editable.removeSpan(span);
                        KLog.d("setSelectionStyle", 2);
                    }

                    // merge bold spans overlapping the selection into one
                    if (spanStart < selectionStart && spanEnd >= selectionStart) {
                        editable.removeSpan(span);
                        if (newStart > spanStart) {
                            newStart = spanStart;
                            KLog.d("setSelectionStyle", 3, newStart);
                        }
                    }

                    // A span crossing the right edge is removed and newEnd is pushed out to its
                    // end. A span that covers both edges hits both blocks, so the new span takes
                    // its full extent.
                    if (spanEnd > selectionEnd && spanStart <= selectionEnd) {
                        editable.removeSpan(span);
                        if (newEnd < spanEnd) {
                            newEnd = spanEnd;
                            KLog.d("setSelectionStyle", 4, newEnd);
                        }
                    }
                }
            }

            // Skipped for an empty range with no adjacent bold span, so a bare caret toggle adds
            // no zero-length span.
            if (newStart < newEnd) {
                editable.setSpan(new StyleSpan(Typeface.BOLD), newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                KLog.d("setSelectionStyle", 5, newStart, newEnd);
            }
        } else {
            // Each span is checked against the range separately: spans fully inside are dropped,
            // and partly overlapping ones keep only the part outside the range.
            if (null != spans) {
                for (StyleSpan span : spans) {
                    if (Typeface.BOLD != span.getStyle()) {
                        continue;
                    }

                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);

                    if (spanStart < 0 || spanEnd < 0) {
                        continue;
                    }

                    if (spanStart >= selectionStart && spanEnd <= selectionEnd) {
                        KLog.d("setSelectionStyle", 6, "removeSpan");
                        editable.removeSpan(span);
                        continue;
                    }

                    // keep the bold parts outside the selection
                    if (spanStart < selectionStart && spanEnd > selectionStart) {
                        editable.removeSpan(span);
                        editable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        KLog.d("setSelectionStyle", 7, "setSpan");
                    }

                    // A span covering both edges was already detached by the left-edge block;
                    // removing it again changes nothing, and this block adds the right remainder,
                    // which splits it in two.
                    if (spanEnd > selectionEnd && spanStart < selectionEnd) {
                        editable.removeSpan(span);
                        editable.setSpan(new StyleSpan(Typeface.BOLD), selectionEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        KLog.d("setSelectionStyle", 8, "setSpan");
                    }
                }

                KLog.d("setSelectionStyle", 9, "over");
            }
        }
    }

    // Counts characters with each image span counted as a single character
    private int countCharacters(SpannableStringBuilder editable) {
        int minCount = 0;
        int charcount = 0;
        int imgspacesum = 0;

        if (!TextUtils.isEmpty(editable)) {
            ImageSpan[] allImgSpans = editable.getSpans(0, editable.length(), ImageSpan.class);

            if (null != allImgSpans) {
                for (ImageSpan span : allImgSpans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // Each span's length is subtracted from the text length and one is added back
                    // per span. With the one-character placeholder span this leaves the count
                    // equal to the text length: "ab" plus one image is 5 characters, counted as 1
                    // + 5 - 1 = 5.
                    imgspacesum += spanEnd - spanStart;
                }

                charcount = allImgSpans.length;
            }

            charcount += editable.length() - imgspacesum;
            if (charcount < 0) {
                charcount = minCount;
            }
        }

        return charcount;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String content = HtmlHelper.packageSHtml((SpannableStringBuilder) etContent.getText());
        outState.putString("step_content", content);
        outState.putSerializable("step_data", stepData);
        outState.putInt("position", etContent.getSelectionStart());
        outState.putBoolean("boldStyle", boldEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ExercisesEditStepActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickImage() {
        if (!isOverMaxImgNum()) {
            ArrayList<String> list = new ArrayList<String>();
            PhotoPicker.builder().setShowCamera(false).setPhotoCount(1).setShowGif(false).setPreviewEnabled(true).setSelected(list).start(this, PhotoPicker.REQUEST_CODE);
        } else {
            showMsg("最多添加" + maxImageCount + "张图片");
        }
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(final PermissionRequest request) {
        KLog.log("showApplaunchRationaleForAsk");
        showRationaleDialog(request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        showMsg("读取照片所需权限被拒绝");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg("读取照片所需权限被拒绝,请您到应用权限设置页面进行授权");
    }

    /**
     * The positive button calls proceed, which asks for the permissions again, and the negative
     * button calls cancel. onAny fires only for button clicks, so closing the dialog any other way
     * calls neither.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new MaterialDialog.Builder(mContext)
                .content("需要读写手机外部存储权限")
                .positiveText("授权")
                .negativeText("拒绝")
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

}
