/*
 * A horizontal bottom bar for an article page, with a like button and count, a comment entry and a
 * share entry, bound to an ArtDetail through setData. Construction inflates the layout and,
 * outside the layout editor, wires listeners, services and the binder. The click and like handlers
 * do nothing until setData supplies a non-null article. A like toggle updates the article and its
 * count at once, then posts the new state to the article service. Comment and share act only when
 * the account has a non-empty uid.
 */
package com.eltalix.yanxishe.widget.bizvm.art;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.GsonUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.article.entity.post.CollectArt;
import com.eltalix.yanxishe.modules.comment.SubmitActivity;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.widget.likebutton.LikeButtonView;

import account.AccountManager;
import articleapi.ArticleApiService;
import galvenex.BizVm;
import galvenex.DefaultBinder;
import galvenex.VmBinderProvider;

public class LinearArtBottomPanel extends LinearLayout implements View.OnClickListener, BizVm<ArtDetail>, LikeButtonView.OnLikeListener {
    TextView collectCount;
    LikeButtonView likeButton;
    ImageView commentIcon;
    ImageView shareIcon;
    RelativeLayout collectLayout;
    RelativeLayout commentLayout;
    RelativeLayout shareLayout;
    ArtDetail art;
    VmBinderProvider bizVm;
    ShareDialog shareDialog;
    AbsBaseActivity activity;

    Context context;
    private ArticleApiService articleApi;

    GsonUtils connectManager;
    EltaLixSP sessionManager = null;

    public LinearArtBottomPanel(Context context) {
        super(context);
        init(context);
    }

    public LinearArtBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearArtBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("RtlSetPadding")
    void init(Context context) {
        this.context = context;
        // The layout is inflated even in edit mode so the preview renders; the view lookups and
        // services are set up only outside it.
        inflate(context, R.layout.biz_bottom_panel_artnote_old, this);
        setOrientation(HORIZONTAL);
        if (!isInEditMode()) {
            bizVm = createVm(context);

            setBackgroundColor(getResources().getColor(R.color.bg_f7f7f7));
            likeButton= (LikeButtonView) findViewById(R.id.img_collect);
            collectLayout= (RelativeLayout) findViewById(R.id.ll_collect);
            commentIcon= (ImageView) findViewById(R.id.img_comment);
            commentLayout= (RelativeLayout) findViewById(R.id.ll_comment);
            shareIcon= (ImageView) findViewById(R.id.img_share);
            shareLayout= (RelativeLayout) findViewById(R.id.ll_share);
            collectCount= (TextView) findViewById(R.id.tv_collect_count);

            likeButton.setOnLikeListener(this);
            commentLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.setElevation(5F);
                // Pads the left edge by 5 raw pixels, on the same API levels that get the
                // elevation.
                setPadding(5, 0, 0, 0);
            }

            initServices();
        }
    }

    private void initServices() {
        articleApi = ServiceFactory.getInstance().create(ArticleApiService.class);
        connectManager = GsonUtils.getInstance();
        sessionManager = EltaLixSP.getInstance();
        // Casts the view's context to AbsBaseActivity, so the panel must be inflated in such an
        // activity or this cast throws.
        activity = getAbsAct();
        // art is still null during construction, so this call returns immediately; data arrives
        // only through a later setData.
        setData(art);
    }

    @Override
    public void onClick(View view) {
        if (null == art) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_share:
                EventTracker.onArticleShare();
                // The share dialog is built once, with the article id current at that moment, and
                // is reused on later clicks. It is shown only if it is not already showing.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
                    if (null == shareDialog) {
                        shareDialog = new ShareDialog((Activity) getContext(), 2, art.getId());
                    }
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                break;
            case R.id.ll_comment:
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
                    Bundle data = new Bundle();
                    data.putInt("type", 1);
                    data.putString("title", context.getResources().getString(R.string.art_comment));
                    // An empty article id shows an error toast instead of opening SubmitActivity.
                    // Otherwise SubmitActivity receives type 1, the title and the id.
                    if (null != art && !TextUtils.isEmpty(art.getId())) {
                        data.putString("data", art.getId());
                        activity.startNewActivity(SubmitActivity.class, false, data);
                    } else {
                        ToastUtil.show(context.getResources().getString(R.string.art_error));
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onLikeChanged(boolean isChecked) {
        if (art == null) {
            return;
        }

        if (isChecked) {
            EventTracker.onArticleCollect();
        }
        // The count changes locally by one either way, before any server reply. For example, 10
        // becomes 11 on check and goes back to 10 on uncheck.
        art.setHasCollect(isChecked);
        art.setLike_num(isChecked ? art.getLike_num() + 1 : art.getLike_num() - 1);
        collectCount.setText(String.valueOf(art.getLike_num()));
        // cancel is the inverse of isChecked, so an unlike sends "1" and a like sends "0".
        postCollectState(!isChecked);
    }

    @Override
    public boolean canLike() {
        // Lets the button refuse a like until an article is bound.
        return art != null;
    }

    private void postCollectState(boolean cancel) {
        CollectArt param = new CollectArt();
        param.setUid(AccountManager.getInstance().getUid2());
        param.setArticle_id(art.getId());
        if (cancel) {
            param.setCancel("1");
        } else {
            param.setCancel("0");
        }
        // The request's result is not read here, so the local count and state stay changed
        // whatever the outcome.
        RequestExecutor.execute(articleApi.collectArticle(param));
    }

    @Override
    public void setData(ArtDetail data) {
        if (data == null) {
            return;
        }
        this.art = data;
        // Share is hidden only for a note whose skuMode is non-empty and not "qkl". A note with an
        // empty skuMode or with "qkl", and any non-note article, keep share visible.
        if (!TextUtils.isEmpty(data.getSkuMode()) && TextUtils.equals(data.getAtype(), "note") && !TextUtils.equals(data.getSkuMode(), "qkl")) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }

        // Copies the article's stored like state and count into the button and the label.
        likeButton.setChecked(data.isHasCollect());
        collectCount.setText(String.valueOf(data.getLike_num()));
    }

    /**
     * The BizVm lifecycle hooks do nothing for this panel.
     */
    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onVmResume() {

    }

    @Override
    public void onVmPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        return (AbsBaseActivity) getContext();
    }

    // 创建与当前面板绑定的业务代理
    public VmBinderProvider createVm(Context context) {
        // Returns a new DefaultBinder on each call; init calls it once and keeps the result in
        // bizVm.
        return new DefaultBinder(context, this);
    }

}
