/*
 * Shows one tab's pages of topics for SubjectListActivity, built on AbsBaseMultiFragment. initData
 * reads sku and category from the arguments the activity sets and creates the request API;
 * observableProvider then requests a given page with those two values. Each response's topic list
 * is wrapped row by row into SubjectModel entries, and buildDefaultRefreshItemData supplies a
 * single empty-state row whose text depends on the response.
 */
package com.eltalix.yanxishe.square.discussion;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.discussion.adapter.SubjectAdapter;
import com.eltalix.yanxishe.square.discussion.entity.SubjectEmptyItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;
import com.eltalix.yanxishe.square.discussion.entity.net.SubjectListNet;
import com.eltalix.yanxishe.square.discussion.model.SubjectModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.ScreenUtils;
import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import subject.SubjectRequestApi;

/**
 * @description 话题查询页面
 */
public class SubjectListFragment extends AbsBaseMultiFragment<SubjectModel, SubjectListNet, SubjectAdapter> {

    private SubjectRequestApi mSubjectRequestApi;
    private RecyclerView.ItemDecoration mItemDecoration;

    private String sku;
    private String category;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSubjectRequestApi = HttpRestManager.getInstance().createService(SubjectRequestApi.class);
        Bundle bundle = getArguments();
        // Without arguments, sku and category stay null and go into every request as null.
        if (bundle != null) {
            sku = bundle.getString(SubjectListActivity.SKU_MODE);
            category = bundle.getString(SubjectListActivity.CATEGORY);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Built once and cached, so later calls return the same decoration.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            // Dividers have zero size until the adapter exists; after that each is
                            // 1dp thick, inset 16dp and coloured grey04.
                            if (mAdapter == null) {
                                return 0;
                            }
                            return ScreenUtils.getInstance().dpToPx(1.0F);
                        }
                    })
                    .color(getResources().getColor(R.color.grey04))
                    .margin(ScreenUtils.getInstance().dpToPx(16.0F))
                    .build();
        }
        return mItemDecoration;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected Flowable<HttpResult<SubjectListNet>> observableProvider(int page, String... keyValues) {
        // page comes from the base class; sku and category fix which topics this tab shows.
        return mSubjectRequestApi.getSubjectList(page, sku, category);
    }

    @Override
    protected List<SubjectModel> buildRefreshItemData(SubjectListNet response) {
        List<SubjectModel> models = new ArrayList<>();

        // One row per topic in topic_list order. Example: three topics give three type-6 rows,
        // each holding its topic in a SubjectItem.
        for (int index = 0; index < response.getTopic_list().size(); index++) {
            // Item type data
            SubjectModel model = new SubjectModel();
            model.setType(6);
            // Item data
            SubjectItem subjectItem = new SubjectItem();
            subjectItem.setSubject(response.getTopic_list().get(index));
            model.setSubjectItem(subjectItem);
            models.add(model);
        }
        return models;
    }

    @Override
    protected List<SubjectModel> buildLoadItemData(SubjectListNet response) {
        List<SubjectModel> models = new ArrayList<>();

        // Rows are built exactly as in buildRefreshItemData.
        for (int index = 0; index < response.getTopic_list().size(); index++) {
            // Item type data
            SubjectModel model = new SubjectModel();
            model.setType(6);
            // Item data
            SubjectItem subjectItem = new SubjectItem();
            subjectItem.setSubject(response.getTopic_list().get(index));
            model.setSubjectItem(subjectItem);
            models.add(model);
        }
        return models;
    }

    @Override
    public List<SubjectModel> buildDefaultRefreshItemData(SubjectListNet response) {
        List<SubjectModel> models = new ArrayList<>();
        // Empty
        SubjectModel emptyModel = new SubjectModel();
        // The single empty row uses type 8, set apart from the topic rows' type 6.
        emptyModel.setType(8);
        SubjectEmptyItem emptyItem = new SubjectEmptyItem();
        // A response that arrived with a missing or empty topic list gets the message that the
        // module is open only to training camp users; a null response, or one that still holds
        // topics, gets the failed-to-load message asking to check the network.
        if (response != null && (response.getTopic_list() == null || response.getTopic_list().size() == 0)) {
            emptyItem.setTitle("本模块仅面向训练营用户开放哦~");
            emptyItem.setSubTitle("返回并浏览其他内容");
        } else {
            emptyItem.setTitle("获取多人讨论列表失败");
            emptyItem.setSubTitle("请检查网络并重试");
        }
        emptyModel.setSubjectEmptyItem(emptyItem);
        // Empty
        models.add(emptyModel);
        return models;
    }

    @Override
    protected SubjectAdapter getAdapter() {
        return new SubjectAdapter();
    }

    @Override
    public void onRefreshSuccess(SubjectListNet data) {
        super.onRefreshSuccess(data);
    }
}
