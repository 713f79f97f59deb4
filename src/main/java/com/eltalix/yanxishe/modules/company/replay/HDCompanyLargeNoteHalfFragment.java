/*
 * Shows a course's long-form note as an article in a web view. The article id comes from the
 * arguments, and the article is fetched when the fragment binds and again whenever the empty
 * layout is tapped. On success the response is converted and its H5 content is loaded into the web
 * view. A failure while offline shows the empty layout with no-network image and texts. Each
 * resume reports a view-exposure event for the 笔记 tab, and the web view doubles as this fragment's
 * BizVm.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseBizVmFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.entity.HDCompanyArtDetailNet;
import com.eltalix.yanxishe.modules.article.entity.HDCompanyArtDetail;
import com.eltalix.yanxishe.web.EltalixWebView;

import analytics.ElementTrack;
import app.company.api.CompanyCourseApiService;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import galvenex.BizVm;

import callback.HttpCallback;

/**
 * 企业课回放页
 * 笔记
 */
public class HDCompanyLargeNoteHalfFragment extends AbsBaseBizVmFragment implements View.OnClickListener {
    private RelativeLayout emptyLayout;
    private EltalixWebView webView;
    /**
     * Defaults to an empty string. Bundle.getString with a default also returns that default when
     * the key is missing or mapped to null, so loadArticle never receives null from initData.
     */
    private String artId = "";
    /**
     * One callback instance serves the first load and every retry. It is created in initData, so
     * loadArticle can only run after initData.
     */
    private ArticleCallback callback;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_company_replay_large_note_half, null);

    }

    @Override
    protected void initView(View rootView) {
        emptyLayout = rootView.findViewById(R.id.layout_note_empty);
        webView = rootView.findViewById(R.id.webView);
        // The loading state stays off until an article actually arrives; showArticle switches it
        // on right before loading content.
        webView.setLoadingEnabled(false);
        webView.setWebviewHeightWrap(true);
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(mContext);
        // The minimum height leaves an 80dp margin below the screen height. For example, if
        // dpToPx(80) gives 240px on a 1920px-tall screen, the minimum is 1680px.
        int minHeight = screenHeight - ScreenUtils3.dpToPx(80);
        webView.setMinimumHeight(minHeight);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Copying is turned off for this note, with the given text as the notice.
        webView.setAllowCopy(false, "该笔记不可分享");
    }


    @Override
    protected void bindListener() {
        // Tapping the empty layout retries the same article id; nothing else is done to reset the
        // view first.
        emptyLayout.setOnClickListener(view -> onEmptyClick(view));
    }

    private void onEmptyClick(View view) {
        loadArticle(artId);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            artId = getArguments().getString("art_id", "");
        }
        callback = new ArticleCallback();

    }

    @Override
    protected void bindData() {
        loadArticle(artId);
    }

    private void loadArticle(String articleId) {
        CompanyCourseApiService courseApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);

        // bindLifeCycle is called on the shared callback at every load, including retries.
        HttpResultMerger.subscribeWithCallback(courseApi.getArticleDetail(articleId), callback.bindLifeCycle(this));
    }


    private class ArticleCallback extends HttpCallback<HDCompanyArtDetailNet> {

        @Override
        public void onFail(int i, Throwable throwable) {
            // Only a failure while the network is down changes the UI. Any other failure leaves
            // the layout exactly as it was.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(R.string.net_interrupt);
                emptyLayout.setVisibility(View.VISIBLE);
                // The empty layout's image and both tip texts are reset on each offline failure,
                // so the no-network content always shows.
                ImageView ivDefault = (ImageView) emptyLayout.findViewById(R.id.neterror_default_img);
                ivDefault.setImageResource(R.mipmap.template_nonetwork_data_default);

                TextView noNetworkTip = (TextView) emptyLayout.findViewById(R.id.loading_retry_title);
                noNetworkTip.setText(mContext.getString(R.string.no_network_data_first_tip));

                TextView noNetworkSecondTip = (TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip);
                noNetworkSecondTip.setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }

        @Override
        public void onSuccess(int i, HDCompanyArtDetailNet artDetailNet) {
            // Hidden before conversion; a null conversion leaves an empty web view, and a failed
            // conversion shows the retry layout again.
            emptyLayout.setVisibility(View.GONE);
            try {
                HDCompanyArtDetail artDetail = HDCompanyArtDetail.convert(artDetailNet);
                if (artDetail != null) {
                    showArticle(artDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public void showArticle(HDCompanyArtDetail artDetail) {
        if (artDetail != null) {
            webView.setLoadingEnabled(true);

            // The H5 content string is handed unchanged to loadOringData.
            String newUrl = artDetail.getH5Content();

            webView.loadOringData(newUrl);
        }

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
        // Every resume sends one exposure event carrying the router path and the fixed tab name.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "笔记");
        ElementTrack.trackViewExposure(properties);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public BizVm getBizVm() {
        return webView;
    }
}
