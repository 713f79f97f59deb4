/*
 * Paged list of courses for one "more" module. AbsBaseMultiFragment asks observableProvider for
 * each page; the request sends type, sku mode and the page number. The CourseList response is
 * turned into CourseMoreModel rows by buildRefreshItemData or buildLoadItemData and shown through
 * the adapter from getAdapter. After a successful refresh the response title goes to the optional
 * TitleListener. The three-arg constructor sets the inputs; the no-arg constructor leaves them
 * null.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.http.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseMoreAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;
import com.eltalix.yanxishe.modules.course.content.model.CourseMoreModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 *  课程更多
 */
@SuppressLint("ValidFragment")
public class CourseMoreFragment extends AbsBaseMultiFragment<CourseMoreModel, CourseList,CourseMoreAdapter> {
    /**
     * 更多类型
     */
    private String type;
    /**
     * 模块id
     */
    private String cardId;
    private String mSkuMode;

    private CourseRequestApi mCourseRequestApi;

    public CourseMoreFragment() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // observableProvider uses this service, so it must exist before the first page request.
        mCourseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
    }

    @Override
    protected Flowable<HttpResult<CourseList>> observableProvider(int currentPage, String[] otherParams) {
        // cardId is not sent; it only tags the built item entities.
        return mCourseRequestApi.getMoreCourse(type,mSkuMode,currentPage);
    }

    /**
     * Lets the host receive the list title from each successful refresh.
     */
    public interface TitleListener {
        void setTitle(String title);
    }

    private TitleListener mCourseMoreListener;

    public void setCourseMoreListener(TitleListener courseMoreListener) {
        mCourseMoreListener = courseMoreListener;
    }

    public CourseMoreFragment(String cardId,String type,String skuMode) {
        this.cardId = cardId;
        this.type = type;
        this.mSkuMode = skuMode;
    }

    @Override
    protected List<CourseMoreModel> buildLoadItemData(CourseList data) {
        List<CourseMoreModel> datas = new ArrayList<>();
        // getCourse_list() is dereferenced without a check, so it must not be null.
        for (int i = 0; i < data.getCourse_list().size(); i++) {
            CourseMoreModel courseMoreModel = new CourseMoreModel();
            BaseCourseItemMultiEntity multiEntity = new BaseCourseItemMultiEntity();
            BaseCourseItemEntity.buildEntity(data.getCourse_list().get(i), multiEntity,
                    mAdapter.getItemCount() + i, getRouterPath(),  cardId);
            courseMoreModel.setType(1);
            courseMoreModel.setBaseCourseItemMultiEntity(multiEntity);
            datas.add(courseMoreModel);
        }
        return datas;
    }

    @Override
    protected List<CourseMoreModel> buildRefreshItemData(CourseList data) {
        List<CourseMoreModel> datas = new ArrayList<>();
        for (int i = 0; i < data.getCourse_list().size(); i++) {
            CourseMoreModel courseMoreModel = new CourseMoreModel();
            BaseCourseItemMultiEntity multiEntity = new BaseCourseItemMultiEntity();
            BaseCourseItemEntity.buildEntity(data.getCourse_list().get(i), multiEntity,
                    mAdapter.getItemCount() + i, getRouterPath(), cardId);
            courseMoreModel.setType(1);
            courseMoreModel.setBaseCourseItemMultiEntity(multiEntity);
            datas.add(courseMoreModel);
        }
        return datas;
    }

    @Override
    protected CourseMoreAdapter getAdapter() {
        return new CourseMoreAdapter();
    }

    @Override
    public void onRefreshSuccess(CourseList data) {
        // The base class handles the rows first; the title is then forwarded only if a listener
        // was set.
        super.onRefreshSuccess(data);

        if (mCourseMoreListener != null) {
            mCourseMoreListener.setTitle(data.getTitle());
        }
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }
}
