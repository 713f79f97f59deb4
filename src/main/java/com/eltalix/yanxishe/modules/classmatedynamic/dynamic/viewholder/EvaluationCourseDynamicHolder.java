/*
 * Binds a course-evaluation item on top of the related-course base holder. The user's star value
 * drives both a RatingBar and a score text, and the comment text fills the evaluation view.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.EvaluationCourseDynamicItem;

public class EvaluationCourseDynamicHolder extends BaseRelatedCourseDynamicHolder<EvaluationCourseDynamicItem> {

    private RatingBar mRbScore;
    private TextView mTvScore;
    private TextView mTvEvaluation;

    public EvaluationCourseDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        super.initView();
        mRbScore = getView(R.id.rb_score);
        mTvScore = getView(R.id.tv_score);
        mTvEvaluation = getView(R.id.tv_evaluation);
    }

    @Override
    public void setData(EvaluationCourseDynamicItem item) {
        super.setData(item);

        mRbScore.setRating(item.getUser_star());
        // The score text is the star value joined with a fixed unit suffix, so it reads the same
        // value the rating bar shows.
        mTvScore.setText(item.getUser_star() + "分");
        mTvEvaluation.setText(item.getComment_content());
    }

    /**
     * Shares its content-type label with the other course holders.
     */
    @Override
    protected String getContentType() {
        return "课程";
    }
}
