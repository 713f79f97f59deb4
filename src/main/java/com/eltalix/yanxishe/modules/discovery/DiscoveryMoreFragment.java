/*
 * Shows a paged list of discovery items for one card. initData reads the card id from the
 * arguments and creates the API service. The base list class then calls observableProvider for
 * each page and turns each response into DiscoveryModel items through the two build methods. On a
 * successful refresh the header TextView supplied by the host activity gets the response title.
 */
package com.eltalix.yanxishe.modules.discovery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.discovery.adapter.DiscoveryAdapter;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import app.discovery.net.CourseLiveApi;
import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.List;

@SuppressLint("ValidFragment")
public class DiscoveryMoreFragment extends AbsBaseMultiFragment<DiscoveryModel, DiscoveryListNet, DiscoveryAdapter> {

    /**
     * Belongs to the host activity and may be null; it is only written when both it and the data
     * are present.
     */
    private TextView textTitle;

    //请求卡片数据的id-interface
    private CourseLiveApi mDiscoveryApi;
    private ScrollListener mListener;
    private String cardId;

    @Override
    protected void bindData() {
        super.bindData();

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // mListener is created in initData, so this requires initData to have run first.
        mRecyclerView.addOnScrollListener(mListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListener = new ScrollListener();
        mDiscoveryApi = HttpRestManager.getInstance().createService(CourseLiveApi.class);
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            // Without arguments cardId stays null and is sent as is.
            cardId = dataBundle.getString(DiscoveryMoreActivity.CARD_ID);
        }
    }

    @Override
    protected Flowable<HttpResult<DiscoveryListNet>> observableProvider(int page, String[] params) {
        // Only the page and the card id vary; params is ignored and the last argument is always 0.
        return mDiscoveryApi.getDiscoveryList(page,cardId,0);
    }

    //传递标题
    public void setTextTitle(TextView textTitle) {
        this.textTitle = textTitle;
    }

    @Override
    protected List<DiscoveryModel> buildLoadItemData(DiscoveryListNet data) {
        // Loading more and refreshing build models the same way, tagging them with the response
        // request id, this screen's router path and the current page.
        return DiscoveryModelBuilder.buildModels(data.getItem_list(), data.getRequest_id(),
                getRouterPath(), false, getPage());
    }

    @Override
    protected List<DiscoveryModel> buildRefreshItemData(DiscoveryListNet data) {
        return DiscoveryModelBuilder.buildModels(data.getItem_list(), data.getRequest_id(),
                getRouterPath(), false, getPage());
    }

    @Override
    protected DiscoveryAdapter getAdapter() {
        return new DiscoveryAdapter();
    }

    @Override
    public void onRefreshSuccess(DiscoveryListNet data) {
        super.onRefreshSuccess(data);
        // Only a refresh updates the title; loading further pages leaves it unchanged.
        if (textTitle != null && data != null) {
            textTitle.setText(data.getTitle());
        }
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

    }

}
