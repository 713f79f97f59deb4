/*
 * Shows a paged list of notifications with pull-to-refresh and load-more, and opens a matching
 * screen when a row is tapped. Page 0 is requested from bindData and on refresh, and later pages
 * come from load-more as mCurrentPageNo + 1. The page number is sent as the request code, and
 * HttpUICallBack uses it to choose between replacing and appending rows and to record the last
 * page loaded. Refresh is skipped while load-more is running and the other way round. A tap marks
 * the row read locally, logs the notification type, then routes on its notify type.
 */
package com.eltalix.yanxishe.modules.me;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.modules.comment.CommentDetailActivity;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.local.NotifyModled;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemNet;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemsNet;
import com.eltalix.yanxishe.modules.paper.ui.PaperListActivity;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.webimg.RoundWebImageView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseQuickAdapter;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyListActivity extends AbsBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These three view fields are filled from the layout by NotifyListActivity_ViewBinding.
     */
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerTitles;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;

    /**
     * The adapter is created in bindData, and bindListener uses it at once, so bindListener has to
     * run after bindData.
     */
    NotifyDatasAdapter mNotifyDatasAdapter;
    IPersonService meApiService;

    @Override
    protected void setContentView() {
        // A window feature has to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.me_activity_notify_list);
    }


    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        TextView mTvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        mTvTitle.setText(R.string.notice);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        meApiService = HttpRestManager.getInstance().create(IPersonService.class);

        recyclerTitles.setLayoutManager(new LinearLayoutManager(mContext));
        // The dividers start 65dp from the left edge and go all the way to the right.
        recyclerTitles.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin(ScreenUtils.dpToPx(65), 0)
                .build());
    }


    @Override
    protected void bindData() {
        // The adapter starts with no data and load-more off, and the first request is page 0,
        // which goes through the refresh path.
        mNotifyDatasAdapter = new NotifyDatasAdapter(R.layout.me_item_notifylist, null);
        mNotifyDatasAdapter.bindToRecyclerView(recyclerTitles);
        mNotifyDatasAdapter.setOnLoadMoreListener(this, recyclerTitles);
        mNotifyDatasAdapter.setLoadMoreEnable(false);
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);
        mNotifyDatasAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row in this adapter is a NotifyModled, so the cast holds.
                NotifyModled notifyModled = (NotifyModled) adapter.getData().get(position);
                // Read state changes only in the local model, and notifyItemChanged redraws just
                // this row so its unread dot goes away.
                notifyModled.setHasRead(true);
                adapter.notifyItemChanged(position);
                HashMap<String,String> params = new HashMap<>();
                params.put("notify_type",notifyModled.getType());
                UAUtils.mineMainNotifyListItem(params);
                switch (notifyModled.getNotifyType()) {
                    case COURSE: {
                        String course_id = notifyModled.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", course_id);
                        RouterGo routerGo = new RouterGo.Builder()
                                .context(mContext)
                                .uri(Protocol.COURSE)
                                .bundle(bundle)
                                .build();
                        HDRouter.getIntance().openUrl(routerGo);
                        break;
                    }
                    case ARTICLE: {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", notifyModled.getId());
                        RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL)
                                .bundle(mBundle)
                                .build();
                        HDRouter.getIntance().openUrl(routerGo);
                        break;
                    }
                    case EXERCISE: {
                        try {
                            Bundle mBundle = new Bundle();
                            // A non-numeric id makes Integer.valueOf throw; the catch below then
                            // only prints the trace, so the tap opens nothing.
                            mBundle.putInt("exercise_id", Integer.valueOf(notifyModled.getId()));
                            mBundle.putString("comment_id", notifyModled.getPositionId());
                            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_DETAIL)
                                    .bundle(mBundle)
                                    .build();
                            HDRouter.getIntance().openUrl(routerGo);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case COMMENT: {
                        Bundle mBundle = new Bundle();
                        // Only these three type strings set "type" to 1, 2 or 3; any other type
                        // leaves it out of the bundle.
                        switch (notifyModled.getType()) {
                            case "course_reply_thumb":
                                mBundle.putInt("type", 1);
                                break;
                            case "article_reply_thumb":
                                mBundle.putInt("type", 2);
                                break;
                            case "practice_reply_thumb":
                                mBundle.putInt("type", 3);
                                break;
                            default:
                                break;
                        }
                        mBundle.putString("id", notifyModled.getId());
                        mBundle.putString("positionId",notifyModled.getPositionId());
                        startNewActivity(CommentDetailActivity.class, false, mBundle);
                        break;
                    }

                    case PAPER:
                        Bundle mBundle = new Bundle();
                        mBundle.putString("sku_mode", notifyModled.getSkuMode());

                        startNewActivity(PaperListActivity.class, false, mBundle);

                        break;
                    case EXERCISE_LIST:
                        if (notifyModled != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("answer_id", notifyModled.getPositionId());
                            RouterGo routerGo = new RouterGo(mContext,Protocol.EXERCISE_ANSWER_LIST_MINE,bundle);
                            HDRouter.getIntance().openUrl(routerGo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh is skipped while a load-more request is running.
        if (!mNotifyDatasAdapter.isLoading()) {
            loadTitleList(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!xsrlRoot.isRefreshing()) {
            // mCurrentPageNo moves only when a non-empty page arrives. For example, after page 2
            // loads, load-more asks for 3; if page 3 comes back empty, the value stays 2 and the
            // next load-more asks for 3 again.
            loadTitleList(mCurrentPageNo + 1);
        }
    }

    /**
     * Starts at 0 and is set in onSuccess to the request code of the last non-empty page.
     */
    int mCurrentPageNo;

    void loadTitleList(int pageNo) {
        // A new callback is made for every request, and it is tied to either the swipe layout or
        // the adapter's load-more according to the page.
        CallBackBinderWithMultipage http = new HttpUICallBack().bindLifeCycle(this);
        if (pageNo == 0) {
            http.refreshWith(xsrlRoot);
        } else {
            http.loadMoreWith(mNotifyDatasAdapter);
        }
        // The page number goes in as the request code, and the callback reads it back as its
        // requestCode.
        HttpRxCom.doApi(meApiService.getNotifyList(pageNo), http, pageNo);
    }


    private class HttpUICallBack extends CallBackBinderWithMultipage<NotifyItemsNet> {

        @Override
        public void onSuccess(int requestCode, NotifyItemsNet data) {
            // The response is used without a null check.
            List<NotifyItemNet> notifyList = data.getNotify_list();
            // An empty or missing page changes no rows, so a refresh that returns nothing keeps
            // the rows already shown.
            if (!ArrayUtils.isListEmpty(notifyList)) {
                List<NotifyModled> mNotifyDatas = new ArrayList<>();
                for (NotifyItemNet mNotifyItemNet : notifyList) {
                    mNotifyDatas.add(new NotifyModled(mNotifyItemNet));
                }
                // Page 0 replaces all rows, and any later page is appended after them.
                if (requestCode == 0) {
                    mNotifyDatasAdapter.setNewData(mNotifyDatas);
                } else {
                    mNotifyDatasAdapter.addData(mNotifyDatas);
                }

                mCurrentPageNo = requestCode;
            }

            // The error view shows whenever the adapter ends up with no rows, even after a
            // success. Its text is not reset here, so it keeps whatever text it had, such as the
            // loading-error text set on an earlier failure.
            if (ArrayUtils.isListEmpty(mNotifyDatasAdapter.getData())) {
                mTvError.setVisibility(View.VISIBLE);
            } else {
                mTvError.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            // A failure while rows are shown leaves them untouched and shows no message.
            if (ArrayUtils.isListEmpty(mNotifyDatasAdapter.getData())) {
                mTvError.setText(R.string.error_loading);
                mTvError.setVisibility(View.VISIBLE);
            }
        }

    }

    private class NotifyDatasAdapter extends XBaseQuickAdapter<NotifyModled, BaseViewHolder> {
        NotifyDatasAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NotifyModled item) {
            helper.setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_operate, item.getUserOperate())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_timepast, item.getCreateTime())
                    .setVisible(R.id.view_unread_tip, !item.isHasRead());
            RoundWebImageView imgTopic = helper.getView(R.id.img_avatar);
            imgTopic.setImageUrl(item.getAvatarImg());
        }
    }

}
