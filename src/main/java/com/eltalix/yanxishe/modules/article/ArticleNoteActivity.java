/*
 * Shows one note's detail above its comment list, with a bottom panel and an editor dialog for
 * comments and replies. bindData needs the views found in initView and the service and callbacks
 * built in initData. bindData starts the first detail load, and pull-to-refresh and the
 * empty-layout retry start later ones. On success, DetailCallback binds the converted detail to
 * the header, the bottom panel and the comment list; if the network is down, it shows the empty
 * layout instead. CommentCallback drives one shared CommentEditDialog, and bus events close that
 * dialog once a comment or reply is posted.
 */
package com.eltalix.yanxishe.modules.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.ArtDetailNet;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.modules.article.widget.CommentBottomPanelArt;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

import account.AccountManager;
import analytics.ElementTrack;
import api.NoteService;
import article.ArticleDetailView;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;
import app.discuss.CommentEventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import app.settings2.AppPrefs;

@Route(path = ArticleNoteActivity.ROUTER_PATH)
public class ArticleNoteActivity extends BaseAct implements
        XSwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    /**
     * Route this screen is opened by; the key constants match the extra names read by the
     * generated injector.
     */
    public static final String ROUTER_PATH = "/course/article/detail";
    public static final String ID = "id";
    public static final String FROM = "from";
    public static final String SKU_MODE = "sku_mode";
    public static final String NOTE_TYPE = "type";

    /**
     * Injected from the "id" extra. handlerIntent rejects an empty value, and every detail load
     * and comment page uses it.
     */
    @Autowired(name = "id")
    public String mArtId;

    @Autowired(name = "from")
    public String from;

    @Autowired(name = "sku_mode")
    public String mSkuMode;

    @Autowired(name = "type")
    public String mNoteType;

    RelativeLayout noteEmptyLayout;
    CommentBottomPanelArt bottomPanel;
    XSwipeRefreshLayout refreshLayout;
    CommentView commentView;
    /**
     * Set when a detail request starts and cleared in both DetailCallback outcomes, so the first
     * load, refresh and retry never run two requests at once.
     */
    boolean loading = false;

    /**
     * Injected from the "page_from" extra; only the value "/course/search" lets the jump menu item
     * show.
     */
    @Autowired(name = "page_from")
    String pageFrom;
    ArticleDetailView headerHolder;
    private TextView jumpWordTips;
    /**
     * Extra info from the last successful response. It stays null until then, which keeps the jump
     * item hidden and makes a click on it show a toast.
     */
    private ArtDetailNet.ExtraInfo extraInfo;

    /**
     * service
     */
    private NoteService mService;
    private DetailCallback mCallback;
    private CommentCallback commentCallback;
    private CommentEditDialog mDialog;
    private RichTextDialog copyrightDialog;


    /**
     * Inflates the header without a parent and hands it to commentView, so it scrolls with the
     * list; headerHolder must exist before the first response binds into it.
     */
    private void addHeaderView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.biz_header_art_note, null);
        headerHolder = new ArticleDetailView(v);
        commentView.setHeaderView(v);
    }


    private void onEmptyLayoutClick(View v) {
        loadDetail(mArtId);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * Calls made while a request is pending are ignored. The callback is tied to this activity's
     * lifecycle through bindLifeCycle(this).
     */
    private void loadDetail(String artId) {
        if (!loading) {
            loading = true;
            HttpResultMerger.subscribeWithCallback(mService.getArtDetail(artId), mCallback.bindLifeCycle(this));
        }
    }

    /**
     * Reuses one editor while it lives; its destroy listener clears mDialog so the next call
     * builds a new one. Type 1 targets a top-level comment with an empty parentId; type 2 targets
     * a reply to parentId.
     */
    private void showEditDialog(int type, String parentId) {
        if (mDialog == null) {
            mDialog = new CommentEditDialog();
            mDialog.setCallback(commentCallback);
            mDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    mDialog = null;
                }
            });
        }
        mDialog.setTarget(type, parentId);
        mDialog.show(mFragmentManager, "CommentEditDialog");
    }

    @Override
    protected void bindData() {
        // The spinner starts before the request and is turned off by either callback outcome.
        refreshLayout.setRefreshing(true);
        commentView.initPageData(CommentPageType.ART, mArtId, 3);
        addHeaderView(LayoutInflater.from(mContext));
        loadDetail(mArtId);
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        noteEmptyLayout.setOnClickListener(v -> onEmptyLayoutClick(v));
        commentView.setICommentView(commentCallback);
        bottomPanel.setOnCommentButtonClickListener(commentCallback);
    }


    @Override
    protected boolean handlerIntent(Intent intent) {
        // Reports the intent as unusable when no article id was injected.
        return !TextUtils.isEmpty(mArtId);
    }

    @Override
    protected void initData() {
        mService = HttpRestManager.getInstance().createService(NoteService.class);
        mCallback = new DetailCallback();
        commentCallback = new CommentCallback();
        // Listens for comment events so an open editor closes once a comment or reply is posted;
        // the receiver is bound to mContext.
        RxBus.getInstance().observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(new CommentEventListener())
                        .bindComponent(mContext));
    }

    @Override
    protected void initView() {
        noteEmptyLayout = findViewById(R.id.layout_note_empty);
        bottomPanel = findViewById(R.id.biz_rl_artbotpanel);
        refreshLayout = findViewById(R.id.art_refresh);
        commentView = findViewById(R.id.comment_art);
    }

    @Override
    public void onBackPressed() {
        // When canGoBack() returns true, the press does not close the activity; only a false
        // result reaches the default back handling.
        if (!headerHolder.canGoBack()) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercises_detail, menu);
        // jumpWordTips exists only after the menu is built, which is why DetailCallback checks it
        // for null before setting its text.
        View skip_jump = menu.findItem(R.id.action_jump_course).getActionView();
        jumpWordTips = (TextView) skip_jump.findViewById(R.id.tv_jump_wordtips);
        jumpWordTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a page URL, this routes to it and records an element click tagged with this
                // note's id and the tip's current text; otherwise it shows a toast.
                if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(extraInfo.getPage_url()))
                            .navigation(mContext);

                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", getRouterPath());
                    eventProperties.put("content_no", mArtId);
                    eventProperties.put("content_type", "笔记");

                    eventProperties.put("element_name", jumpWordTips.getText().toString());
                    ElementTrack.trackElementClick(eventProperties);
                } else {
                    ToastUtils.showShort("该笔记，没有可学习的课程");
                }
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        if (copyrightDialog != null) {
            copyrightDialog.dismiss();
            copyrightDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with the same id is ignored. A different id closes this screen and starts a
        // new instance with the new extras, so every field is injected again. An intent without
        // extras changes nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String id = bundle.getString(ID);
            if (TextUtils.equals(mArtId, id)) {
                return;
            }
            finish();
            startNewActivity(ArticleNoteActivity.class, intent.getExtras());
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, so menu item clicks are not consumed here.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each successful load through invalidateOptionsMenu, because extraInfo
        // only becomes non-null at that point.
        if (TextUtils.equals(pageFrom, "/course/search") && extraInfo != null) {
            menu.findItem(R.id.action_jump_course).setVisible(true);
        } else {
            menu.findItem(R.id.action_jump_course).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        loadDetail(mArtId);
    }

    @Override
    protected int getSceneTag() {
        return 185718;
    }

    @Override
    protected void setContentView() {
        // The window feature is requested before setContentView, since Android requires window
        // features to be set before content is added.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_art_note);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText("笔记");
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Handles the detail response. It clears the loading state, stores extraInfo, rebuilds the
     * menu, then converts the result and binds it to the bottom panel, header and comment list.
     */
    private class DetailCallback extends HttpCallback<ArtDetailNet> {
        @Override
        public void onSuccess(int code, ArtDetailNet result) {
            refreshLayout.setRefreshing(false);
            loading = false;
            noteEmptyLayout.setVisibility(View.GONE);
            extraInfo = result.getExtraInfo();
            if (extraInfo != null && jumpWordTips != null) {
                jumpWordTips.setText(extraInfo.getWording());
            }
            invalidateOptionsMenu();
            // Conversion and binding sit in a try block, so an exception there is only printed and
            // the screen keeps its previous content; a null model binds nothing.
            try {
                ArtDetail model = ArtDetail.convert(result);
                if (model != null) {
                    // The notice needs the preference on, a non-empty sku mode other than "qkl",
                    // and an atype of "note". The preference is turned off before the dialog
                    // shows, so later loads skip it while it stays off.
                    if (AppPrefs.getInstance().isNoteShareNotice()
                            && !TextUtils.isEmpty(model.getSkuMode())
                            && TextUtils.equals(model.getAtype(), "note")
                            && !TextUtils.equals(model.getSkuMode(), "qkl")) {
                        AppPrefs.getInstance().setNoteShareNotice(false, mContext);
                        copyrightDialog = new RichTextDialog(mContext);
                        copyrightDialog.setContent("亲爱的" + AccountManager.getInstance().getDisplayName()
                                + "同学,万字笔记是社员专属福利,因此我们关闭了分享功能,同学们也可以在官网的相应课程中找到并进行阅读");
                        copyrightDialog.show();
                    }

                    bottomPanel.setData(model);
                    headerHolder.bindDetail(model);
                    commentView.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            loading = false;
            refreshLayout.setRefreshing(false);
            // Only a lost network shows the empty layout, whose click retries the load; other
            // failures just stop the spinner and leave the current content.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(R.string.net_interrupt);
                noteEmptyLayout.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) noteEmptyLayout.findViewById(R.id.neterror_default_img);
                img.setImageResource(R.mipmap.template_nonetwork_data_default);
                TextView title_delete = (TextView) noteEmptyLayout.findViewById(R.id.loading_retry_title);
                title_delete.setText(mContext.getString(R.string.no_network_data_first_tip));
                TextView second_tip_delete = (TextView) noteEmptyLayout.findViewById(R.id.loading_retry_second_tip);
                second_tip_delete.setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    /**
     * Serves the comment list, the bottom panel and the edit dialog. Type 1 means a top-level
     * comment and type 2 a reply, matching showEditDialog.
     */
    private class CommentCallback extends DiscussCallbackAdapter
            implements CommentEditDialog.EditDialogCallback,
            CommentBottomPanelArt.OnCommentClickListener {

        /**
         * After the adapter's own handling, opens the reply editor targeted at the given id.
         */
        @Override
        public void onCommentPraise(String id) {
            super.onCommentPraise(id);
            showEditDialog(2, id);
        }

        @Override
        public void onCommentClick() {
            showEditDialog(1, "");
        }

        /**
         * After the adapter's retry handling, opens the top-level comment editor.
         */
        @Override
        public void onRetry() {
            super.onRetry();
            showEditDialog(1, "");
        }

        /**
         * Returns the saved draft for the target; any other type, or a null commentView, gives an
         * empty string.
         */
        @Override
        public String getEditCache(int type, String parentId) {
            String txt = "";
            if (commentView != null) {
                if (type == 1) {
                    txt = commentView.getCommentCache();
                } else if (type == 2) {
                    txt = commentView.getReplyCache(parentId);
                }
            }
            return txt;
        }

        /**
         * Type 2 takes its hint from commentView; every other type uses the generic write-comment
         * string.
         */
        @Override
        public String getEditHint(int type) {
            String hint = ResourceUtils.getString2(R.string.write_comment);
            if (type == 2) {
                hint = commentView.getReplyHint();
            }
            return hint;
        }

        @Override
        public void onFinalChangeText(int type, String parentId, String text) {
        }

        /**
         * Stores drafts per target so that reopening the editor restores them through
         * getEditCache; text for any other type is dropped.
         */
        @Override
        public void onSaveInputCache(int type, String parentId, String text) {
            if (type == 1) {
                if (commentView != null) {
                    commentView.updateCommentCache(text);
                }
            } else if (type == 2) {
                if (commentView != null) {
                    commentView.updateReplyCache(parentId, text);
                }
            }
        }

        /**
         * Hands the text to commentView to post; the dialog is closed later by
         * CommentEventListener when the matching event arrives.
         */
        @Override
        public void onSendContent(int type, String text) {
            if (type == 2) {
                if (commentView != null) {
                    commentView.sendReply(text);
                }
            } else if (type == 1) {
                if (commentView != null) {
                    commentView.sendComment(text);
                }
            }
        }
    }

    /**
     * A new comment closes the editor only when its id matches this article, but any new reply
     * closes it whatever its target.
     */
    private class CommentEventListener extends CommentListenerAdapter {
        @Override
        public void onNewComment(CommentEvent e) {
            super.onNewComment(e);
            if (TextUtils.equals(e.getId(), mArtId) && mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onNewReply(String first, String second, Reply reply) {
            super.onNewReply(first, second, reply);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
