/*
 * Shows a paged list of topics for one sku and category pair, both taken from its arguments. The
 * base multi-list fragment drives paging: it asks observableProvider for each page and turns each
 * response into SubjectModel rows through the build methods. Each topic becomes a row of type 6,
 * while an empty or failed refresh becomes a single row of type 8 with a message. A divider
 * decoration is built once and then cached.
 */
package com.eltalix.yanxishe.modules.trtc;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpServiceFactory;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.trtc.adapter.SubjectAdapter;
import com.eltalix.yanxishe.modules.trtc.api.TopicApi;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectEmptyItem;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectItem;
import com.eltalix.yanxishe.modules.trtc.entity.net.SubjectListNet;
import com.eltalix.yanxishe.modules.trtc.model.SubjectModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends AbsBaseMultiFragment<SubjectModel, SubjectListNet, SubjectAdapter> {

    private TopicApi mTopicApi;
    private RecyclerView.ItemDecoration mItemDecoration;
    private String sku;
    private String category;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mTopicApi = HttpServiceFactory.getInstance().create(TopicApi.class);

        // Without arguments, sku and category stay null and are sent as such in every request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sku = bundle.getString(SubjectListActivity.SKU_MODE);
            category = bundle.getString(SubjectListActivity.CATEGORY);
        }
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Built once and then reused. Each divider is 1dp with a 16dp margin, or 0 while no
        // adapter exists yet.
        if (mItemDecoration == null) {
            mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                        @Override
                        public int dividerSize(int position, RecyclerView parent) {
                            return mAdapter == null ? 0 : DisplayUtils.getInstance().dp2px(1f);
                        }
                    }).color(getResources().getColor(R.color.grey04))
                    .margin(DisplayUtils.getInstance().dp2px(16f))
                    .build();
        }
        return mItemDecoration;
    }

    @Override
    protected SubjectAdapter getAdapter() {
        return new SubjectAdapter();
    }

    @Override
    protected Flowable<HttpResult<SubjectListNet>> observableProvider(int currentPage, String[] extras) {
        // Calls the same endpoint the activity uses for page 0, with the page number supplied by
        // the base class.
        return mTopicApi.getTopicList(currentPage, sku, category);
    }

    @Override
    public void onRefreshSuccess(SubjectListNet subjectListNet) {
        super.onRefreshSuccess(subjectListNet);
    }

    @Override
    public List<SubjectModel> buildDefaultRefreshItemData(SubjectListNet subjectListNet) {
        List<SubjectModel> itemModelList = new ArrayList<>();
        SubjectModel itemModel = new SubjectModel();
        itemModel.setType(8);
        SubjectEmptyItem item = new SubjectEmptyItem();
        // A non-null response with a null or empty topic list shows the access-restricted message.
        // A null response shows the load-failure message asking to check the network.
        if (subjectListNet != null && (subjectListNet.getTopic_list() == null || subjectListNet.getTopic_list().size() == 0)) {
            item.setTitle("本模块仅面向训练营用户开放哦~");
            item.setSubTitle("返回并浏览其他内容");
        } else {
            item.setTitle("获取多人讨论列表失败");
            item.setSubTitle("请检查网络并重试");
        }

        itemModel.setSubjectEmptyItem(item);
        itemModelList.add(itemModel);

        return itemModelList;
    }

    @Override
    protected List<SubjectModel> buildRefreshItemData(SubjectListNet subjectListNet) {
        List<SubjectModel> itemModelList = new ArrayList<>();
        // Expects a non-null topic list and makes one type-6 row per topic, keeping the server's
        // order.
        for (int i = 0; i < subjectListNet.getTopic_list().size(); i++) {
            SubjectModel itemModel = new SubjectModel();
            itemModel.setType(6);
            SubjectItem item = new SubjectItem();
            item.setSubject(subjectListNet.getTopic_list().get(i));
            itemModel.setSubjectItem(item);

            itemModelList.add(itemModel);
        }

        return itemModelList;
    }

    @Override
    protected List<SubjectModel> buildLoadItemData(SubjectListNet subjectListNet) {
        List<SubjectModel> itemModelList = new ArrayList<>();
        // Same mapping as buildRefreshItemData, used for pages that are appended when more rows
        // are loaded.
        for (int i = 0; i < subjectListNet.getTopic_list().size(); i++) {
            SubjectModel itemModel = new SubjectModel();
            itemModel.setType(6);
            SubjectItem item = new SubjectItem();
            item.setSubject(subjectListNet.getTopic_list().get(i));
            itemModel.setSubjectItem(item);

            itemModelList.add(itemModel);
        }

        return itemModelList;
    }
}
