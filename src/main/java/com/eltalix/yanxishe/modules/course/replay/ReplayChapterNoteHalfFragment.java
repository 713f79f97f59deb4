/*
 * Shows the chapter note article for one course video at a time in a web view, with previous and
 * next buttons that step through the videos passed in the arguments. initData wraps the videos
 * into noteItems. initView looks up the views and attaches a text dispatcher from
 * WebServiceService. bindData loads the item at currentPosition. Each load fetches the article
 * through CourseApi, and ChapterArticleCallback shows it or the empty state. When sharing is
 * allowed, the callback installs a selection menu. Choosing a menu entry stores selectedAction,
 * and the dispatcher then copies, shares or opens a note dialog for the selected text.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.barrage.CourseManager;
import app.common.CollectionUtils;
import app.common.PreferenceUtils;
import app.course.video.CourseVideoItem;
import app.course.video.VideoListItem;
import app.http.HttpRestManager;
import galvenex.BizVm;
import account.AccountManager;
import analytics.ElementTrack;
import course.net.CourseApi;
import callback.HttpCallback;
import router.Router;
import webview.DownloadDispatcher;
import com.eltalix.connect.RequestExecutor;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseBizVmFragment;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.SyncNotePostData;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseChapterArticle;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebkitWebView;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.web.tbs.TBSWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayChapterNoteHalfFragment extends AbsBaseBizVmFragment implements View.OnClickListener {

    /**
     * Navigation list built from videoList in initData. With zero or one entry, both buttons show
     * as disabled.
     */
    private List<VideoListItem> noteItems = new ArrayList<>();
    private List<CourseVideo> videoList;
    /**
     * Index into noteItems; onClick moves it by exactly one, and only after isValidIndex accepts
     * the target.
     */
    private int currentPosition;//当前的位置
    private String courseId;
    /**
     * Created lazily on the first load and reused for every later fetch.
     */
    private CourseApi videoNoteService;
    /**
     * Last article that loaded with content; writeNote and shareNote read it, and only onSuccess
     * replaces it.
     */
    private CourseChapterArticle chapterArticle = null;
    /**
     * The label of the last chosen menu action. The dispatcher compares it with the same literals that
     * ChapterArticleCallback adds to the menu, so the two sets of labels must stay identical.
     */
    private String selectedAction = "";

    private EltalixWebView webView;
    /**
     * Taken from the web view host in bindData and used only to scroll back to the top on
     * navigation; either may stay null.
     */
    private WebView systemWebView;
    private com.tencent.smtt.sdk.WebView tbsWebView;
    private TextView instructNameText;
    private TextView noContentText;
    private ImageView lastNoteButton;
    private ImageView nextNoteButton;
    private TextView noteTipText;


    /**
     * Example: with three items, position 0 disables only the previous button, position 1 enables
     * both, and position 2 disables only the next button.
     */
    private void updateNavButtons(){
        if (noteItems.size() < 2){
            lastNoteButton.setImageResource(R.mipmap.icon_replay_go_last_disable);
            nextNoteButton.setImageResource(R.mipmap.icon_replay_go_next_disable);
        } else {
            if (currentPosition == 0){
                lastNoteButton.setImageResource(R.mipmap.icon_replay_go_last_disable);
            } else {
                lastNoteButton.setImageResource(R.mipmap.icon_replay_go_last);
            }
            if (currentPosition == noteItems.size() - 1) {
                nextNoteButton.setImageResource(R.mipmap.icon_replay_go_next_disable);
            } else {
                nextNoteButton.setImageResource(R.mipmap.icon_replay_go_next);
            }
        }
    }

    private void updateNoteTip(){
        // The flag defaults to false, so the tip shows until onClick stores true after the first
        // navigation tap.
        boolean noteTipStatus = PreferenceUtils.getBooleanOrDefault("replay_has_show_note_tip",false);
        if (noteTipText != null) {
            if (!noteTipStatus) {
                noteTipText.setVisibility(View.VISIBLE);
            } else {
                noteTipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the share analytics payload, with courseId filling both course_id and content_no. A
     * JSONException is only printed, so the object comes back with whatever keys were added before
     * it.
     */
    private JSONObject getShareActionEventJsonObject() {
        JSONObject

                jsonObject = new JSONObject();

        try {
            jsonObject.put("page_id", getRouterPath());
            jsonObject.put("content_type", "课程");
            jsonObject.put("course_id", courseId);
            jsonObject.put("content_no", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return

                jsonObject;
    }


    @Override
    public BizVm getBizVm() {
        return webView;
    }

    @Override
    protected void bindData() {
        // An out-of-range start position from the arguments skips the load, so no article is
        // requested.
        if (CollectionUtils.isValidIndex(noteItems, currentPosition)) {
            showNoteItem(noteItems.get(currentPosition));
        }

        // Unwraps the concrete view behind the host so onClick can scroll it; a host of neither
        // type leaves both fields null and no scroll happens.
        if (webView != null){
            WebViewHost webViewHost = webView.getWebView();
            if (webViewHost instanceof WebkitWebView) {
                systemWebView = ((WebkitWebView) webViewHost).getWebView();
            }
            if (webViewHost instanceof TBSWebView) {
                tbsWebView = ((TBSWebView) webViewHost).getWebView();
            }
        }


    }

    @Override
    protected void bindListener() {
        lastNoteButton.setOnClickListener(this);
        nextNoteButton.setOnClickListener(this);
        // Every callback is empty and shouldOverrideUrl returns false, so this listener adds no
        // page handling of its own.
        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onTitleReceived(WebViewHost view, String title) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageFinished(String url, String href) {

            }

            @Override
            public void onPageError() {

            }
        });
    }

    /**
     * Only CourseVideoItem entries carry a video to load. A null item or any other type is ignored
     * and the current content stays on screen.
     */
    public void showNoteItem(VideoListItem item){
        if (item == null){
            return;
        }
        if (item instanceof CourseVideoItem){
            loadVideoNote(((CourseVideoItem) item).getVideo());
        }
    }

    /**
     * Requests the article by the video's course id and video id. A new callback, bound to this
     * fragment's lifecycle, is made for each load.
     */
    public void loadVideoNote(CourseVideo video){
        if (video == null){
            return;
        }
        if (videoNoteService == null){
            videoNoteService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        RequestExecutor.execute(videoNoteService.fetchCourseArticle(video.getCourse_id(),
                video.getVideo_id()), new ChapterArticleCallback()
                .bindLifeCycle(this));
    }

    @Override
    protected void initData() {
        if (getArguments() != null){
            courseId = getArguments().getString("arg_course_id");
            videoList = (List<CourseVideo>) getArguments().getSerializable("arg_video_list");
            currentPosition = getArguments().getInt("arg_current_position");
        }
        List<VideoListItem> noteVideoItems = CourseVideoItem.wrapVideos(videoList);
        if (!CollectionUtils.isEmpty(noteVideoItems)){
            noteItems.addAll(noteVideoItems);
        }
        // updateNavButtons sets images on both buttons, so initView must have run before this.
        updateNavButtons();
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
        instructNameText = view.findViewById(R.id.tv_instruct_name);
        noContentText = view.findViewById(R.id.tv_no_content);
        lastNoteButton = view.findViewById(R.id.iv_last_note);
        nextNoteButton = view.findViewById(R.id.iv_next_note);
        noteTipText = view.findViewById(R.id.tv_note_tip);

        // The loading indicator stays off until an article with content arrives; onSuccess turns
        // it on just before loading.
        webView.setLoadingEnabled(false);
        webView.setNestedScrollingEnabled(true);

        WebServiceService webServiceService = Router.getInstance()
                .getService(WebServiceService.class);

        // Without the service no dispatcher is attached, so menu choices never reach copy, share
        // or write-note.
        if (webServiceService != null) {
            // receives the selected text once a custom menu action was chosen
            webServiceService.attachWebView(webView, (AbsBaseActivity) mContext, new DownloadDispatcher() {
                @Override
                public void dispatch(String text) {
                    // An empty or unmatched selectedAction falls through every branch and only
                    // clears focus.
                    if (TextUtils.equals(selectedAction, "复制")) {
                        // Only copying skips empty text here; shareNote does its own blank check,
                        // and writeNote passes the text on unchanged.
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        StringUtils.copyText(text);
                    } else if (TextUtils.equals(selectedAction, "分享")) {
                        shareNote(text);
                    } else if (TextUtils.equals(selectedAction, "写笔记")) {
                        writeNote(text);
                    }
                    webView.clearFocus();
                }
            });
        }
        updateNoteTip();
    }

    /**
     * Used for null or empty content and for failed requests; the current item's title still
     * shows, so the user sees which chapter has no note.
     */
    private void showEmptyState(){
        instructNameText.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        if (CollectionUtils.isValidIndex(noteItems,currentPosition)) {
            instructNameText.setText(noteItems.get(currentPosition).getTitle());
        }
    }

    private void writeNote(String selectedText) {
        // Nothing happens until an article has loaded. The note links the course id to that
        // article's id and carries the selected text.
        if (chapterArticle == null) {
            return;
        }
        // If MateCircleService is missing or returns no dialog, the action does nothing.
        MateCircleService mateCircleService = Router.getInstance().getService(MateCircleService.class);
        if (mateCircleService == null) {
            return;
        }
        SyncNotePostData noteData = new SyncNotePostData();
        noteData.setObj_type(1);
        noteData.setObj_id(courseId);
        noteData.setSub_obj_type(2);
        noteData.setSub_obj_id(chapterArticle.getArticle_id());
        noteData.setThree_level_obj_content(selectedText);
        AbsBaseDialogFragment noteWritingDialog = mateCircleService.createNoteDialog(noteData);

        if (noteWritingDialog != null) {
            noteWritingDialog.show(getChildFragmentManager(), "note");
        }
    }


    private void shareNote(String shareWords) {
        // Text that is only whitespace counts as empty.
        if (TextUtils.isEmpty(shareWords) || TextUtils.isEmpty(shareWords.trim())) {
            ToastUtils.showShort("请选中内容");
            return;
        }

        // The limit applies to the trimmed length: with getShare_words() of 200, 200 characters
        // pass and 201 show the warning.
        if (shareWords.trim().length() > chapterArticle.getShare_words()) {
            ToastUtils.showShortStatus(String.format("最多只能分享%s字", chapterArticle.getShare_words()),
                    ToastUtils.ToastStatus.WARNING);
            return;
        }

        // collapse runs of blank lines
        String formatWords = shareWords.replaceAll("(\\n){3}", "\n").replaceAll("(\\n(\u00a0| |\u3000)*){3,}", "\n\n");
        ArrayList<String> bestWordList = new ArrayList<>();
        // The trimmed text is shared as a one-element list, together with the sku mode, quota and
        // analytics payload.
        bestWordList.add(formatWords.trim());
        CourseShareManager.getInstance().shareGoodWords(getContext(), courseId, bestWordList, CourseManager
                .getInstance().getSkuMode(), AccountManager.getInstance().getSkuQuota(), getShareActionEventJsonObject

                ());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_replay_chapter_note, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_last_note) {
            // Moving back is allowed only when currentPosition - 1 is a valid index; at index 0 a
            // toast shows and nothing loads.
            if (CollectionUtils.isValidIndex(noteItems, currentPosition - 1)){
                // Scrolling to the top first means the next article does not open at the old
                // scroll offset.
                if (systemWebView != null){
                    systemWebView.scrollTo(0,0);
                }
                if (tbsWebView != null){
                    tbsWebView.scrollTo(0,0);
                }
                currentPosition --;
                showNoteItem(noteItems.get(currentPosition));
                updateNavButtons();
            } else {
                ToastUtils.showShort("已经是第一个");
            }
            // Any tap on either button, even one at the boundary, hides the tip and stores the
            // flag, so updateNoteTip keeps the tip hidden from then on.
            if (noteTipText.getVisibility() == View.VISIBLE){
                noteTipText.setVisibility(View.GONE);
                PreferenceUtils.putBoolean2("replay_has_show_note_tip",Boolean.TRUE);
            }
        } else if (id == R.id.iv_next_note) {
            // Mirrors the previous branch; at the last index a toast shows instead.
            if (CollectionUtils.isValidIndex(noteItems, currentPosition + 1)){
                if (systemWebView != null){
                    systemWebView.scrollTo(0,0);
                }
                if (tbsWebView != null){
                    tbsWebView.scrollTo(0,0);
                }
                currentPosition ++;
                showNoteItem(noteItems.get(currentPosition));
                updateNavButtons();
            } else {
                ToastUtils.showShort("已经是最后一个");
            }
            if (noteTipText.getVisibility() == View.VISIBLE){
                noteTipText.setVisibility(View.GONE);
                PreferenceUtils.putBoolean2("replay_has_show_note_tip",Boolean.TRUE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports a view exposure on every resume, not only the first display.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "笔记");
        properties.put("course_id", courseId);
        ElementTrack.trackViewExposure(properties);
    }

    private class ChapterArticleCallback extends HttpCallback<CourseChapterArticle> {

        @Override
        public void onSuccess(int statusCode, CourseChapterArticle courseChapterArticle) {
            // A null article or empty content is handled like a failed request.
            if (courseChapterArticle == null || TextUtils.isEmpty(courseChapterArticle
                    .getContent())) {
                showEmptyState();
                return;
            }
            instructNameText.setVisibility(View.GONE);
            noContentText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // Stored before the menu is configured, so any menu action works on this article.
            chapterArticle = courseChapterArticle;
            // When sharing is off, copy is disabled with a message and no custom menu is set, so
            // the dispatcher never runs for this article.
            if (!chapterArticle.isCanShare()) {
                webView.setAllowCopy(false,"该分节笔记不可分享");
            } else {
                webView.setAllowCopy(true,"");
                ArrayList<String> actions = new ArrayList<>();
                actions.add("复制");
                actions.add("分享");
                actions.add("写笔记");
                webView.setCustomActionMenu(actions,
                        action -> setSelectedAction(action));
            }
            // Turns loading back on, after initView switched it off, and hands the raw content to
            // the web view.
            webView.setLoadingEnabled(true);
            webView.loadOringData(chapterArticle.getContent());
        }

        @Override
        public void onFail(int errNo, Throwable tr) {
            showEmptyState();
        }

        // remembers the chosen menu action, then asks the web service for the selected text
        private void setSelectedAction(String action) {
            // This must be assigned before the service call, because the dispatcher branches on
            // selectedAction.
            selectedAction = action;
            WebServiceService webServiceService = Router.getInstance()
                    .getService(WebServiceService.class);

            // If the service is missing, the action is still remembered but nothing further
            // happens.
            if (webServiceService != null) {
                webServiceService.removeWebView(webView);
            }
        }
    }
}
