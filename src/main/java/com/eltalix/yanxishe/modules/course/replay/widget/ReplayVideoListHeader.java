/*
 * Renders the lesson list of a replay course: a header with a title and total duration, one row
 * per video, and a self-test status view. Callers either hand over a course and selected index
 * with bindCourse and then call refresh, or call setCourseDetail to store and render in one step;
 * both rebuild every row from the course's video list. Moving the selection with setCurrentIndex
 * redraws only the titles of the old and new rows, finding them by the list index stored as each
 * row's tag. Row clicks go through one shared click handler to the registered OnItemClickListener,
 * which receives that list index.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import app.common.TimeFormatter;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.usercenter.span.FrameSpan;

import java.util.ArrayList;
import java.util.List;

public class ReplayVideoListHeader extends LinearLayout {
    /**
     * Holds the generated rows; fillVideoList empties and refills it on every rebuild.
     */
    private ViewGroup listContainer;

    private CallBackListener callBackListener;
    private View instructLayout;
    private TextView instructNameView;
    private TextView instructTimeView;

    /**
     * Source of the video list; while it is null, refresh, fillVideoList and updateItemStates do
     * nothing.
     */
    private CourseDetail courseDetail;
    // 试听
    private boolean allowPlay = false;
    /**
     * List index (not the shown number) of the highlighted video; fillVideoList compares it with
     * the loop index i.
     */
    private int currentIndex = 0;

    private Context context;

    private ReplaySelfTestStatusView selfTestStatusView;
    private OnItemClickListener listClickListener;





    /**
     * Every constructor stores the context before initViews, which needs it to inflate the layout.
     */
    public ReplayVideoListHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplayVideoListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplayVideoListHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setListClickListener(OnItemClickListener listener) {
        listClickListener = listener;
    }

    /**
     * Only stores the course and index; nothing is drawn until refresh is called.
     */
    public void bindCourse(CourseDetail courseDetail, int currentIndex) {
        this.courseDetail = courseDetail;
        this.currentIndex = currentIndex;
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the returned view is this header itself and the
        // lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_course_list, this, true);
        instructLayout = view.findViewById(R.id.layout_list_instruct);
        instructNameView = (TextView) view.findViewById(R.id.tv_instruct_name);
        instructTimeView = (TextView) view.findViewById(R.id.tv_instruct_time);
        instructNameView.setText(R.string.replay_course_list);
        listContainer = (ViewGroup) view.findViewById(R.id.layout_list_content);
        selfTestStatusView = (ReplaySelfTestStatusView) view.findViewById(R.id.replay_self_test_status_view);

        callBackListener = new CallBackListener();
    }

    /**
     * Unlike setCourseDetail, this hands the course to the self-test view instead of asking it to
     * refreshStatus; with no course bound it changes nothing.
     */
    public void refresh() {
        if(courseDetail != null) {
            fillVideoList();

            if(selfTestStatusView != null) {
                selfTestStatusView.setCourseDetail(courseDetail);
            }
        }
    }

    private void fillVideoList() {
        if (listContainer == null || courseDetail == null)
            return;

        // Series courses hide the header and the list, but the rows below are still rebuilt and
        // just kept hidden.
        if(courseDetail.isSeries()) {
            instructLayout.setVisibility(GONE);
            listContainer.setVisibility(GONE);
        } else {
            instructLayout.setVisibility(VISIBLE);
            listContainer.setVisibility(VISIBLE);
        }

        List<CourseVideo> list = courseDetail.gotCourseVideo();
        // With a null list, the old rows and the old total time stay on screen.
        if(list != null) {
            final int size = list.size();
            listContainer.removeAllViews();
            long totalTime = 0;

            // 记录真正显示的集数
            int count = 0;
            // Shown numbers skip null entries, and only a trailer at the first non-null position
            // gets 0. Example: [trailer, A, B] shows 0, 1, 2; [A, B] shows 1, 2, because A sets
            // count to 1 before it is used; [trailer, trailer, A] shows 0, 1, 2.
            for(int i = 0; i < size; i++) {
                CourseVideo video = list.get(i);
                if(video != null) {
                    if(count == 0 && !video.isTrailerVideo()) {
                        count = 1;
                    }
                    // 累加时间，获取总时长
                    totalTime += video.getDuration();

                    // Inflated with attachToRoot false and added explicitly below, after its tags
                    // and listener are set.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_course_list_item, listContainer, false);
                    TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
                    View lineView = itemView.findViewById(R.id.line);
                    // The shown number is kept on the name view so updateItemStates can rebuild
                    // the title without recounting.
                    nameView.setTag(count);
                    nameView.setText(buildTitle(video, count, i == currentIndex));
                    // The plain text color is set only here; updateItemStates rebuilds titles but
                    // leaves this color as it was.
                    if(currentIndex == i) {
                        nameView.setTextColor(Color.parseColor("#d7ad70"));
                    } else {
                        nameView.setTextColor(Color.parseColor("#333333"));
                    }
                    ((TextView) itemView.findViewById(R.id.tv_time)).setText(video.getTime());
                    lineView.setVisibility(VISIBLE);
                    itemView.setOnClickListener(callBackListener);
                    // The row tag is the list index, not the shown number, and the click handler
                    // passes it on as is. Rows are later looked up by this tag, not by child
                    // position, since null entries are skipped.
                    itemView.setTag(i);
                    listContainer.addView(itemView);

                    count += 1;
                }

            }
            // The total covers only non-null videos, since null entries never reach the sum.
            instructTimeView.setText("总时长：" + TimeFormatter.formatDuration(totalTime));
        }

    }

    /**
     * Stores the course and rebuilds the rows in one step, keeping the current index, then asks
     * the self-test view to refresh its own status instead of passing it the course.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        fillVideoList();

        if(selfTestStatusView != null) {
            selfTestStatusView.refreshStatus();
        }
    }

    /**
     * Only stored; the preview badge in buildTitle follows the new value at the next full fill or
     * selection change.
     */
    public void setAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }

    /**
     * The redraw treats the still-stored old index as the previous row, so the field may only be
     * updated afterwards.
     */
    public void setCurrentIndex(int currentIndex) {
        updateItemStates(this.currentIndex, currentIndex);

        this.currentIndex = currentIndex;
    }

    /**
     * An index that is negative, fails the hasIndex check, or has no matching row (for example a
     * null entry) is skipped without effect.
     */
    private void updateItemStates(int preIndex, int currentIndex) {
        if (listContainer == null || courseDetail == null)
            return;

        List<CourseVideo> list = courseDetail.gotCourseVideo();
        if(list == null)
            return;

        View preRow = findRow(preIndex);
        if(ListUtils.hasIndex(list, preIndex)
                && preIndex >= 0
                && preRow != null) {
            TextView nameView = (TextView) preRow.findViewById(R.id.tv_name);
            int num;
            // Falls back to index + 1 when the name view has no Integer tag; rows built by
            // fillVideoList always carry one.
            if(nameView.getTag() != null  && (nameView.getTag() instanceof Integer)) {
                num = (Integer) nameView.getTag();
            } else {
                num = preIndex + 1;
            }

            nameView.setText(buildTitle(list.get(preIndex), num, false));
        }

        View currentRow = findRow(currentIndex);
        if(ListUtils.hasIndex(list, currentIndex)
                && currentIndex >= 0
                && currentRow != null) {
            TextView nameView = (TextView) currentRow.findViewById(R.id.tv_name);

            int num;
            if(nameView.getTag() != null  && (nameView.getTag() instanceof Integer)) {
                num = (Integer) nameView.getTag();
            } else {
                num = currentIndex + 1;
            }
            nameView.setText(buildTitle(list.get(currentIndex), num, true));
        }
    }

    /**
     * Scans the rows linearly, comparing each Integer row tag with the list index; returns null
     * when none matches, e.g. index 3 when entry 3 was null.
     */
    private View findRow(int index) {
        for (int c = 0; c < listContainer.getChildCount(); c++) {
            View child = listContainer.getChildAt(c);
            if (child.getTag() instanceof Integer && (Integer) child.getTag() == index) {
                return child;
            }
        }
        return null;
    }

    /**
     * Joins up to three spans: the number followed by " ." in the theme color, the title when it
     * is non-empty (theme color when current, otherwise c04), and a preview badge. Example: index
     * 2, title "Intro", current true gives "2 ." and "Intro", both in c18.
     */
    public CharSequence buildTitle(CourseVideo courseVideo, int index, boolean current) {
        // A null video yields an empty title, not a number-only one.
        if (courseVideo == null) {
            return "";
        }

        List<RichText> richTextList = new ArrayList<>();
        RichText first = new RichText();

        first.setTextColorId(R.color.c18_themes_color);
        first.setTextSizeId(R.dimen.text_s_14);
        first.setStr(String.valueOf(index) + " ." );
        richTextList.add(first);

        if (!TextUtils.isEmpty(courseVideo.getTitle())) {
            RichText titleRichText = new RichText();
            titleRichText.setStr(courseVideo.getTitle());

            if(current) {
                titleRichText.setTextColorId(R.color.c18_themes_color);
            } else {
                titleRichText.setTextColorId(R.color.c04_themes_color);
            }

            titleRichText.setTextSizeId(R.dimen.text_s_14);
            richTextList.add(titleRichText);
        }

        // The badge appears only while allowPlay is false, for a try-see video that is not a
        // trailer.
        if (!allowPlay && courseVideo.isTrySeeCourseVideo()&& !courseVideo.isTrailerVideo()) {
            RichText playRichText = new RichText();
            playRichText.setStr(context.getResources().getString(R.string.play_pre));
            // A filled frame with 2dp corners (the span's only corner form).
            FrameSpan frameSpan = new FrameSpan.Builder().
                    setFrameColor(Color.parseColor("#d7ad70")).
                    setStyle(Paint.Style.FILL).
                    setPaddingTopAndBottom(2).
                    setPaddingLeftAndRight(4).
                    setRadius(2).
                    setTextColor(Color.parseColor("#ffffff")).
                    setTextSize(10f).
                    build();
            playRichText.setFrameSpan(frameSpan);
            richTextList.add(playRichText);
        }

        return RichTextUtils.buildRichText(richTextList, context);
    }

    /**
     * Passes the status straight to the self-test view; ignored when the layout has none.
     */
    public void setSelfTestStatus(int status) {
        if(selfTestStatusView != null) {
            selfTestStatusView.setStatus(status);
        }
    }

    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only views with id rl_video_course_item are handled; the tag read here is the list
            // index, passed to the listener unchanged.
            switch (v.getId()) {
                case R.id.rl_video_course_item:
                    int index = (int) v.getTag();
                    if(listClickListener != null) {
                        listClickListener.onItemClick2(index);
                    }
                    break;
            }
        }

    }

    /**
     * Receives the index into the course's video list, not the number shown in the row.
     */
    public interface OnItemClickListener {
        void onItemClick2(int index);
    }
}
