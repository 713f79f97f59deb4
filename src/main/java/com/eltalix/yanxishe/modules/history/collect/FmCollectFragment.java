/*
 * Shows the user's collected FM audio columns in a paged list fragment built on
 * AbsBaseMultiFragment. initData creates the FmApi service, and observableProvider asks it for the
 * page at the base class's offset. Each response's module_list is wrapped one-to-one into
 * FmCollectModel rows of type 1, the same way for refresh and for load-more. The fragment also
 * supplies the empty-state text and icon and a thin row divider.
 */
package com.eltalix.yanxishe.modules.history.collect;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.fm.FmApi;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.history.collect.adapter.FmCollectAdapter;
import com.eltalix.yanxishe.modules.history.collect.model.FmCollectModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FmCollectFragment extends AbsBaseMultiFragment<FmCollectModel, FmColumnBean, FmCollectAdapter> {
    /**
     * Created in initData; observableProvider dereferences it, so requests must not start before
     * initData runs.
     */
    protected FmApi mFmApi;

    public FmCollectFragment() {

    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_collect_video_first_tip), R.mipmap.no_collect_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // A 1dp grey line inset 16dp on each side between rows.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(1))
                .margin(ScreenUtils.getInstance().dp2px(16))
                .color(getResources().getColor(R.color.grey04))
                .build();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mFmApi = HttpRestManager.getInstance().createService(FmApi.class);
    }

    @Override
    protected Flowable<HttpResult<FmColumnBean>> observableProvider(int offset, String[] args) {
        // Only the offset is used; any extra args are ignored.
        return mFmApi.getCollectList(offset);
    }

    @Override
    protected List<FmCollectModel> buildLoadItemData(FmColumnBean fmColumnBean) {
        List<FmCollectModel> models = new ArrayList<>();
        // A null response or an empty module list yields an empty list, never null.
        if (fmColumnBean == null || CollectionUtils.isEmpty(fmColumnBean.getModule_list())) {
            return models;
        }
        for (FmColumnBean.FmAudio bean : fmColumnBean.getModule_list()) {
            FmCollectModel model = new FmCollectModel();
            // Type 1 is the only row type this fragment produces.
            model.setType(1);
            model.setFmCollectItem(bean);
            models.add(model);
        }

        return models;
    }

    @Override
    protected List<FmCollectModel> buildRefreshItemData(FmColumnBean fmColumnBean) {
        // Same mapping as buildLoadItemData; a refresh just yields the first page's rows.
        List<FmCollectModel> models = new ArrayList<>();
        if (fmColumnBean == null || CollectionUtils.isEmpty(fmColumnBean.getModule_list())) {
            return models;
        }
        for (FmColumnBean.FmAudio bean : fmColumnBean.getModule_list()) {
            FmCollectModel model = new FmCollectModel();
            model.setType(1);
            model.setFmCollectItem(bean);
            models.add(model);
        }

        return models;
    }

    @Override
    protected FmCollectAdapter getAdapter() {
        return new FmCollectAdapter(null);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }
}
