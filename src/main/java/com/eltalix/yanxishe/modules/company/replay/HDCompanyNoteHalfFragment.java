/*
 * Pages through a course's videos and shows the chapter note of each one in a web view, with
 * previous and next buttons. The arguments give the course id, the video list and the starting
 * index. initData wraps the videos into list items and sets the button icons. bindData loads the
 * note at the current index and captures the underlying system or TBS web view so the buttons can
 * scroll back to the top. Each note response decides whether the panel shows share controls and
 * whether copying is allowed. A first-use tip stays visible until a nav button is tapped, and a
 * preference flag records that.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseBizVmFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseChapterArticle;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.web.WebkitWebView;
import com.eltalix.yanxishe.web.tbs.TBSWebView;

import com.eltalix.yanxishe.web.actioncallback.NullActionModeCallback;
import com.eltalix.yanxishe.web.actioncallback.SelectActionModeCallback;

import analytics.ElementTrack;
import app.company.api.CompanyCourseApiService;
import app.common.CollectionUtils;
import app.common.PreferenceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import galvenex.BizVm;

import callback.HttpCallback;

import router.Router;

import java.util.ArrayList;
import java.util.List;

import webview.DownloadDispatcher;

import app.course.video.HDCompanyVideoItem;
import app.course.video.VideoListItem;

/**
 * 企业课回放页
 * 笔记
 */
public class HDCompanyNoteHalfFragment extends AbsBaseBizVmFragment implements View.OnClickListener {

    private TextView instructName;
    private TextView noContentView;
    private EltalixWebView webView;
    private ImageView lastButton;
    private ImageView nextButton;
    private TextView noteTipView;

    private ViewGroup shareLayout;
    private TextView shareView;
    private TextView copyTipView;

    private String courseId;
    /**
     * Set only when a response has non-empty content, so after a failure or an empty note it still
     * holds the last good article. shareSelectedText reads its share_words limit from here.
     */
    private HDCompanyCourseChapterArticle chapterArticle;
    private List<HDCompanyCourseVideo> videoList;
    /**
     * Index into noteItems for the note on screen. The nav clicks change it only after checking
     * the new index is valid. An out-of-range starting value makes bindData load nothing.
     */
    private int currentIndex;
    /**
     * Only the field matching the host's web view type gets set. Both fields are used only to
     * scroll back to the top.
     */
    private WebView systemWebView;
    private com.tencent.smtt.sdk.WebView tbsWebView;

    private List<VideoListItem> noteItems = new ArrayList<>();

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_company_note_half, null);
    }

    @Override
    protected void initView(View rootView) {
        webView = rootView.findViewById(R.id.webView);
        instructName = rootView.findViewById(R.id.tv_instruct_name);
        noContentView = rootView.findViewById(R.id.tv_no_content);
        lastButton = rootView.findViewById(R.id.iv_last_note);
        nextButton = rootView.findViewById(R.id.iv_next_note);
        noteTipView = rootView.findViewById(R.id.tv_note_tip);

        shareView = rootView.findViewById(R.id.tv_share);
        copyTipView = rootView.findViewById(R.id.tv_copy_tip);
        shareLayout = rootView.findViewById(R.id.layout_share);

        webView.setLoadingEnabled(false);
        // If no WebServiceService is registered, no dispatcher is attached and shareSelectedText
        // is never reached.
        WebServiceService service = Router.getInstance().getService(WebServiceService.class);
        if (service != null) {
            service.attachWebView(webView, (AbsBaseActivity) mContext, new DownloadDispatcher() {
                @Override
                public void dispatch(String text) {
                    shareSelectedText(text);
                }
            });
        }

        // Runs once the tip view has been found, so the first-use tip state is applied as soon as
        // the view exists.
        updateNoteTip();
    }

    @Override
    protected void bindListener() {
        shareView.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageError() {
            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public void onTitleReceived(WebViewHost webView, String title) {
            }

            @Override
            public void onPageFinished(String url, String title) {
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseId = getArguments().getString("arg_course_id");
            videoList = (List<HDCompanyCourseVideo>) getArguments().getSerializable("arg_video_list");
            currentIndex = getArguments().getInt("arg_current_position");
        }
        // Only a non-empty wrap result is added, so noteItems stays empty when there are no
        // videos.
        List<VideoListItem> courseNoteWrap = HDCompanyVideoItem.wrapVideos(videoList);
        if (!CollectionUtils.isEmpty(courseNoteWrap)) {
            noteItems.addAll(courseNoteWrap);
        }
        // This uses the buttons found in initView, so it depends on initView having run first.
        updateNavButtons();
    }

    @Override
    protected void bindData() {
        // On an invalid index no note is requested, and the panel stays as the layout inflated it.
        if (CollectionUtils.isValidIndex(noteItems, currentIndex)) {
            loadNoteItem(noteItems.get(currentIndex));
        }

        // The raw web view is taken out of its host wrapper only so the nav buttons can call
        // scrollTo on it.
        if (webView != null) {
            WebViewHost webViewHost = webView.getWebView();
            if (webViewHost instanceof WebkitWebView) {
                systemWebView = ((WebkitWebView) webViewHost).getWebView();
            }

            if (webViewHost instanceof TBSWebView) {
                tbsWebView = ((TBSWebView) webViewHost).getWebView();
            }
        }
    }

    public void loadNoteItem(VideoListItem item) {
        if (item == null) {
            return;
        }
        // Only HDCompanyVideoItem items lead to a request; any other item kind is ignored.
        if (item instanceof HDCompanyVideoItem) {
            loadChapterArticle(((HDCompanyVideoItem) item).getVideo());
        }
    }

    public void loadChapterArticle(HDCompanyCourseVideo video) {
        if (video == null) {
            return;
        }

        // Each request gets its own new callback tied to this fragment's lifecycle.
        HttpCallback<HDCompanyCourseChapterArticle> callback = new ChapterCallback().bindLifeCycle(this);
        CompanyCourseApiService courseApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);

        HttpResultMerger.subscribeWithCallback(courseApi.getCourseArticle(video.getCourse_id(), video.getVideo_id()), callback);
    }

    private class ChapterCallback extends HttpCallback<HDCompanyCourseChapterArticle> {

        @Override
        public void onFail(int i, Throwable throwable) {
            showNoContent();
        }

        @Override
        public void onSuccess(int i, HDCompanyCourseChapterArticle chapterArticle) {
            // A null article and empty content are treated the same way as a failed request.
            if (chapterArticle == null || TextUtils.isEmpty(chapterArticle.getContent())) {
                showNoContent();
            } else {
                instructName.setVisibility(View.GONE);
                noContentView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                HDCompanyNoteHalfFragment.this.chapterArticle = chapterArticle;

                // The share permission is applied again on every load, so moving to a note that
                // cannot be shared hides the share layout and turns copying off.
                if (!HDCompanyNoteHalfFragment.this.chapterArticle.isCanShare()) {
                    shareLayout.setVisibility(View.GONE);
                    webView.setAllowCopy(false, "该分节笔记不可分享");
                } else {
                    shareLayout.setVisibility(View.VISIBLE);
                    webView.setAllowCopy(true, "");
                    // While text is selected, the share button replaces the copy tip; when the
                    // selection ends the two swap back.
                    SelectActionModeCallback actionModeListener = new SelectActionModeCallback() {
                        @Override
                        public void onSelectionStarted() {
                            copyTipView.setVisibility(View.GONE);
                            shareView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSelectionEnded() {
                            copyTipView.setVisibility(View.VISIBLE);
                            shareView.setVisibility(View.GONE);
                        }
                    };
                    // The selection listener is wrapped in NullActionModeCallback before it is set
                    // on the web view.
                    webView.setActionModeCallback(new NullActionModeCallback(actionModeListener));
                }
                // The loading state comes on only now, right before the article's content is
                // loaded.
                webView.setLoadingEnabled(true);
                webView.loadOringData(HDCompanyNoteHalfFragment.this.chapterArticle.getContent());
            }
        }
    }

    /**
     * Hides the web view and share layout and shows the current item's title above the no-content
     * text. The title is set only when currentIndex is valid.
     */
    private void showNoContent() {
        instructName.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        if (CollectionUtils.isValidIndex(noteItems, currentIndex)) {
            instructName.setText(noteItems.get(currentIndex).getTitle());
        }
    }

    private void shareSelectedText(String selectedText) {
        // Null, empty and whitespace-only selections are all rejected with the same prompt.
        if (TextUtils.isEmpty(selectedText) || TextUtils.isEmpty(selectedText.trim())) {
            ToastUtils.showShort("请选中内容");
            return;
        }
        // The limit is checked on the trimmed text. With share_words 200, a 250-character
        // selection gets the warning and goes no further.
        if (selectedText.trim().length() > chapterArticle.getShare_words()) {
            ToastUtils.showShortStatus(String.format("最多只能分享%s字", chapterArticle.getShare_words()), ToastUtils.ToastStatus.WARNING);
            return;
        }
        // The first pass turns each run of exactly three newlines into one, so "a\n\n\nb" becomes
        // "a\nb". The second turns three or more newlines, each followed by any mix of no-break,
        // plain or ideographic spaces, into a single blank line. For example, "a\n \n \n b"
        // becomes "a\n\nb".
        selectedText = selectedText.replaceAll("(\\n){3}", "\n");
        selectedText = selectedText.replaceAll("(\\n(\u00a0| |\u3000)*){3,}", "\n\n");
        List<String> quotes = new ArrayList<>();
        quotes.add(selectedText.trim());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "笔记");
        properties.put("course_id", courseId);
        ElementTrack.trackViewExposure(properties);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_last_note) {
            // 跳转到上一个笔记
            if (CollectionUtils.isValidIndex(noteItems, currentIndex - 1)) {
                // Scrolling to the top before loading means the new note starts at its beginning
                // rather than at the old scroll offset.
                if (systemWebView != null) {
                    systemWebView.scrollTo(0, 0);
                }
                if (tbsWebView != null) {
                    tbsWebView.scrollTo(0, 0);
                }
                // The index moves only after the check, so at index 0 a tap only shows the toast
                // and changes nothing.
                currentIndex--;
                loadNoteItem(noteItems.get(currentIndex));
                updateNavButtons();
            } else {
                ToastUtils.showShort("已经是第一个");
            }
            // Any tap on a nav button, even at either end, hides the tip and saves the flag, so
            // updateNoteTip keeps it hidden from then on.
            if (noteTipView.getVisibility() == View.VISIBLE) {
                noteTipView.setVisibility(View.GONE);
                PreferenceUtils.putBoolean2("replay_has_show_note_tip", Boolean.TRUE);
            }
        } else if (id == R.id.iv_next_note) {
            // 跳转到下一个
            if (CollectionUtils.isValidIndex(noteItems, currentIndex + 1)) {
                if (systemWebView != null) {
                    systemWebView.scrollTo(0, 0);
                }
                if (tbsWebView != null) {
                    tbsWebView.scrollTo(0, 0);
                }
                // Like the previous button, the index changes only after isValidIndex passes, so
                // on the last note a tap just shows the toast.
                currentIndex++;
                loadNoteItem(noteItems.get(currentIndex));
                updateNavButtons();
            } else {
                ToastUtils.showShort("已经是最后一个");
            }
            if (noteTipView.getVisibility() == View.VISIBLE) {
                noteTipView.setVisibility(View.GONE);
                PreferenceUtils.putBoolean2("replay_has_show_note_tip", Boolean.TRUE);
            }
        } else if (id == R.id.tv_share) {
            WebServiceService webService = Router.getInstance().getService(WebServiceService.class);
            if (webService != null) {
                webService.removeWebView(webView);
            }
        }
    }

    private void updateNavButtons() {
        // With fewer than two notes both buttons look disabled. Otherwise the ends decide: with 3
        // notes, index 0 disables only previous, index 2 disables only next, and index 1 enables
        // both.
        if (noteItems.size() < 2) {
            lastButton.setImageResource(R.mipmap.icon_company_replay_go_last_disable);
            nextButton.setImageResource(R.mipmap.icon_company_replay_go_next_disable);
            return;
        }
        if (currentIndex == 0) {
            lastButton.setImageResource(R.mipmap.icon_company_replay_go_last_disable);
        } else {
            lastButton.setImageResource(R.mipmap.icon_company_replay_go_last);
        }

        if (currentIndex == (noteItems.size() - 1)) {
            nextButton.setImageResource(R.mipmap.icon_company_replay_go_next_disable);
        } else {
            nextButton.setImageResource(R.mipmap.icon_company_replay_go_next);
        }
    }

    private void updateNoteTip() {
        // The default of false means the tip shows until the flag has been saved once.
        boolean noteTipShown = PreferenceUtils.getBooleanOrDefault("replay_has_show_note_tip", false);
        if (noteTipView != null) {
            if (!noteTipShown) {
                noteTipView.setVisibility(View.VISIBLE);
            } else {
                noteTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BizVm getBizVm() {
        // The note web view is the BizVm this fragment hands out.
        return webView;
    }
}
