/*
 * Shows one article note as a web header, a comment list and a bottom panel, with pull-to-refresh.
 * The article id comes from the "id" extra or from the "id" query parameter of the intent's URI.
 * initData starts the spinner and requests the detail, and the reply returns through onSuccess.
 * There it is parsed into an ArtDetail on a worker thread, then handed to the header and bottom
 * panel on the main thread. After one successful load pull-to-refresh is turned off; failures only
 * stop the spinner or show a toast.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.entity.ArtDetailNet;
import com.eltalix.yanxishe.entity.content.StudyArtDetailContent;
import com.eltalix.yanxishe.exption.NoMoreDataInNextPageException;
import com.eltalix.yanxishe.exption.NullParameterException;
import com.eltalix.yanxishe.httpclient.old.RequestFactory;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.comment.CommentView;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.bizvm.art.LinearArtBottomPanel;
import com.eltalix.yanxishe.widget.bizvm.art.RelativeArtHeaderView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
public class ArticleNoteActivity extends BaseAct implements OnRefreshListener {

    final int ACTION_ART_DETAIL_REFRESH = 0;//文章详情刷新请求
    /**
     * Passed as the final argument of every detail request.
     */
    final int MAX_AGE_WEB = 30;
    @BindView(R.id.comment_art)
    CommentView mCommentView;
    @BindView(R.id.biz_rl_artbotpanel)
    LinearArtBottomPanel bizRlArtbotpanel;
    @BindView(R.id.art_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once the detail has been shown; from then on the refresh gesture is disabled.
     */
    boolean artRefreshSuccess;
    /**
     * Filled by handlerIntent and compared with the incoming id in onNewIntent.
     */
    String mArtId;
    /**
     * Created in initData rather than bound from the layout, then added above the comments in
     * bindData.
     */
    RelativeArtHeaderView headerView;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected boolean handlerIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mArtId = bundle.getString("id");
        }
        if (TextUtils.isEmpty(mArtId)) {
            if (intent.getData() != null) {
                mArtId = intent.getData().getQueryParameter("id");
            }
        }
        return !TextUtils.isEmpty(mArtId);
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_art_note_old);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        mTitle.setText("笔记");
        // The toolbar arrow behaves like the system back key, so the header's web history is
        // unwound first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        headerView = new RelativeArtHeaderView(mContext);
        // The spinner stays on until stopUiRunning clears it on a reply or an error.
        swipeRefreshLayout.setRefreshing(true);
        refreshData(mArtId);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // With the same id the activity stays as it is. With a different id this instance finishes
        // and a new one starts with the new extras. An intent without extras is ignored.
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            String otherId = mBundle.getString("id");
            if (TextUtils.equals(mArtId, otherId)) {
                //nothing
            } else {
                finish();
                startNewActivity(ArticleNoteActivity.class, intent.getExtras());
            }
        }
    }

    private void refreshData(String artId) {
        // Wraps the id in a one-element array and tags the request with ACTION_ART_DETAIL_REFRESH,
        // so the callbacks can route the reply.
        RequestFactory.getInstance().getNewArtDetail(this, new String[]{artId}, ACTION_ART_DETAIL_REFRESH, MAX_AGE_WEB);
    }

    @Override
    protected void bindData() {
        // The comment list is keyed on the article id, and the header view is placed above the
        // comments.
        mCommentView.setParams(mArtId, 2, null);
        if (mCommentView != null && headerView != null) {
            mCommentView.addHeaderView(headerView);
        }
        UAUtils.articleDetailPageShow();

    }

    @Override
    protected void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onSuccess(final String response, Map<String, String> headers, String url, final int actionId) {
        // Parsing is deferred to rxSchedule, which also stops the spinner.
        super.onSuccess(response, headers, url, actionId);
        rxSchedule(actionId, response);
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // On a network failure only the spinner stops, and content already shown stays.
        stopUiRunning(actionId);
    }

    /**
     * The spinner stops as soon as the chain is subscribed, before parsing ends. A conversion
     * error, such as NullParameterException for missing data, reaches onError and is shown as a
     * toast. The toast uses the error's message, or a fixed text when that message is empty.
     */
    private synchronized void rxSchedule(final int actionId, String response) {
        // The subscribeOn nearest the source decides where just emits, so map runs on a new
        // thread, and observeOn brings onNext back to the main thread.
        Observable.just(response)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        stopUiRunning(actionId);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) throws Exception {
                        return convertNetResponseWithModle(s, actionId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        setConvertedModleToUI(o, actionId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, TextUtils.isEmpty(e.getMessage()) ? "[文章详情]服务器数据异常" : e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Releases the subscription when the stream ends, guarded so it is not
                        // disposed twice.
                        if (!mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }
                });

    }

    /**
     * Only the refresh action has a spinner; other action ids do nothing.
     */
    private void stopUiRunning(int actionId) {
        switch (actionId) {
            case ACTION_ART_DETAIL_REFRESH:
                swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Nullable
    private Object convertNetResponseWithModle(String response, int actionId) throws NullParameterException, NoMoreDataInNextPageException {
        ArtDetail artDetail = null;
        switch (actionId) {
            case ACTION_ART_DETAIL_REFRESH:
                StudyArtDetailContent detailContent = GsonUtils.getInstance().handleResult(response, StudyArtDetailContent.class, true);
                if (detailContent == null || detailContent.getData() == null) {
                    throw new NullParameterException("[文章详情]服务器数据异常");
                }
                final ArtDetailNet studyArt = detailContent.getData();
                artDetail = ArtDetail.convert(studyArt);
                break;
            default:
                break;
        }
        return artDetail;
    }

    /**
     * A null model, as returned for unhandled action ids, changes nothing.
     */
    private void setConvertedModleToUI(Object o, int actionId) {
        if (o != null) {
            switch (actionId) {
                case ACTION_ART_DETAIL_REFRESH:
                    final ArtDetail artDetail = (ArtDetail) o;
                    headerView.setData(artDetail);
                    bizRlArtbotpanel.setData(artDetail);
                    artRefreshSuccess = true;
                    break;
                default:
                    break;
            }
            if (artRefreshSuccess) {
                // Once the detail is loaded, later swipes no longer send another request.
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Requests the same id again; the reply goes through onSuccess like the first load.
        refreshData(mArtId);
    }

    @Override
    public void onBackPressed() {
        // The header's web content goes back first; the activity closes only when it has no page
        // to return to.
        if (!headerView.goBackIfHasWebHistory()) {
            super.onBackPressed();
        }
    }
}
