/*
 * Builds a course detail header: it looks up views for the title, teacher, score and rating, watch
 * count, online time, source and labels, and sets up a horizontal RecyclerView of label strings.
 * Tapping a label opens the tag course list through Router, passing the label text. bindContext
 * saves the context and creates the label adapter, so it must run before setupListeners and before
 * any label can be tapped.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.ScreenUtils;
import router.Router;

public class HDCompanyCourseInfoDetailsHeaderView extends FrameLayout implements ComponentLayout {
    /**
     * Saved in bindContext and used by openTagCourse as the starting point for navigation.
     */
    private Context context;
    private TextView titleText;//标题
    private LinearLayout teacherInfoLayout;
    private TextView scoreTitle;
    private FloatRatingBar ratingBar;
    private TextView scoreText;
    private TextView watchNumText;
    private TextView onlineTimeText;
    private LinearLayout relationLayout;
    private ImageView fromIcon;
    private TextView fromText;
    private TextView labelTitle;
    private RecyclerView labelList;
    /**
     * Holds the label strings. It starts with no data, and each row binds its string to tv_lable.
     */
    private BaseQuickAdapter<String, BaseViewHolder> labelAdapter;

    public HDCompanyCourseInfoDetailsHeaderView(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    @Override
    public void bindContext(Context context) {
        // Saved here because openTagCourse navigates from this context rather than asking the view
        // for one.
        this.context = context;
        titleText =  findViewById(R.id.tv_course_title);
        teacherInfoLayout =  findViewById(R.id.ll_teacher_info);
        scoreTitle =  findViewById(R.id.tv_course_score_title);
        ratingBar =  findViewById(R.id.rating_bar_float);
        scoreText =  findViewById(R.id.tv_course_score);
        watchNumText =  findViewById(R.id.tv_watch_num);
        onlineTimeText =  findViewById(R.id.tv_online_time);
        relationLayout =  findViewById(R.id.ll_course_relation);
        fromIcon =  findViewById(R.id.iv_course_from);
        fromText =  findViewById(R.id.tv_course_from);
        labelTitle =  findViewById(R.id.tv_label_title);
        labelList =  findViewById(R.id.rv_lable);

        // Horizontal and not reversed, so labels run from left to right.
        labelList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // Color 0 is fully transparent, so the divider only adds a 5 dp gap between labels.
        VerticalDividerItemDecoration lineItemDecoration = new VerticalDividerItemDecoration
                .Builder(context)
                .color(0)
                .size(ScreenUtils.getInstance().dpToPx(5.0F))
                .build();
        labelList.addItemDecoration(lineItemDecoration);
        // Disabled so the list does not take part in nested scrolling with a scrolling parent.
        labelList.setNestedScrollingEnabled(false);

        labelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.company_widget_course_details_info_lable_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_lable, item);
            }
        };
        labelList.setAdapter(labelAdapter);
    }

    @Override
    public void setupViews() {

    }

    /**
     * Depends on labelAdapter having been created in bindContext.
     */
    @Override
    public void setupListeners() {
        // 点击标签
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the row's data, which is cast to String because the adapter
                // holds strings.
                openTagCourse((String) (adapter.getItem(position)));
            }
        });
    }

    /**
     * A null or empty tag is ignored. Otherwise the tag text and a tag_type of 0 go into a Bundle,
     * and Router navigates to /course/tag_course_list from the saved context.
     */
    protected void openTagCourse(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putInt("tag_type", 0);
        Router.getInstance().build("/course/tag_course_list")
                .with(bundle)
                .navigation(this.context);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.company_widget_course_detail_info_header;
    }

    public HDCompanyCourseInfoDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public HDCompanyCourseInfoDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }

    /**
     * The AttributeSet is handed to ViewHelper.ignoreAttributes, and no custom attributes are read
     * here.
     */
    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup viewGroup) {
        ViewHelper.initView(this, context, attrs, viewGroup);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup viewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup);
    }

    /**
     * All three constructors call this, and ViewHelper.attachView carries out the rest of the
     * setup.
     */
    public void initView(Context context, ViewGroup viewGroup) {
        ViewHelper.attachView(this, context, viewGroup);
    }



}
