/*
 * Shows a knowledge point with a cover image in a collapsing app bar above a rich-text body,
 * loaded through the base class. initView binds the views, installs the toolbar as the action bar
 * with a back arrow, and sizes the cover to 9/16 of the screen width. initData takes the rich-text
 * fragment declared in the layout and gives it the content key and recording flag. When detail
 * data arrives, processDetailData loads the cover, moves the title into the collapsing toolbar and
 * clears it from the data. Study-duration reports always pass false for playing, since this page
 * has no player.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import app.common.ScreenUtils;
import app.course.duration.PageStudyListener;

/**
 * 带封面图的知识点详情页。
 * 顶部使用AppBarLayout、CollapsingToolbarLayout、Toolbar以实现封面图的折叠效果。
 */
@Route(path = ColledgeTitleDetailWithCoverImgActivity.ROUTER_PATH)
public class ColledgeTitleDetailWithCoverImgActivity extends AbsRichContentGetBaseActivity implements PageStudyListener {

    /**
     * 页面 活动页 标识
     */
    public static final String ID = "id";

    /**
     * 页面 活动组id 标识
     */
    public static final String NODE_ID = "node_id";
    /**
     * 所属专栏 标识
     */
    public static final String SEMESTER_ID = "semester_id";

    /**
     * 带封面图展示的详情页面路由
     */
    public static final String ROUTER_PATH = "/course/college/course/knowledgedetail";

    /**
     * View references bound in initView; they are null until it runs.
     */
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    WebImageView coverImageView;
    CoordinatorLayout mainContent;

    /**
     * Looked up from the layout in initData rather than created in code; null before that.
     */
    BaseRichTextFragment richTextFragment;
    /**
     * 详情数据
     */
    private RichTextDetailInfoData richTextDetailInfo;

    /**
     * 路由传入的活动id
     */
    @Autowired(name = ID)
    public int tmpId;

    /**
     * 路由传入的活动组id
     */
    @Autowired(name = NODE_ID)
    public int tmpNodeId;

    /**
     * 路由传入的所属专栏id
     */
    @Autowired(name = SEMESTER_ID)
    public int tmpSemesterId;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_training_v3_titledetail_withcoverimg);
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected int getSceneTag() {
        return 185811;
    }

    @Override
    protected int getContentType() {
        return 1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is declared in the layout, so it is found by id and cast rather than
        // constructed. initData therefore has to run after setContentView.
        richTextFragment = (BaseRichTextFragment) mFragmentManager.findFragmentById(R.id.fragment_richtext);
        //富文本参数
        Bundle bundle = new Bundle();
        // getContentKey comes from the base class; the fragment reads both values from its
        // arguments.
        bundle.putString("rich_text_content_key", getContentKey());
        bundle.putBoolean("recode_enable", true);
        richTextFragment.setArguments(bundle);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        coverImageView = findViewById(R.id.webimg_topimg);
        mainContent = findViewById(R.id.main_content);

        // The action bar title is emptied so that only the collapsing toolbar shows the title set
        // in processDetailData.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setNavigationOnClickListener( v -> onBackPressed());

        // The cover is a child of the collapsing toolbar, hence this params type. Its height is
        // 9/16 of the screen width, so 1080 × 0.5625f = 607.5 is cast to 607.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) coverImageView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.5625f);
        coverImageView.setLayoutParams(layoutParams);
    }

    @Override
    protected BaseRichTextFragment getRichTextFragment() {
        return richTextFragment;
    }

    @Override
    public CourseDurationModel onPageStudyDuration() {
        // Returns null until processDetailData has stored detail data.
        if (richTextDetailInfo != null) {
            return CourseDurationModel.CreateColledgeKnowledgePageStudyData(
                    richTextDetailInfo.getLive_course_id(),
                    richTextDetailInfo.getSku_mode(),
                    getRouterPath(),
                    false, String.valueOf(contentId)
            );
        }
        return null;
    }

    @Override
    protected RichTextDetailInfoData processDetailData(RichTextDetailInfoData richTextDetailInfoData) {
        richTextDetailInfo = richTextDetailInfoData;
        //设置封面图
        coverImageView.setImageUrlRes(richTextDetailInfoData.getCover_img(), R.mipmap.bg_default_exercise_title_detail);

        // The title appears in the collapsing toolbar instead of in the body.
        collapsingToolbar.setTitle(richTextDetailInfoData.getTitle());
        //再置空隐藏掉正文中的标题
        richTextDetailInfoData.setTitle(null);

        return richTextDetailInfoData;
    }

    @Override
    protected void onScrollRestored(boolean needScroll) {
        // Expands the header with animation when needScroll is true and collapses it when false.
        appBarLayout.setExpanded(needScroll, true);
    }
}
