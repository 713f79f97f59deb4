/*
 * Draws a horizontal bottom bar for one article, holding a collect toggle and a comment entry, and
 * works on the ArtDetail passed to setData. Construction inflates the layout and wires the toggle
 * to onLikeChanged and the comment area to onClick. It then creates the view-model binder and the
 * HTTP service. Toggling collect updates the held article's flag and like count, then sends a
 * CollectArt request. Tapping the comment area only forwards to the registered
 * OnCommentClickListener, and onDestroy detaches the panel from its binder.
 */
package com.eltalix.yanxishe.modules.article.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.article.entity.post.CollectArt;
import com.eltalix.yanxishe.widget.likebutton.LikeButtonView;

import account.AccountManager;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.settings2.AppPrefs;
import articleapi.ArticleApiService;
import galvenex.BizVm;
import galvenex.DefaultBinder;
import galvenex.VmBinderProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBottomPanelArt extends LinearLayout implements View.OnClickListener, BizVm<ArtDetail>, LikeButtonView.OnLikeListener {

    AbsBaseActivity activity;
    VmBinderProvider bizVmBinder;
    Context context;
    ApiResponseParser connectManager;
    LikeButtonView collectButton;
    RelativeLayout collectLayout;
    ImageView commentIcon;
    LinearLayout commentLayout;
    private OnCommentClickListener commentClickListener;

    private ArticleApiService service;

    /**
     * The article the panel acts on. It is null until setData receives a non-null value, and every
     * action checks for that.
     */
    ArtDetail artDetail;
    AppPrefs noteStore = null;

    public CommentBottomPanelArt(Context context) {
        super(context);
        initView(context);
    }

    public CommentBottomPanelArt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentBottomPanelArt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * In the layout editor this method stops right after inflating, so the binder, listeners and
     * service are never set up there.
     */
    @SuppressLint("RtlSetPadding")
    void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.biz_bottom_panel_artnote, this);
        setOrientation(HORIZONTAL);
        if (isInEditMode()) {
            return;
        }
        this.bizVmBinder = createBizVm(context);

        setBackgroundColor(getResources().getColor(R.color.bg_f7f7f7));

        collectButton = findViewById(R.id.img_collect);
        collectLayout = findViewById(R.id.ll_collect);
        commentIcon = findViewById(R.id.img_comment);
        commentLayout = findViewById(R.id.ll_comment);
        // The collect toggle reports through onLikeChanged, not onClick, so onClick only has to
        // handle the comment area.
        collectButton.setOnLikeListener(this);
        commentLayout.setOnClickListener(this);

        // View elevation exists only from API 21, so older devices skip both the elevation and the
        // 5px left padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(5);
            setPadding(5, 0, 0, 0);
        }
        initDependencies();
    }

    private void initDependencies() {
        this.service = HttpRestManager.getInstance().createService(ArticleApiService.class);
        this.connectManager = ApiResponseParser.getInstance();
        this.noteStore = AppPrefs.getInstance();
        this.activity = getAbsAct();
        setData(artDetail);
    }

    /**
     * Pause, resume and activity-result callbacks do no work here. They are present because BizVm
     * requires them.
     */
    @Override
    public void onVmPause() {
    }


    @Override
    public void onDestroy() {
        // bizVmBinder is null when the view was created in edit mode, so this check keeps
        // onDestroy from failing there.
        if (bizVmBinder != null && bizVmBinder.getBinder() != null) {
            bizVmBinder.getBinder().unBindBizVm(this);
        }
    }

    /**
     * True once setData has received a non-null article.
     */
    public boolean isReady() {
        return artDetail != null;
    }

    @Override
    public void setData(ArtDetail data) {
        // A null argument keeps the current article and toggle state. A non-null argument replaces
        // the article and sets the toggle to its collect flag.
        if (data == null) {
            return;
        }
        artDetail = data;
        collectButton.setChecked(artDetail.isHasCollect());
    }


    public void setOnCommentButtonClickListener(OnCommentClickListener onCommentClickListener) {
        commentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onCommentClick();
    }


    @Override
    public void onClick(View v) {
        if (artDetail == null) {
            return;
        }
        // The listener runs only for the comment area, only when a uid exists, and only when the
        // article has an id. With no uid the tap is ignored without feedback. With a uid but no
        // article id, a toast shows R.string.art_error.
        if (v.getId() == R.id.ll_comment && !TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            if (artDetail != null && !TextUtils.isEmpty(artDetail.getId())) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick();
                }
            } else {
                ToastUtils.showShort(context.getResources().getString(R.string.art_error));
            }

        }
    }

    private String getPageId() {

        if (context instanceof AbsBaseActivity) {
            AbsBaseActivity absBaseActivity = (AbsBaseActivity) context;

            return absBaseActivity.getRouterPath();
        }
        return "";
    }

    private JSONObject getShareEventObject() {
        if (this.artDetail == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("content_type", "课程笔记");
            obj.put("content_no", this.artDetail.getId());
            if (!TextUtils.isEmpty(this.artDetail.getSkuMode())) {
                obj.put("sku_mode", this.artDetail.getSkuMode());
            }
            obj.put("page_id", getPageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    @Override
    public void onLikeChanged(boolean checked) {
        if (this.artDetail == null) {
            return;
        }

        // The local state is changed first and the request then reports the new state. Example:
        // with like_num 5, unchecking gives 4 and sends cancel "1"; checking from 5 gives 6 and
        // sends cancel "0".
        artDetail.setHasCollect(checked);
        artDetail.setLike_num(checked ? artDetail.getLike_num() + 1 : artDetail.getLike_num() - 1);
        saveCollectState(!checked);

    }


    /**
     * Sends the current uid and article id, with cancel true as "1" and false as "0". artDetail
     * must be non-null here, and onLikeChanged guarantees that before calling.
     */
    private void saveCollectState(boolean cancel) {
        CollectArt collectArt = new CollectArt();
        collectArt.setUid(AccountManager.getInstance().getUid2());
        collectArt.setArticle_id(artDetail.getId());
        if (cancel) {
            collectArt.setCancel("1");
        } else {
            collectArt.setCancel("0");
        }

        // The call is handed to HttpResultMerger.subscribe2 and this method reads no result, so
        // the panel neither waits for the response nor reacts to it.
        HttpResultMerger.subscribe2(service.collectArticle(collectArt));

    }

    /**
     * Gives the binder this panel as its BizVm. initView calls it once, and only outside edit
     * mode.
     */
    public VmBinderProvider createBizVm(Context context) {
        return new DefaultBinder(context, this);
    }

    @Override
    public void onVmResume() {

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        return (AbsBaseActivity) getContext();
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
