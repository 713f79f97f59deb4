/*
 * Fetches the alumni home payload in one request and flattens it into a typed row list for the
 * multi-type adapter. buildRefreshItemData keeps the response in mHomeNetData, and the banner
 * click and impression callbacks later read it by position to fill analytics events and choose a
 * navigation target. Carousel cover images go to a banner view that is attached as an adapter
 * header when the carousel has entries. The header is detached when the carousel is empty or a
 * refresh fails. Each course group becomes a title row, then discussion cards wrapped in boundary
 * rows, then live cards, with divider rows in between.
 */
package com.eltalix.yanxishe.modules.innovation.alberel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.innovation.alberel.adapter.AlberelAdapter;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.MultiCourseItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelLiveItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelTitleItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelUserTipItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.net.AlberelHomeNetData;
import com.eltalix.yanxishe.modules.innovation.alberel.model.AlberelModel;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.square.discussion.entity.Subject;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;
import com.eltalix.yanxishe.widget.banner.BannerView;

import analytics.HomeTrack;
import app.alberel.AlumniHomeApi;
import course.nav.ArticleNavigator;
import com.eltalix.yanxishe.widget.banner.BannerClickListener;
import bannerkit.BannerData;
import app.http.HttpRestManager;
import app.join.JoinHelper;
import router.Router;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Alumni home list. One request builds every row, each typed by its AlberelModel type, with
 * the carousel shown as a removable banner header.
 */
public class AlberelHomeFragment extends AbsBaseMultiFragment<AlberelModel, AlberelHomeNetData, AlberelAdapter> implements BannerView.BindViewListener, BannerClickListener {

    /**
     * Banner header built in createHeader and reused across refreshes; it is added to or removed
     * from the adapter as the carousel appears or disappears.
     */
    private BannerView bannerView;

    /**
     * Latest refresh payload; it stays null until the first successful refresh, so both banner
     * callbacks guard on it before indexing the carousel.
     */
    private AlberelHomeNetData mHomeNetData;

    /**
     * Service created in initData; observableProvider calls it, so it must exist before the first
     * refresh runs.
     */
    private AlumniHomeApi alberelApi;

    @Override
    public void OnBannerClick(Object o, int position) {
        // Clicks do nothing until a payload with a non-empty carousel has loaded; with no network
        // a toast is shown and neither tracking nor navigation happens.
        if (mHomeNetData != null && !CollectionUtils.isEmpty(mHomeNetData.getCarousel_list())) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(R.string.net_interrupt);
                return;
            }
            EventProperties properties = new EventProperties();
            if (mHomeNetData != null) {
                properties.put("page_id", getRouterPath());
            }
            if (mHomeNetData != null && !CollectionUtils.isEmpty(mHomeNetData.getCarousel_list())) {
                // Banner fields are tracked only when the position indexes an existing carousel
                // entry; otherwise the event carries only page_id.
                if (position < mHomeNetData.getCarousel_list().size()) {
                    properties.put("img_url", mHomeNetData.getCarousel_list().get(position).getCover_image());
                    properties.put("index", String.valueOf(position));
                    properties.put("target_url", mHomeNetData.getCarousel_list().get(position).getPage_url());
                    properties.put("banner_id", mHomeNetData.getCarousel_list().get(position).getImg_id());
                }
            }
            HomeTrack.trackBannerClick(properties);
            if (mHomeNetData != null && (!CollectionUtils.isEmpty(mHomeNetData.getCarousel_list()) || (position < mHomeNetData.getCarousel_list().size()))) {
                Carousel carousel = mHomeNetData.getCarousel_list().get(position);
                // A non-empty page_url takes precedence and is routed as a URI; only when it is
                // empty does jump_type pick the target, and a jump_type other than 1 to 4
                // navigates nowhere.
                if (!TextUtils.isEmpty(carousel.getPage_url())) {
                    Router.getInstance().build(Uri.parse(carousel.getPage_url())).navigation(mContext);
                } else {
                    if (carousel.getJump_type() == 1) {//课程
                        CourseRouter.openCourse(mContext, carousel.getCourse_jump().getCourse_meta());
                    } else if (carousel.getJump_type() == 2) {//文章
                        ArticleNavigator.open(mContext, carousel.getArticle_jump().getArticle_id(), "", "", "banner_page");
                    } else if (carousel.getJump_type() == 3) {//加入（Join）
                        JoinHelper.join(mContext, "yxs", "carousel");
                    } else if (carousel.getJump_type() == 4) {//H5
                        Bundle bundle = new Bundle();
                        // The H5 address is passed to the default web route in the bundle under
                        // the key url.
                        bundle.putString("url", carousel.getH5_jump().getH5_url());
                        Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    }
                }
            }
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected AlberelAdapter getAdapter() {
        return new AlberelAdapter();
    }

    @Override
    protected View createHeader() {
        // The 12dp top margin offsets the banner from the list top; both listeners point back to
        // this fragment, which supplies impression and click tracking.
        bannerView = new BannerView(mContext);
        bannerView.setMargins(0, ScreenUtils.getInstance().dpToPx(12.0F), 0, 0);
        bannerView.setBindViewListener(this);
        bannerView.setBannerClickListener(this);
        return bannerView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        alberelApi = HttpRestManager.getInstance().createService(AlumniHomeApi.class);

        getArguments();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Rows are inset 10dp on each side, and clipping is turned off so content is not cut at
        // the padded edges.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(ScreenUtils.getInstance().dpToPx(10.0F), 0, ScreenUtils.getInstance().dpToPx(10.0F), 0);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 2;
    }

    @Override
    protected Flowable<HttpResult<AlberelHomeNetData>> observableProvider(int page, String... type) {
        // The page number and type arguments are ignored; every refresh fetches the whole home
        // payload.
        return alberelApi.getHomeInfo();
    }

    @Override
    protected List<AlberelModel> buildRefreshItemData(AlberelHomeNetData last) {
        // The host title is updated only when this fragment sits in
        // InnovationAlberelHomeActivity.
        if (getActivity() != null && getActivity() instanceof InnovationAlberelHomeActivity) {
            ((InnovationAlberelHomeActivity) getActivity()).setPageTitle(last.getTitle());
        }
        // Stored before any rows are built, so later banner clicks and impressions index the same
        // carousel the banner images came from.
        mHomeNetData = last;
        List<AlberelModel> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(last.getCarousel_list())) {
            BannerData data = new BannerData();
            ArrayList<String> urlList = new ArrayList<>();
            // Image URLs keep carousel order, so banner position i maps back to carousel entry i
            // in OnBannerClick and onBindView.
            for (int i = 0; i < last.getCarousel_list().size(); i++) {
                urlList.add(last.getCarousel_list().get(i).getCover_image());
            }
            data.setImageUrls(urlList);
            data.setAspectRatio(last.getAspect_ratio());
            // The header is added only when none exists yet, so repeated refreshes do not stack
            // banners; if bannerView is still null, the banner data is dropped for this refresh.
            if (bannerView != null) {
                bannerView.setBannerData(data);
                if (mAdapter.getHeaderLayoutCount() == 0) {
                    mAdapter.addHeaderView(bannerView);
                }
            }
        } else {
            // A missing or empty carousel removes the existing header, so a banner from an earlier
            // load does not linger.
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeHeaderView(bannerView);
            }
        }
        // The user tip row (type 5) comes first and only when user_info is present; it takes the
        // button title and page URL from the top level of the payload.
        if (last.getUser_info() != null) {
            AlberelModel model = new AlberelModel();
            AlberelUserTipItem userTipItem = new AlberelUserTipItem();
            userTipItem.setBotton_title(last.getBotton_title());
            userTipItem.setPage_url(last.getPage_url());
            userTipItem.setUser_info(last.getUser_info());

            model.setType(5);
            model.setUserTipItem(userTipItem);
            list.add(model);
        }
        // Each course group yields a title row (type 6) followed by its discussions and lives; for
        // example, one group with two subjects and one live gives title, divider, top, subject,
        // bottom, divider, top, subject, bottom, divider, divider, live: 12 rows.
        if (!CollectionUtils.isEmpty(last.getItem_list())) {
            for (int i = 0; i < last.getItem_list().size(); i++) {
                MultiCourseItem courseItem = last.getItem_list().get(i);
                AlberelModel model = new AlberelModel();
                AlberelTitleItem titleItem = new AlberelTitleItem();
                titleItem.setTitle(courseItem.getTitle());
                titleItem.setOperate_title(courseItem.getOperate_title());
                titleItem.setModel_type(courseItem.getModel_type());
                titleItem.setPage_url(courseItem.getPage_url());
                model.setType(6);
                model.setTitleItem(titleItem);
                list.add(model);
                if (!CollectionUtils.isEmpty(courseItem.getData_list())) {
                    list.add(addDivider());
                    for (int j = 0; j < courseItem.getData_list().size(); j++) {
                        Subject discussEntity = courseItem.getData_list().get(j);
                        // Each discussion card (type 7) is wrapped in top and bottom boundary rows
                        // with margin 16 and radius 8, then closed by a divider.
                        list.add(addTop(16, 8));
                        model = new AlberelModel();
                        SubjectItem subjectItem = new SubjectItem();
                        subjectItem.setSubject(discussEntity);
                        model.setType(7);
                        model.setDiscussItem(subjectItem);
                        list.add(model);
                        list.add(addBottom(16, 8));
                        list.add(addDivider());
                    }
                }
                if (!CollectionUtils.isEmpty(courseItem.getLive_list())) {
                    // Live cards (type 8) follow a single divider and have no boundary or divider
                    // rows between them.
                    list.add(addDivider());
                    for (int j = 0; j < courseItem.getLive_list().size(); j++) {
                        P2PLiveCardEntity live = courseItem.getLive_list().get(j);
                        model = new AlberelModel();
                        AlberelLiveItem liveItem = new AlberelLiveItem();
                        liveItem.setLive(live);
                        model.setType(8);
                        model.setLiveItem(liveItem);
                        list.add(model);
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected List<AlberelModel> buildLoadItemData(AlberelHomeNetData item) {
        return null;
    }

    /**
     * 构建顶部圆角分割式的数据格式
     */
    private AlberelModel addTop(int margin, int radius) {
        // The margin is stored through setType and the radius through setRadiusType on the
        // boundary item, while the row itself is type 1 with the main-page flag set.
        AlberelModel model = new AlberelModel();
        model.setType(1);
        DiscoveryBoundaryItem boundaryItem = new DiscoveryBoundaryItem();
        boundaryItem.setType(margin);
        boundaryItem.setRadiusType(radius);
        boundaryItem.setMainPage(true);
        model.setDiscoveryBoundaryItem(boundaryItem);
        return model;
    }

    /**
     * 构建底部圆角分割的数据格式
     */
    private AlberelModel addBottom(int margin, int radius) {
        AlberelModel model = new AlberelModel();
        // Same boundary setup as addTop; only the row type, 2, differs.
        model.setType(2);
        DiscoveryBoundaryItem boundaryItem = new DiscoveryBoundaryItem();
        boundaryItem.setType(margin);
        boundaryItem.setRadiusType(radius);
        boundaryItem.setMainPage(true);
        model.setDiscoveryBoundaryItem(boundaryItem);
        return model;
    }

    /**
     * 构建直角分割的数据格式
     */
    private AlberelModel addDivider() {
        AlberelModel model = new AlberelModel();
        // A divider row carries nothing but its type, 3.
        model.setType(3);
        return model;
    }

    @Override
    protected boolean isShowNetErrorMessage() {
        return true;
    }

    @Override
    public void onBindView(int position) {
        // Reports a banner impression for the bound position; page_id is added only once a payload
        // exists, and the image fields only when the position lies inside the carousel.
        EventProperties properties = new EventProperties();
        if (mHomeNetData != null) {
            properties.put("page_id", getRouterPath());
        }
        if (mHomeNetData != null && !CollectionUtils.isEmpty(mHomeNetData.getCarousel_list())) {
            if (position < mHomeNetData.getCarousel_list().size()) {
                properties.put("img_url", mHomeNetData.getCarousel_list().get(position).getCover_image());
                properties.put("index", String.valueOf(position));
                properties.put("target_url", mHomeNetData.getCarousel_list().get(position).getPage_url());
                properties.put("banner_id", mHomeNetData.getCarousel_list().get(position).getImg_id());
            }
        }
        HomeTrack.trackBannerView(properties);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        AbsBaseMultiAdapter adapter = mAdapter;
        // Runs after the base failure handling and removes the banner header, so a failed refresh
        // shows no carousel left over from an earlier load.
        if (adapter != null && mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeHeaderView(bannerView);
        }
    }
}
