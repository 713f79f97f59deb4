/*
 * A horizontal bottom bar for an article page with comment, share and collect controls, all driven
 * by the ArtDetail handed in through setData. Until data arrives, clicks and collect toggles are
 * ignored. A comment tap is passed to a CommentClickListener, a share tap opens ShareDialog and
 * reports the chosen channel through trackShare, and a collect toggle updates the local count and
 * posts a collect or cancel request. The host must call onDestroy to unbind the binder created in
 * init.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.connect.RequestHelper;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.article.entity.post.CollectArt;
import com.eltalix.yanxishe.modules.share.dialog.ShareDialog;
import com.eltalix.yanxishe.widget.likebutton.LikeButtonView;

import account.AccountManager;
import app.settings2.AppPrefs;
import articleapi.ArticleApiService;
import galvenex.BizVm;
import galvenex.DefaultBinder;
import galvenex.VmBinderProvider;

/**
 * @desc 评论底部操作栏
 */
public class CommentBottomPanelArt extends LinearLayout implements View.OnClickListener, BizVm<ArtDetail>, LikeButtonView.OnLikeListener {

    private CommentClickListener commentClickListener;
    Context context;
    ArtDetail artDetail;
    AbsBaseActivity absActivity;
    VmBinderProvider bizVm;
    LinearLayout commentLayout;
    LinearLayout shareLayout;
    RelativeLayout collectLayout;
    ImageView commentIcon;
    LikeButtonView collectButton;
    ImageView shareIcon;
    private ArticleApiService articleApi;
    ApiResponseParser connectService;
    /**
     * Filled in initData; left null in edit mode because init returns before then.
     */
    AppPrefs accountHelper = null;

    public CommentBottomPanelArt(Context context) {
        super(context);
        init(context);
    }

    public CommentBottomPanelArt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentBottomPanelArt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this; the layout is inflated directly into this LinearLayout.
     */
    void init(Context context) {
        this.context = context;
        inflate(context, R.layout.biz_bottom_panel_artnote, this);
        setOrientation(LinearLayout.HORIZONTAL);

        // The layout preview stops here, before the view lookups and the singletons that need a
        // running app.
        if (isInEditMode()) {
            // for 预览
            return;
        }
        bizVm = createBizVm(context);
        setBackgroundColor(getResources().getColor(R.color.bg_f7f7f7));
        collectButton = findViewById(R.id.img_collect);
        collectLayout = findViewById(R.id.ll_collect);
        commentIcon = findViewById(R.id.img_comment);
        commentLayout = findViewById(R.id.ll_comment);
        shareIcon = findViewById(R.id.img_share);
        shareLayout = findViewById(R.id.ll_share);

        collectButton.setOnLikeListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // setElevation exists only from API 21, so the elevation and its padding are skipped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(5);
            setPadding(5, 0, 0, 0);
        }

        initData();
    }

    private void initData() {
        articleApi = ApiFactory.getInstance().create(ArticleApiService.class);
        connectService = ApiResponseParser.getInstance();
        accountHelper = AppPrefs.getInstance();
        // getAbsAct casts the context, so the panel must sit inside an AbsBaseActivity or this
        // throws ClassCastException.
        absActivity = getAbsAct();
        // artDetail is still null when called from a constructor, so setData returns at once here;
        // real data comes from a later setData call.
        setData(artDetail);
    }

    public void setOnCommentButtonClickListener(CommentClickListener clickListener) {
        commentClickListener = clickListener;
    }


    @Override
    public void onClick(View v) {
        // Without data both buttons do nothing, which also keeps artDetail.getId() below from
        // hitting null.
        if (artDetail == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_comment:
                // Only a logged-in user, meaning a non-empty user id, reacts; otherwise the tap is
                // silently dropped.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                    if (artDetail != null && !TextUtils.isEmpty(artDetail.getId())) {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentClick();
                        }
                    } else {
                        // An article without an id shows an error toast instead of opening the
                        // comment input.
                        ToastUtils.show(context.getResources().getString(R.string.art_error));
                    }
                }
                break;


            case R.id.ll_share:
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                    ShareDialog shareDialog = ShareDialog.newIdInstance(2, artDetail.getId(), 0);
                    // The dialog reports the chosen share type back, and trackShare turns it into
                    // an analytics event.
                    shareDialog.setShareCallback(this::trackShare);
                    if(shareDialog.isCancelable()) {
                        shareDialog.show(getAbsAct().getSupportFragmentManager(), "ItemListDialogFragment");
                    }
                }
                break;

        }
    }

    private void trackShare(int shareType) {
        if (artDetail == null) {
            return;
        }

        EventProperties eventProperties = new EventProperties();
        eventProperties.put("content_type", "课程笔记");
        eventProperties.put("content_no", artDetail.getId());

        // Type 1 maps to wechat, 2 to post and 3 to local; any other value sends the event without
        // share_way.
        if (shareType == 1) {
            eventProperties.put("share_way", "wechat");
        } else if (shareType == 2) {
            eventProperties.put("share_way", "post");
        } else if (shareType == 3) {
            eventProperties.put("share_way", "local");
        }

        if (!TextUtils.isEmpty(artDetail.getSkuMode())) {
            eventProperties.put("sku_mode", artDetail.getSkuMode());
        }

        eventProperties.put("page_id", getPageId());

        EventTracker.trackShare(eventProperties);
    }

    private String getPageId() {
        // The page id is the activity's router path, or an empty string when the context is not an
        // AbsBaseActivity.
        return context instanceof AbsBaseActivity ? ((AbsBaseActivity) context).getRouterPath() : "";
    }

    public interface CommentClickListener {
        void onCommentClick();
    }


    @Override
    public void onLikeChanged(boolean isCollect) {
        if (artDetail == null) {
            return;
        }
        artDetail.setHasCollect(isCollect);
        // The count is adjusted locally, without a server round trip: with like_num 10, collecting
        // gives 11 and uncollecting gives 9.
        int likeCount = isCollect ? artDetail.getLike_num() + 1 : artDetail.getLike_num() - 1;
        artDetail.setLike_num(likeCount);
        // The flag is inverted because submitCollect expects "is cancel": uncollecting sends
        // cancel "1".
        submitCollect(!isCollect);
    }

    @Override
    public boolean canLike() {
        // The like button consults this, so it cannot be toggled before setData has supplied an
        // article.
        return artDetail != null;
    }

    /**
     * Called only from onLikeChanged after its null check, so artDetail is non-null here. The
     * request runs through RequestHelper, and its result is not handled, so the local state set
     * beforehand stays as it is.
     */
    private void submitCollect(boolean isCancel) {
        CollectArt collectArt = new CollectArt();
        collectArt.setUid(AccountManager.getInstance().getUserId());
        collectArt.setArticle_id(artDetail.getId());
        if (isCancel) {
            collectArt.setCancel("1");
        } else {
            collectArt.setCancel("0");
        }
        RequestHelper.execute(articleApi.collectArticle(collectArt));
    }

    @Override
    public void setData(ArtDetail artDetail) {
        // A null argument keeps whatever article was set before.
        if (artDetail == null) {
            return;
        }
        this.artDetail = artDetail;
        // Share is hidden only for a "note" article whose sku mode is set and is not "qkl"; for
        // example, atype "note" with sku mode "qkl" keeps share visible.
        if (TextUtils.isEmpty(artDetail.getSkuMode())) {
            shareLayout.setVisibility(VISIBLE);
        } else {
            if ((TextUtils.equals(artDetail.getAtype(), "note"))
                    && !TextUtils.equals(artDetail.getSkuMode(), "qkl")) {
                shareLayout.setVisibility(GONE);
            } else {
                shareLayout.setVisibility(VISIBLE);
            }
        }

        // Syncs the collect button with the server state each time new data is bound.
        collectButton.setChecked(artDetail.isHasCollect());

    }

    /**
     * fragment or activity destroy, you should call this
     */
    @Override
    public void onDestroy() {
        // Detaches this panel from the binder created in init; skipped if the binder was never
        // created, as in edit mode.
        if (bizVm != null && bizVm.getBinder() != null) {
            bizVm.getBinder().unBindBizVm(this);
        }
    }

    @Override
    public AbsBaseActivity getAbsAct() {
        return (AbsBaseActivity) getContext();
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * create a business view model for a biz View
     */
    public VmBinderProvider createBizVm(Context context) {
        return new DefaultBinder(context, this);
    }

    @Override
    public void onVmResume() {

    }

    @Override
    public void onVmPause() {
    }

}
