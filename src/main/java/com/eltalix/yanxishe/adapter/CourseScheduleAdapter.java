/*
 * Renders a list of Schedule items as course-session rows, each showing a title, a time, an
 * optional status label and a list of teacher lines built at bind time. onCreateViewHolder
 * inflates the row and MyHolder caches its views; onBindViewHolder fills them and calls setTeacher
 * to rebuild the teacher lines. Every row's main layout shares one CallBackListener. That listener
 * reads the row position stored as the view's tag and passes the matching Schedule to
 * OnCourseClicked, if one has been set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Schedule;
import com.eltalix.yanxishe.entity.TeacherSchedule;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @func    课时详情
 */

public class CourseScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor keeps this same list instance, and getItemCount, onBindViewHolder and the
     * click listener all read it.
     */
    private List<Schedule> list ;         // 课时列表
    private Context mContext ;
    /**
     * One instance serves every row; it tells rows apart only by the Integer tag set on layoutMain
     * in onBindViewHolder.
     */
    private CallBackListener mListener ;   // 全局点击监听器
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnCourseClicked mOnCourseClicked;
    public void setOnCourseClicked(OnCourseClicked mOnCourseClicked) {
        this.mOnCourseClicked = mOnCourseClicked;
    }
    public CourseScheduleAdapter(List<Schedule> list, Context context){
        this.list = list ;
        this.mContext = context ;
        this.mListener = new CallBackListener() ;
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item when the list shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_course_schedule,viewGroup,false)) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyHolder mHolder = (MyHolder) viewHolder ;
        final Schedule mSchedule = list.get(i) ;
        // Stores the bind-time position; onClick casts it back to int to index list, and each
        // rebind refreshes it.
        mHolder.layoutMain.setTag(i);
        mHolder.layoutMain.setOnClickListener(mListener);
        mHolder.textTitle.setText(mSchedule.getTitle());
        mHolder.textTime.setText(mSchedule.getTime());        //授课时间
        // The label is shown only for a non-empty status and set to GONE otherwise, so a recycled
        // row never keeps the previous item's status.
        if(mSchedule.getStatus() != null && !TextUtils.isEmpty(mSchedule.getStatus())){
            mHolder.textState.setVisibility(View.VISIBLE);
            mHolder.textState.setText(mSchedule.getStatus());
        }else{
            mHolder.textState.setVisibility(View.GONE);
        }
        // Teacher lines are rebuilt on every bind, because the count differs from item to item.
        setTeacher(mHolder.layout , mSchedule.getTearcher_list());

    }

    /**
     * ===============================================================================
     *
     * 设置教师数据
     *
     * ===============================================================================
     */
    private void setTeacher(LinearLayout mLayout, List<TeacherSchedule> list){
        // Recycled holders still hold the previous item's teacher lines; without this clear, lines
        // from earlier items would pile up.
        mLayout.removeAllViews();
        // A single LayoutParams object is shared by all teacher lines: full width, wrap height,
        // 5dp top margin and 10dp right margin.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(10), 0);
        // The list must be non-null; an empty list leaves the layout empty.
        for (int i = 0; i < list.size(); i++) {
            TextView text = new TextView(mContext) ;
            text.setLayoutParams(mParams);
            // Each line is two RichText spans: the name plus three spaces at the text_normal_15
            // size, then the position at the text_ss_12 size, merged into one styled text by
            // StringUtils.richText2String.
            List<RichText> temp = new ArrayList<>() ;
            RichText mRichText = new RichText() ;
            mRichText.setStr(list.get(i).getTeacher_name() + "   ");
            mRichText.setTextSizeId(R.dimen.text_normal_15);
            temp.add(mRichText) ;
            RichText mRichText1 = new RichText() ;
            mRichText1.setStr(list.get(i).getTeacher_position());
            mRichText1.setTextSizeId(R.dimen.text_ss_12);
            temp.add(mRichText1) ;
            text.setText(StringUtils.richText2String(temp,mContext));
            text.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            // Adds 5dp of extra spacing and multiplies the line height by 1.2, which matters when
            // a long position wraps.
            text.setLineSpacing(ScreenUtils.dpToPx(5),1.2f);
            mLayout.addView(text);
        }
    }

    // viewholder
    private class MyHolder extends RecyclerView.ViewHolder{
        /**
         * layoutMain receives the click listener and position tag; layout is the container that
         * setTeacher fills.
         */
        private LinearLayout layoutMain ;
        private TextView textTitle , textTime , textState ;
        private LinearLayout layout ;
        MyHolder(View itemView) {
            super(itemView);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layout_item_course_schedule_main);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_course_schedule_title);
            textTime = (TextView) itemView.findViewById(R.id.text_item_course_schedule_time);
            textState = (TextView) itemView.findViewById(R.id.text_item_course_schedule_state);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_course_schedule_teacher);
        }
    }

    //点击事件
    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the tap to the GrowingIO analytics agent before the adapter handles it.
            VdsAgent.onClick(this, v);
            if(null != mOnCourseClicked){
                // The tag was boxed as an Integer, so the (int) cast unboxes it back into a list
                // index.
                mOnCourseClicked.onCourseClicked(list.get((int)v.getTag()));
            }
        }
    }

    //自定义interface
    public interface OnCourseClicked{
        /**
         * Receives the Schedule of the tapped row.
         */
        void onCourseClicked(Schedule schedule);
    }

}
