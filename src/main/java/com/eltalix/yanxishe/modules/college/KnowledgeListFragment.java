/*
 * Paged list of a node's knowledge items, with clicks that open the matching detail page. The base
 * list class calls provideDataObservable with a page number. That method reloads the node and
 * semester ids from the arguments and requests that page from StudyApi. Showing the tab sends an
 * exposure event, and a click routes by item type to one of two detail pages.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.HomeTrack;
import app.http.HttpRestManager;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.Knowledge;
import com.eltalix.yanxishe.modules.college.entity.KnowledgeListData;
import com.eltalix.yanxishe.modules.college.vm.KnowledgeViewHolder;

import router.Router;

import io.reactivex.Flowable;

public class KnowledgeListFragment extends AbsDataListFragment<Knowledge,KnowledgeListData,KnowledgeViewHolder> {

    /**
     * Both ids start at 0 and are only filled in when a page is requested, so clicks before the
     * first load carry 0.
     */
    int nodeId = 0;
    int semesterId = 0;
    private String skuMode;

    @Override
    public int getItemLayoutResId() {
        return com.eltalix.yanxishe.course.R.layout.cell_training3_knowledge;
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    public Flowable<HttpResult<KnowledgeListData>> provideDataObservable(int page) {

        // The arguments are read again on every page request, so each page uses the same ids.
        Bundle argument = getArguments();
        if (null != argument) {
            nodeId = argument.getInt("argument_key_node_id");
            semesterId = argument.getInt("argument_key_semester_id");
            // skuMode is also read when the tab becomes visible, which may precede the first page request.
            skuMode = argument.getString("sku_mode");
        }
        StudyApi api = HttpRestManager.getInstance().createService(StudyApi.class);
        // page comes from the base class; the result is the raw paged HTTP response.
        return api.getKnowledgeList(semesterId, nodeId, page);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An exposure event is sent each time the tab becomes visible, tagged with the host page
        // id, the sku mode and the tab name.
        if (isVisibleToUser) {
            Bundle argument = getArguments();
            if (null != argument) {
                skuMode = argument.getString("sku_mode");
            }
            EventProperties properties = new EventProperties();
            properties.put("page_id", getActivityPageViewId());
            properties.put("sku_mode", skuMode);
            properties.put("view_tab", "知识库");
            HomeTrack.trackHomeViewExposure(properties);
        }
    }

    @Override
    public boolean convert(KnowledgeViewHolder val, Knowledge item) {
        return false;
    }

    @Override
    public void onListItemClick(int position, View view, Knowledge knowledge) {

        // Both detail pages receive the same bundle: the knowledge id plus the node and semester
        // ids under CollegeSelectionActivity's key names.
        if (null != knowledge) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", knowledge.getKnowledge_id());
            bundle.putInt(CollegeSelectionActivity.NODE_ID, nodeId);
            bundle.putInt(CollegeSelectionActivity.SEMESTER_ID, semesterId);
            // type 0 opens the knowledge detail page, type 1 the video knowledge detail page
            if (knowledge.getType() == 0) {
                Router.getInstance().build("/course/college/course/knowledgedetail").with(bundle).navigation(mContext);
            } else if (1 == knowledge.getType()) {
                Router.getInstance().build("/course/college/course/knowledgevideodetail").with(bundle).navigation(mContext);
            }
        } else {
            showMsg("数据异常");
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


}
