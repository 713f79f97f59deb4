/*
 * Runs an answer editor whose state comes from the RichEditData argument read in onCreate, with an
 * empty RichEditData when none is passed. onViewCreated fills the views, including any draft's
 * title and HTML body. The editor reports changes back here: titles are cached, and each HTML
 * change becomes a word count for the WordCountListener. The tool bar's picture button goes
 * through a permission request, an image-count limit, the picker and an upload whose URL is
 * inserted into the body. The host reads getTitle2 and getContent and calls isAnswerValid before
 * publishing.
 */
package com.eltalix.yanxishe.modules.topic.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverKt;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.LocalDraftInfo;
import com.eltalix.yanxishe.modules.practice.widget.EditBarView;
import com.eltalix.yanxishe.modules.practice.widget.RichEditor;
import com.eltalix.yanxishe.modules.topic.entity.RichEditData;
import com.eltalix.yanxishe.tools.system.PickPicture;

import java.util.List;

import app.download2.DownloadTask;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.permission.MediaPermissions;
import app.ui.util.BitmapUtils;
import app.upload2.OssUploadFactory;

/**
 * The exercise answer editor page of the editor dialog: the question, the answer title and the
 * rich-text body, filled from its {@link RichEditData}; it counts the answer's words for its
 * listener and checks an answer before it is published.
 */
public class ExerciseRichEditoFragment extends Fragment implements EditBarView.EditBarListener,
        RichEditor.OnTitleChangeListener, RichEditor.OnTextChangeListener {

    /**
     * Key under which the host puts a Serializable RichEditData in the arguments bundle; onCreate
     * reads it back by this key.
     */
    public static final String ARG_RICH_EDIT_DATA = "rich_edit_data";
    /**
     * Upper bound used by isAnswerValid; it matches the limit named in that method's warning
     * toast.
     */
    private static final int MAX_WORDS = 6000;
    /**
     * Checked at each picture-button tap against the images already in the body, so the picker
     * stays closed once 20 are there.
     */
    private static final int MAX_IMAGES = 20;

    public interface WordCountListener {
        void onWordCountChange(int words);
    }

    private RichEditor editor;
    private EditBarView editBar;
    private WordCountListener wordCountListener;
    private RichEditData data;
    /**
     * Last title the editor reported, or the draft's title; it stays null until either sets it,
     * and getTitle2 turns null into an empty string.
     */
    private String title;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the fragment is started.
     */
    private ActivityResultLauncher<Void> pickLauncher;

    /** How many images the HTML holds (each shows as one character once rendered). */
    public static int countImageSpans(String html) {
        // Null or empty HTML counts as no images without being parsed.
        if (TextUtils.isEmpty(html)) {
            return 0;
        }
        // Legacy mode renders each img tag as an ImageSpan, so counting ImageSpan spans counts
        // pictures; for example "<p>a</p><img src=x>" gives 1.
        Spanned text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return text.getSpans(0, text.length(), ImageSpan.class).length;
    }

    /** The words of the HTML: its characters without whitespace, each image not counted. */
    private static int countWords(String html) {
        // Each image renders as one replacement character that stays in the text after
        // BitmapUtils.removeWhitespace, so images are subtracted afterwards: text "ab" plus one
        // image character has length 3, and minus 1 image that gives 2 words.
        String text = BitmapUtils.removeWhitespace(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY).toString());
        // Empty text gives 0 at once; a body of images alone gives its image count minus the same
        // count, also 0.
        return TextUtils.isEmpty(text) ? 0 : text.length() - countImageSpans(html);
    }

    public void setWordCountListener(WordCountListener listener) {
        wordCountListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or key gives an empty RichEditData, so later code reads data without
        // null checks, and the minimum word count is then 0.
        data = getArguments() == null ? null : (RichEditData) getArguments().getSerializable(ARG_RICH_EDIT_DATA);
        if (data == null) {
            data = new RichEditData();
        }
        pickLauncher = registerForActivityResult(new PickPicture(), this::uploadImage);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.topic_fragment_exercise_rich_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        editor = view.findViewById(R.id.rich_editor);
        editBar = view.findViewById(R.id.edit_bar);
        // The question title and description are set only when non-empty, so otherwise the editor
        // keeps its own defaults.
        if (!TextUtils.isEmpty(data.getQuestionTitle())) {
            editor.setQuestionTitle(data.getQuestionTitle());
        }
        if (!TextUtils.isEmpty(data.getQuestionDesc())) {
            editor.setQuestionDesc(data.getQuestionDesc());
        }
        // The body always gets a placeholder: the given hint, or a fixed default prompt.
        editor.setPlaceholder(TextUtils.isEmpty(data.getHintContent()) ? "请输入正文" : data.getHintContent());
        if (!TextUtils.isEmpty(data.getHintTitle())) {
            editor.setPlaceholderTitle(data.getHintTitle());
        }
        LocalDraftInfo draft = data.getDraftInfo();
        if (draft != null) {
            // The draft's title is kept even when null or empty, and getTitle2 returns it until
            // the user edits the title.
            title = draft.getCustom_title();
            if (!TextUtils.isEmpty(title)) {
                editor.setTitle(title);
            }
            if (!TextUtils.isEmpty(draft.getFull_content())) {
                editor.setHtml(draft.getFull_content());
            }
        }
        // Listeners attach only after the draft is loaded. The explicit call at the end sends the
        // starting word count once, before any typing, so a WordCountListener must be set before
        // the view is created to receive it.
        editor.setOnTitleChangeListener(this);
        editor.setOnTextChangeListener(this);
        editBar.setListener(this);
        onHtmlTextChange(editor.getHtml());
    }

    public String getTitle2() {
        return title == null ? "" : title;
    }

    public String getContent() {
        // Before onViewCreated there is no editor, so the content is an empty string.
        return editor == null ? "" : editor.getHtml();
    }

    /** An answer is published only with some text, at least the topic's fewest words and at most 6000. */
    public boolean isAnswerValid() {
        // text only checks that something other than whitespace is present, so a body of images
        // alone passes this first check but counts 0 words; that passes the next check only when
        // the minimum is 0.
        String text = BitmapUtils.removeWhitespace(Html.fromHtml(getContent(), Html.FROM_HTML_MODE_LEGACY).toString());
        int words = countWords(getContent());
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortStatus("请输入你的回答", ToastUtils.ToastStatus.WARNING);
            return false;
        } else if (words < data.getMinWordsNum()) {
            ToastUtils.showShortStatus("你需要输入" + data.getMinWordsNum() + "个字以上才能提交", ToastUtils.ToastStatus.WARNING);
            return false;
        } else if (words > MAX_WORDS) {
            ToastUtils.showShortStatus("回答字数最多6000字", ToastUtils.ToastStatus.WARNING);
            return false;
        }
        return true;
    }

    public void keyBoardShow(int height) {
        // When the keyboard opens, the tool bar's drop-downs are closed first; on both open and
        // close the bar then refreshes its state.
        editBar.hideDropLayouts();
        editBar.updateState();
    }

    public void keyBoardHide(int height) {
        editBar.updateState();
    }

    @Override
    public void onTitleChange(String title) {
        // Caches the title so getTitle2 can return it without reading the editor.
        this.title = title;
    }

    @Override
    public void onTextChange(String text) {
    }

    @Override
    public void onHtmlTextChange(String html) {
        // With no listener set the count is dropped, and a listener set later receives only the
        // counts from later changes.
        if (wordCountListener != null) {
            wordCountListener.onWordCountChange(countWords(html));
        }
    }

    @Override
    public void onPicClick() {
        // Asks for the media permissions with a storage rationale; the answer arrives in
        // onPermissionResult.
        PermissionBuilderFactory.INSTANCE.forActivity(requireActivity()).permissions(MediaPermissions.getMediaPermissions())
                .useDefaults()
                .rationale(getString(R.string.permission_storage_tip), true)
                .request(this::onPermissionResult);
    }

    /**
     * Typed to return kotlin.Unit so it can serve as the Kotlin callback, and it returns null to
     * the Java side.
     */
    private kotlin.Unit onPermissionResult(Boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (!allGranted) {
            ToastUtils.showShortStatus("读取照片所需权限被拒绝", ToastUtils.ToastStatus.ERROR);
        } else if (countImageSpans(getContent()) >= MAX_IMAGES) {
            ToastUtils.showShortStatus("图片数量最多" + MAX_IMAGES + "张", ToastUtils.ToastStatus.WARNING);
        } else {
            pickLauncher.launch(null);
        }
        return null;
    }

    /** Uploads the picked picture and puts it in the body; a cancelled pick (null) does nothing. */
    private void uploadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // onStart and onProgress do nothing, onEnd inserts the uploaded picture, and onPause3
        // shows the failure toast.
        PlaybackListener listener = new PlaybackListener() {
            @Override
            public void onStart(FileUploadResult result) {
            }

            @Override
            public void onProgress(FileUploadResult result, float progress) {
            }

            @Override
            public void onEnd(FileUploadResult result) {
                // The picture enters the body only when its upload ends, and it enters as the
                // upload's URL, not as the local uri.
                editor.insertImage(result.getUrl());
            }

            @Override
            public void onPause3(FileUploadResult result) {
                ToastUtils.showShort("图片上传失败，请确保手机网络正常");
            }
        };
        // The upload's file name is the current time in ms plus the uri's extension, or jpg when
        // none is found; a png pick, for example, becomes the millisecond count followed by
        // ".png".
        DownloadTask task = new OssUploadFactory().createUriTask(uri, System.currentTimeMillis() + "."
                + ContentResolverKt.getFileExtension(requireContext().getContentResolver(), uri, "jpg"), listener);
        // A null task and a task that fails to start are both reported through the same failure
        // callback, with a null result that onPause3 does not read.
        if (task == null || !task.start()) {
            listener.onPause3(null);
        }
    }

    @Override
    public void onBoldClick() {
        editor.toggleBold();
    }

    @Override
    public void onListItemClick(String item) {
        // The list drop-down and the title drop-down share applyStyle, which matches each item by
        // its label.
        applyStyle(item);
    }

    @Override
    public void onTitleItemClick(String item) {
        applyStyle(item);
    }

    /** The style an item of the tool bar's drop-downs names, by its label. */
    private void applyStyle(String item) {
        // Labels are matched exactly, and any other label does nothing. The three heading labels
        // map to levels 1 to 3, and the body-text label sets level 0.
        switch (item) {
            case "有序列表":
                editor.insertOrderedList();
                break;
            case "无序列表":
                editor.insertUnorderedList();
                break;
            case "大标题H1":
                editor.setHeading(1);
                break;
            case "副标题H2":
                editor.setHeading(2);
                break;
            case "标题H3":
                editor.setHeading(3);
                break;
            case "正文":
                editor.setHeading(0);
                break;
            default:
                break;
        }
    }
}
