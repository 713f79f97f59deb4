/*
 * Builds the header shown above a course's introduction list: the title, one row per teacher, the
 * score and rating bar, play count, online date, tag chips and a link to a related object.
 * bindContext looks up every child view and creates the tag adapter, so it has to run before
 * setupListeners, which registers the tag click on that adapter, and before any bind, which writes
 * into those views. setCourseDetail stores the detail and the hideDetails flag, then
 * bindCourseMeta turns them into text and visibility. Each block is also gated by a showXxx check
 * in CourseDetailExtKt. Tapping a tag goes through onTagClick to the tag course list route.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.RelateObject;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.tools.DateUtil;
import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import router.Router;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class CourseInfoDetailsHeaderView extends FrameLayout implements ComponentLayout
{

    public void initView(Context context, ViewGroup parent) {ViewHelper.attachView(this, context, parent);}

    @Override
    public void inflateLayout(Context context, ViewGroup parent) {ViewHelper.inflateLayout(this, context, parent);}

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {ViewHelper.ignoreAttributes(this, context, attrs);}

    @Override
    public void setupViews() {}

    /**
     * labelAdapter is only created in bindContext, so this throws if it runs first.
     */
    @Override
    public void setupListeners() {labelAdapter.setOnItemClickListener((adapter, view, position) -> {
        onTagClick(labelAdapter.getItem(position));
    });}

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {ViewHelper.initView(this, context, attrs, parent);}

    @Override
    public int getLayoutResId() {return R.layout.widget_course_detail_info_header;}


    private TextView titleView;
    private LinearLayout teacherContainer;
    private TextView scoreView;
    private FloatRatingBar ratingBar;
    private TextView scoreTitle;

    private ImageView fromIcon;
    private TextView fromText;

    private TextView playNumView, onlineTimeView;
    private RecyclerView labelList;
    private LinearLayout relationLayout;
    private BaseQuickAdapter<String, BaseViewHolder> labelAdapter;
    private Context context;

    /**
     * When true, bindCourseMeta keeps only the title and teacher rows, the same as for a series
     * course.
     */
    private boolean hideDetails;
    /**
     * The last detail passed to setCourseDetail; bindCourseMeta reads it rather than taking a
     * parameter.
     */
    private CourseDetail detail;
    private TextView labelTitle;

    public CourseInfoDetailsHeaderView(@NonNull Context context)
    {
        super(context);
       initView(context, this);
    }

    public CourseInfoDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
       initView(context, this);
    }

    public CourseInfoDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
       initView(context, this);
    }

    /**
     * Does nothing when the detail or its course_meta is null, so the header keeps whatever it
     * showed last. Otherwise it rebuilds the teacher rows and then sets visibility and text for
     * each optional block.
     */
    private void bindCourseMeta()
    {
        if (this.detail != null && detail.getCourse_meta() !=null)
        {
            CourseBase courseInfo = this.detail.getCourse_meta();
            titleView.setText(courseInfo.getTitle());
            // Clears the rows from any earlier bind so that rebinding the same header does not
            // stack duplicate teachers.
            this.teacherContainer.removeAllViews();

            if (!CollectionUtils.isEmpty(courseInfo.getTeacher_list()))
            {
                final List<BDCourseTeacher> teachers = courseInfo.getTeacher_list();
                for (int i = 0; i < teachers.size(); i++)
                {
                    final BDCourseTeacher t = teachers.get(i);
                    // Inflating with the container as root but attachToRoot false gives the row
                    // LinearLayout.LayoutParams, which makes the cast below valid.
                    final View teacherV = LayoutInflater.from(context).inflate(R.layout.replay_item_teacher_info, this.teacherContainer, false);
                    final RoundWebImageView avatar = teacherV.findViewById(R.id.iv_teacher_avatar);
                    final TextView name = teacherV.findViewById(R.id.tv_teacher_name);
                    final TextView position = teacherV.findViewById(R.id.tv_position);
                    avatar.setImageUrl(t.getTeacher_head_image());
                    name.setText(t.getTeacher_name());
                    position.setText(t.getTeacher_position());

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) teacherV.getLayoutParams();
                    // The first teacher gets a 12dp top margin and every later one 16dp, so three
                    // teachers sit at 12, 16 and 16dp below their predecessors.
                    lp.topMargin = ScreenUtils.getInstance().dp2px(i == 0 ? 12 : 16);
                    this.teacherContainer.addView(teacherV, lp);
                }
            }



            // A series course or hideDetails hides all eight optional views. The title and teacher
            // rows set above stay visible.
            if (detail.isSeries() ||hideDetails)
            {
                scoreTitle.setVisibility(GONE);
                ratingBar.setVisibility(GONE);
                scoreView.setVisibility(GONE);
                playNumView.setVisibility(GONE);
                onlineTimeView.setVisibility(GONE);
                labelTitle.setVisibility(GONE);
                labelList.setVisibility(GONE);
                relationLayout.setVisibility(GONE);
            } else{
                if (CourseDetailExtKt.showCourseScore(this.detail)){
                    scoreTitle.setVisibility(View.VISIBLE);
                    scoreView.setVisibility(VISIBLE);
                    ratingBar.setVisibility(VISIBLE);

                    // A score of zero is treated as unrated: the bar is hidden and a placeholder
                    // text is shown instead of a number.
                    if (courseInfo.getCourse_score() == 0)
                    {
                        ratingBar.setVisibility(View.GONE);
                        scoreView.setText("暂无评分");
                    } else
                    {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setRate(courseInfo.getCourse_score());
                        // The unit character is appended by plain string concatenation, so the
                        // text follows Java's default string form of the score's type.
                        scoreView.setText(courseInfo.getCourse_score() + "分");
                    }
                }else{
                    scoreTitle.setVisibility(GONE);
                    scoreView.setVisibility(GONE);
                    ratingBar.setVisibility(GONE);
                }


                if (CourseDetailExtKt.showCourseActionNum(this.detail)){
                    // Even when the extension allows it, an empty play_stat hides the row rather
                    // than showing an empty count.
                    if (!TextUtils.isEmpty(courseInfo.getPlay_stat()))
                    {
                        playNumView.setVisibility(View.VISIBLE);
                        playNumView.setText(String.format("播放次数：%s次", courseInfo.getPlay_stat()));
                    } else
                    {
                        playNumView.setVisibility(View.GONE);
                    }
                }else{
                    playNumView.setVisibility(View.GONE);
                }

                if (CourseDetailExtKt.showCourseSchool_ts(this.detail)){
                    // school_timestamp is multiplied by 1000L to get milliseconds; the long
                    // literal keeps the product in long arithmetic, so a timestamp of 1700000000
                    // becomes 1700000000000 without overflow.
                    String online = DateUtil.formatYearMonthDay(courseInfo.getSchool_timestamp() * 1000L);
                    onlineTimeView.setText(String.format("上线时间：%s", online));
                    onlineTimeView.setVisibility(View.VISIBLE);
                }else{
                    onlineTimeView.setVisibility(GONE);
                }

                if (CourseDetailExtKt.showTagList(this.detail)){
                    if (!CollectionUtils.isEmpty(courseInfo.getTag_list()))
                    {
                        this.labelList.setVisibility(View.VISIBLE);
                        this.labelTitle.setVisibility(VISIBLE);
                        // Replaces the adapter's data with this course's tag list, so tags from an
                        // earlier bind do not remain.
                        this.labelAdapter.setNewData(courseInfo.getTag_list());
                    } else
                    {
                        this.labelList.setVisibility(View.GONE);
                        this.labelTitle.setVisibility(GONE);
                    }
                }else{
                    this.labelList.setVisibility(View.GONE);
                    this.labelTitle.setVisibility(GONE);
                }

                final RelateObject relateObject = detail.getRelate_object();
                // The relation row appears only when a related object exists and has a non-empty
                // name; a missing icon or URL does not hide it.
                if (relateObject != null && !TextUtils.isEmpty(relateObject.getName()))
                {
                    relationLayout.setVisibility(VISIBLE);
                    fromText.setText(relateObject.getName());
                    ImageLoader2.displayImage(context, relateObject.getIcon(), fromIcon);
                    relationLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A related object without a page URL leaves the row visible but makes
                            // the tap do nothing.
                            if (!TextUtils.isEmpty(relateObject.getPage_url()))
                            {
                                Router.getInstance().build(Uri.parse(relateObject.getPage_url())).navigation(context);
                            }

                        }
                    });

                } else
                {
                    relationLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Binds the context used for inflation, image loading and routing, looks up every child view,
     * and sets up the tag list. It must run before bindCourseMeta or setupListeners, because both
     * dereference the fields assigned here.
     */
    @Override
    public void bindContext(Context context)
    {
        this.context = context;
        titleView = findViewById(R.id.tv_course_title);
        teacherContainer = findViewById(R.id.ll_teacher_info);
        scoreTitle = findViewById(R.id.tv_course_score_title);
        ratingBar = findViewById(R.id.rating_bar_float);
        scoreView = findViewById(R.id.tv_course_score);
        playNumView = findViewById(R.id.tv_watch_num);
        onlineTimeView = findViewById(R.id.tv_online_time);
        relationLayout = findViewById(R.id.ll_course_relation);
        fromIcon = findViewById(R.id.iv_course_from);
        fromText = findViewById(R.id.tv_course_from);
        labelTitle = findViewById(R.id.tv_label_title);
        labelList = findViewById(R.id.rv_lable);
        labelList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A transparent 5dp vertical divider acts only as spacing between horizontal tag chips.
        labelList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(
                ScreenUtils.getInstance().dp2px(5)).build());
        // Nested scrolling is turned off so the horizontal tag list does not take part in the
        // enclosing scroll container's nested scrolling.
        labelList.setNestedScrollingEnabled(false);

        // The adapter starts with null data and is filled by setNewData in bindCourseMeta.
        labelAdapter =  new BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_course_details_info_lable_item, null)
        {
            @Override
            protected void convert(BaseViewHolder helper, String item)
            {
                helper.setText(R.id.tv_lable, item);
            }
        };
        labelList.setAdapter(labelAdapter);


    }

    /**
     * Empty or null tags are ignored. Otherwise the route receives the tag string and a tag_type
     * of 0.
     */
    protected void onTagClick(final String tag)
    {
        if (TextUtils.isEmpty(tag))
        {
            return;
        }

        final Bundle params = new Bundle();
        params.putString("tag", tag);
        params.putInt("tag_type", 0);
        Router.getInstance().build("/course/tag_course_list").with(params).navigation(context);
    }

    /**
     * Overwrites both stored values and rebinds right away, so it should be called after
     * bindContext has found the views.
     */
    public void setCourseDetail(CourseDetail detail, boolean hideDetails)
    {
        this.detail = detail;
        this.hideDetails = hideDetails;
        bindCourseMeta();
    }
}
