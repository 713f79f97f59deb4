/*
 * Binds CourseBase entries into rows with cover image, state label, title, teacher name and
 * duration through BaseQuickAdapter's convert. A search keyword set through setKeyWord redraws all
 * rows. Each title or teacher name that contains the keyword is rebuilt as rich text with every
 * occurrence coloured orange. Row taps are reported through OnCourseClicked with the holder's
 * adapter position.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class StudyVerticalAdapter extends BaseQuickAdapter<CourseBase, BaseViewHolder>{

    private Context mContext;
    /**
     * Current search term; null or empty turns highlighting off.
     */
    private String keyWord;


    private OnCourseClicked mOnCourseClicked;


    public void setOnCourseClicked(OnCourseClicked onCourseClicked){
        this.mOnCourseClicked=onCourseClicked;
    }


    public StudyVerticalAdapter(Context context,List<CourseBase> list){
        super(R.layout.item_listview_study_vertical,list);
        this.mContext=context;
    }


    public void setKeyWord(String keyWord){
        // Redraws every row so the highlighting follows the new term at once.
        this.keyWord=keyWord;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(final BaseViewHolder mHolder,CourseBase mCourseBase){
        // A new listener is attached on each bind; it calls getAdapterPosition when tapped, not at
        // bind time, so it reports the row's current place.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(mOnCourseClicked!=null){
                    mOnCourseClicked.onCourseClicked(mHolder.getAdapterPosition());
                }
            }
        });

        ImageView mImageView=(ImageView)mHolder.getView(R.id.image_item_study_vertical);
        ImageLoaderUtils.loadImage(mContext,mCourseBase.getCover_image(),
                mImageView,R.drawable.default_list_small);
        // Only the first state display string is used, so that list must hold at least one entry.
        mHolder.setText(R.id.text_item_study_vertical_label,mCourseBase.getState_display().get(0));
        // States without a case here (for example 3) get no label background.
        switch(mCourseBase.getState_control()){
            case 1:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,
                        R.color.course_state_control_1);
                break;
            case 2:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,
                        R.color.course_state_control_2);
                break;
            case 4:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,
                        R.color.course_state_control_4);
                break;
            case 5:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,
                        R.color.course_state_control_5);
                break;
            case 6:
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,
                        R.color.course_state_control_6);
                break;
            default:
                // Resource 0 removes the background, so a recycled row does not keep the colour of
                // an earlier state.
                mHolder.setBackgroundRes(R.id.text_item_study_vertical_label,0);
                break;
        }

        // Each field is highlighted only when it contains the keyword; otherwise plain text is
        // set, which also drops spans left from a recycled row.
        if(keyWord!=null&&!TextUtils.isEmpty(keyWord)){
            if(mCourseBase.getTitle().contains(keyWord)){
                dyeKeyWord(mCourseBase.getTitle(),mHolder,
                        R.id.text_item_study_vertical_title);
            }else{
                mHolder.setText(R.id.text_item_study_vertical_title,
                        mCourseBase.getTitle());
            }

            if(mCourseBase.getTeacher_name().contains(keyWord)){
                dyeKeyWord(mCourseBase.getTeacher_name(),mHolder,
                        R.id.text_item_study_vertical_name);
            }else{
                mHolder.setText(R.id.text_item_study_vertical_name,
                        mCourseBase.getTeacher_name());
            }
        }else{
            mHolder.setText(R.id.text_item_study_vertical_title,
                    mCourseBase.getTitle());
            mHolder.setText(R.id.text_item_study_vertical_name,
                    mCourseBase.getTeacher_name());
        }
        mHolder.setText(R.id.text_item_study_vertical_time,
                mCourseBase.getDuration());
    }


    /**
     * Wraps every occurrence of keyWord in <b> tags, lets StringUtils split the text into pieces,
     * colours the pieces it flags as special orange and sets the joined spans on the view; with
     * keyWord "AI", the text "AI and AI" becomes "<b>AI</b> and <b>AI</b>", giving two orange
     * pieces.
     */
    private void dyeKeyWord(String text,BaseViewHolder mHolder,int id){
        text=text.replace(keyWord,"<b>"+keyWord+"</b>");
        List<RichText> temp=StringUtils.richTextByLabel(text,"<b>","</b>");
        // If either helper returns null, the view's text is left as it was.
        if(temp!=null){
            for(RichText mText:temp){
                if(mText.isSpecial()){
                    mText.setTextColorId(R.color.orange);
                }
            }
            SpannableStringBuilder result=StringUtils.richText2String(temp,mContext);
            if(result!=null){
                mHolder.setText(id,result);
            }
        }
    }


    public interface OnCourseClicked{
        /**
         * Receives the holder's adapter position as it is at tap time.
         */
        void onCourseClicked(int position);
    }
}
