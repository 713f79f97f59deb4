/*
 * Shows one article-style course note in a web view in the replay screen's half-height panel, and
 * turns text the reader selects into a copy, share or write-note action. initData reads the
 * article id and creates the note service and callback. bindData then requests the article detail.
 * NoteDetailCallback either renders the HTML and installs a three-item selection menu, or shows a
 * retry view when the network is down. A menu tap stores its title in selectedAction, and the
 * dispatcher attached in initView later receives a string and branches on that stored title.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.barrage.CourseManager;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseBizVmFragment;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.ArtDetailNet;
import com.eltalix.yanxishe.entity.SyncNotePostData;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.EltalixWebView;

import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;

import analytics.ElementTrack;

import account.AccountManager;

import api.NoteService;

import galvenex.BizVm;

import router.Router;

import callback.HttpCallback;

import webview.DownloadDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayLargeNoteHalfFragment extends AbsBaseBizVmFragment implements View.OnClickListener {
    private EltalixWebView webView;
    private RelativeLayout emptyView;

    private String artId = "";
    private String skuMode;
    private String noteType;

    private NoteService noteService;
    private NoteDetailCallback detailCallback;
    /**
     * Starts empty, so a dispatch before any menu tap matches no branch; it is never reset after a
     * dispatch, so it keeps the last tapped title.
     */
    private String selectedAction = "";
    private String from;


    /**
     * One instance is created in initData and reused for every load, including retries; its
     * methods touch emptyView and webView, so they rely on initView having found both.
     */
    private class NoteDetailCallback extends HttpCallback<ArtDetailNet> {

        /**
         * Records the tapped menu title so that the dispatcher in initView can dispatch on it.
         */
        private void selectAction(String actionTitle) {
            selectedAction = actionTitle;
            WebServiceService webViewService = Router.getInstance().getService(WebServiceService.class);
            if (webViewService != null) {
                webViewService.removeWebView(webView);
            }
        }

        @Override
        public void onSuccess(int code, ArtDetailNet oriData) {
            // Any successful response hides the retry view, even when the conversion below yields
            // null and nothing is rendered.
            emptyView.setVisibility(View.GONE);
            try {
                ArtDetail artDetail = ArtDetail.convert(oriData);
                if (artDetail != null) {
                    showDetail(artDetail);

                    // These titles must match the strings compared in the dispatcher exactly, or
                    // the tap does nothing.
                    ArrayList<String> menuTitles = new ArrayList<>();
                    menuTitles.add("复制");
                    menuTitles.add("分享");
                    menuTitles.add("写笔记");
                    webView.setCustomActionMenu(menuTitles, s -> {
                        selectAction(s);
                    });
                }
            } catch (Exception e) {
                // A conversion or rendering failure is only printed, leaving the panel blank with
                // the retry view hidden.
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int errorCode, Throwable e) {
            // Only a lost connection changes the UI; any other failure while online leaves the
            // panel as it was, with no message.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(R.string.net_interrupt);

                // The retry view is switched to its no-network image and two tip texts; tapping it
                // reaches onEmptyClick through bindListener.
                emptyView.setVisibility(View.VISIBLE);
                ((ImageView) (emptyView.findViewById(R.id.neterror_default_img))).setImageResource(R.mipmap.template_nonetwork_data_default);
                ((TextView) (emptyView.findViewById(R.id.loading_retry_title))).setText(mContext.getString(R.string.no_network_data_first_tip));
                ((TextView) (emptyView.findViewById(R.id.loading_retry_second_tip))).setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_large_note_half_screen, null);
    }

    @Override
    protected void initView(View rootView) {

        emptyView = rootView.findViewById(R.id.layout_note_empty);
        webView = rootView.findViewById(R.id.webView);
        // Loading display stays off until showDetail has content to load.
        webView.setLoadingEnabled(false);
        webView.setWebviewHeightWrap(true);
        // Example: a 2340 px tall screen at density 3 gives 2340 − 240 = 2100 px, so even a short
        // note fills nearly the whole panel.
        webView.setMinimumHeight(ScreenUtils.getInstance().getScreenHeight(mContext)- ScreenUtils3.dpToPx(80));
        WebServiceService webViewService = Router.getInstance().getService(WebServiceService.class);
        if (webViewService != null) {
            // Both attach calls cast mContext, so the host must be an AbsBaseActivity or a
            // ClassCastException is thrown; without a registered web service no dispatcher is
            // attached here.
            webViewService.attachWebViewSimple(webView, (AbsBaseActivity) mContext);
            webViewService.attachWebView(webView, (AbsBaseActivity) mContext, new DownloadDispatcher() {
                @Override
                public void dispatch(String noteContent) {
                    if (TextUtils.equals(selectedAction, "复制")) {
                        // Only the copy branch checks for empty text here; shareNote makes its own
                        // check and shows a toast, while writeNote passes the text on unchanged.
                        if (TextUtils.isEmpty(noteContent)) {
                            return;
                        }
                        StringUtils.copyText(noteContent);
                    } else if (TextUtils.equals(selectedAction, "分享")) {
                        shareNote(noteContent);
                    } else if (TextUtils.equals(selectedAction, "写笔记")) {
                        writeNote(noteContent);
                    }
                    // Focus is cleared after every dispatch, including when no title matched, but
                    // not when the copy branch returns early on empty text.
                    webView.clearFocus();
                }
            });
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    }

    private void onEmptyClick(View view) {
        // Retries with the same artId that initData read.
        loadNote(artId);
    }

    private void loadNote(String artId) {
        // Needs noteService and detailCallback, which initData creates.
        HttpResultMerger.execute(noteService.getArtDetail(artId), detailCallback.bindLifeCycle(this));
    }

    private void writeNote(String noteContent) {
        MateCircleService service = Router.getInstance().getService(MateCircleService.class);
        if (service == null) {
            return;
        }
        SyncNotePostData postData = new SyncNotePostData();
        // The course id from CourseManager is the object and this article's id the sub-object; the
        // selected text becomes the third-level content.
        postData.setObj_type(1);
        postData.setObj_id(CourseManager.getInstance().getCourseId());
        postData.setSub_obj_type(2);
        postData.setSub_obj_id(artId);
        postData.setThree_level_obj_content(noteContent);
        // A missing service or a null dialog ends silently, with no feedback to the reader.
        AbsBaseDialogFragment dialog = service.createNoteDialog(postData);
        if (dialog != null) {
            dialog.show(getChildFragmentManager(), "note");
        }
    }

    private JSONObject getShareActionEventJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The course id fills both course_id and content_no; a JSONException is only printed,
            // so the caller may get a partly filled object.
            object.put("page_id", getRouterPath());
            object.put("content_type", "课程");
            object.put("course_id", CourseManager.getInstance().getCourseId());
            object.put("content_no", CourseManager.getInstance().getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void shareNote(String realContent) {
        // Null, empty or whitespace-only text all show the same toast and share nothing.
        if (!TextUtils.isEmpty(realContent)) {
            if (!TextUtils.isEmpty(realContent.trim())) {
                String findRegExStr = "(\\n){3}";
                String wantToReplaceStr = "\n";
                // First pass, scanning left to right: each run of exactly three newlines becomes
                // one, so four newlines in a row become two.
                String handleResult = realContent.replaceAll(findRegExStr, wantToReplaceStr);

                // Second pass: three or more newlines, each followed by any no-break, plain or
                // ideographic spaces, collapse to one blank line; for example a, newline, space,
                // newline, ideographic space, newline, b becomes a, two newlines, b.
                findRegExStr = "(\\n(\u00A0| |　)*){3,}";
                wantToReplaceStr = "\n\n";
                String handleResult2 = handleResult.replaceAll(findRegExStr, wantToReplaceStr);

                ArrayList<String> goodWords = new ArrayList<>();
                // The cleaned text is trimmed and shared as a one-item list, together with the
                // course's sku mode, the account's sku quota and the tracking object.
                goodWords.add(handleResult2.trim());
                CourseShareManager.getInstance().shareGoodWords(getContext(), CourseManager.getInstance().getCourseId(),
                        goodWords, CourseManager.getInstance().getSkuMode(), AccountManager.getInstance().getSkuQuota(), getShareActionEventJsonObject());
            } else {
                ToastUtils.showShort("请选中内容");
            }
        } else {
            ToastUtils.showShort("请选中内容");
        }
    }

    @Override
    public BizVm getBizVm() {
        // Returns null if called before initView has found the web view.
        return webView;
    }

    @Override
    protected void bindData() {

        loadNote(artId);


    }

    public void showDetail(ArtDetail detail) {
        if (detail != null) {
            // Loading display is turned on only when there is content; a null detail leaves the
            // page unchanged.
            webView.setLoadingEnabled(true);
            webView.loadOringData(detail.getH5Content());
        }
    }

    @Override
    protected void bindListener() {
        emptyView.setOnClickListener(this::onEmptyClick);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // A missing art_id falls back to an empty string rather than null, and loadNote then
            // sends it as is.
            artId = getArguments().getString("art_id", "");
            skuMode = getArguments().getString("sku_mode");
            noteType = getArguments().getString("note_type");
            from = getArguments().getString("from");
        }
        noteService = HttpRestManager.getInstance().createService(NoteService.class);
        detailCallback = new NoteDetailCallback();

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is tracked on every resume; inside the tab pager, this happens only when this
        // page is the current tab.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", "笔记");
        // course_id is added only when the host is VideoReplayActivity.
        if (mContext instanceof VideoReplayActivity) {
            eventProperties.put("course_id", ((VideoReplayActivity) mContext).getCourseId());
        }
        ElementTrack.trackViewExposure(eventProperties);
    }

}
