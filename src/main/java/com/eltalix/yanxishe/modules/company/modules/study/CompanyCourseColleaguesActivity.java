/*
 * Shows a paged list of colleagues studying a course. The base list activity asks
 * provideDataObservable for each page index. That request uses mCourseId and mTargetUserId, which
 * the router's injector fills from intent extras, and mApi, which initMyDataBeforComnonLInitogic
 * creates. After the first successful load the response's page title goes into the large title
 * view. Tapping an item opens that user's home page URL through the router, and onResume reapplies
 * the toolbar and status bar colours each time the screen returns.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.simplelist.AbsDataListActivityV2;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.ColleaguesData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyUserHolder;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

import app.company.api.CompanyApiService;

import app.common.ScreenUtils;

import router.Router;

import listitem.core.NetListItemRenderer;

/**
 * 功能描述:  同事正在学习
 */
@Route(path = CompanyCourseColleaguesActivity.ROUTER_PATH)
public class CompanyCourseColleaguesActivity extends AbsDataListActivityV2<CompanyTaskProForUser, ColleaguesData, StudyUserHolder>{

    /**
     * The router opens this screen by this path, and the two key constants name the extras
     * injected into the fields below.
     */
    public static final String ROUTER_PATH = "/business/student_list";
    public static final String KEY_COURSE_ID = "course_id";
    public static final String KEY_TARGET_USER_ID = "target_user_id";

    /**
     * Injected from the course_id extra. If the extra is missing it keeps its prior value, which
     * is null here, and that value goes unchanged into every page request.
     */
    @Autowired(name = KEY_COURSE_ID)
    protected String mCourseId;
    @Autowired(name = KEY_TARGET_USER_ID)
    protected String mTargetUserId;

    private CompanyApiService mApi;


    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.HD_white02);
    }

    @Override
    protected boolean handlerIntent(Intent intent) {
        // Accepts any intent. The ids come from the injected fields, not from this parameter.
        return true;
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {

        // A transparent 12dp divider separates items with empty space as wide as the side padding
        // set in initMyDataBeforComnonLInitogic.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(12.0F))
                .color(Color.TRANSPARENT)
                .build();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.company_study_item_taskpro_user;
    }

    @Override
    public boolean convert(StudyUserHolder helper, CompanyTaskProForUser item) {
        return false;
    }

    @Override
    protected void initMyDataBeforComnonLInitogic() {
        super.initMyDataBeforComnonLInitogic();
        mApi = HttpRestManager.getInstance().createService(CompanyApiService.class);
        int startEndLeft = ScreenUtils.getInstance().dp2px(12.0F);
        int topBottom = ScreenUtils.getInstance().dp2px(16.0F);
        // Sets 12dp left and right padding and 16dp top padding. The bottom comes from
        // getRecyclerViewPaddingBottom, so the base class's bottom spacing is kept.
        mRecyclerView.setPadding(startEndLeft,topBottom,startEndLeft,getRecyclerViewPaddingBottom());
    }

    @Override
    public NetListItemRenderer getViewHeader() {
        return null;
    }

    @Override
    public Flowable<HttpResult<ColleaguesData>> provideDataObservable(int pageIndex) {
        // pageIndex is passed straight through. The course and target user ids may be null when
        // the screen was opened without those extras.
        return mApi.getStudyMeanwhile(mCourseId,mTargetUserId,pageIndex);
    }

    @Override
    protected int recyclerViewBackgroundColor() {
        return getResources().getColor(R.color.HD_white02);
    }

    @Override
    public void onListItemClick(int position, View view, CompanyTaskProForUser item) {
        // Each step of the chain is checked, so a null item, a missing user_info or an empty URL
        // makes the tap do nothing instead of throwing.
        if (item != null && item.getUser_info() !=null && !TextUtils.isEmpty(item.getUser_info().getHome_page_url())) {
            Router.getInstance().build(Uri.parse(item.getUser_info().getHome_page_url())).navigation(this);
        }
    }

    @Override
    public void onDataInitSuccess(ColleaguesData t) {
        super.onDataInitSuccess(t);
        if (t != null) {
            // getPageTitle and getPageMinTitle both return null, so the large title text is set
            // here from the response instead. A null response leaves it unchanged.
            mPageMaxTitle.setText(t.getPage_title());
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageMinTitle() {
        return null;
    }

    @Override
    public ErrorData getErrorData() {
        return null;
    }

    @Override
    protected boolean clipTopadding() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getCloseIconReses() {
        return R.drawable.company_ic_back_normal;
    }

    /**
     * Paints the toolbar and list root white, the title grey, the swipe container light white and
     * the bottom line light grey, and makes the status bar white. The status bar mode is DARK
     * under the night theme and LIGHT otherwise.
     */
    private void setStatusBarDarkMode() {
            toolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
            mRLCommonListRoot.setBackgroundColor(getResources().getColor(R.color.HD_white));
            mPageMaxTitle.setTextColor(getResources().getColor(R.color.HD_grey01));
            mSrlRoot.setBackgroundColor(getResources().getColor(R.color.HD_white02));
            mToolbarBottomLine.setBackgroundColor(getResources().getColor(R.color.HD_grey04));
        StatusBarHelper.setStatusBarColor2(this,getResources().getColor(R.color.HD_white),0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the colours come back after the user returns from another
        // screen, such as a colleague's home page opened by an item tap.
        setStatusBarDarkMode();
    }
}
