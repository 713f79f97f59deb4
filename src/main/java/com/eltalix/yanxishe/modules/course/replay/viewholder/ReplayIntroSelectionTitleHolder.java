/*
 * Binds the header row of the replay intro list, which offers PPT and note entries for a course.
 * setData reads the selected item index from the binding adapter and the CourseDetail from the
 * entity. It then shows each entry only when the course flags it, and attaches a click handler to
 * it. Each handler checks playback permission, opens ReplayNotePPTFragment with the course, the
 * captured index and a mode value (1 for PPT, 0 for notes), and sends one analytics event.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.replay.ReplayNotePPTFragment;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayIntroAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;

public class ReplayIntroSelectionTitleHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {

    private TextView tvSelectionTitle;
    private TextView tvNote;
    private TextView tvPPT;
    private CourseDetail mCourseDetail;
    private RecyclerView.Adapter adapter;
    /**
     * Index of the selected item in the adapter, captured at bind time; it keeps its previous
     * value (0 before any bind) when the adapter is not a ReplayIntroAdapter.
     */
    private int selectPosition;

    public ReplayIntroSelectionTitleHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvSelectionTitle = (TextView) getView(R.id.tv_selection_title);

        tvNote = (TextView) getView(R.id.tv_selection_note);
        tvPPT = (TextView) getView(R.id.tv_selection_ppt);


    }

    @Override
    public void setData(ReplayIntroEntity rawData) {
        // The index is read on every bind rather than on click, so a click uses the selection as
        // it was when this row was last bound.
        adapter = getBindingAdapter();
        if (adapter instanceof ReplayIntroAdapter) {
            selectPosition = ((ReplayIntroAdapter) adapter).getSelectedIndex();
        }
        // With a null entity or a null course detail nothing is changed, so both entries keep the
        // visibility and listeners they already had.
        if (rawData != null) {
            mCourseDetail = rawData.getCourseDetail();

            if (mCourseDetail != null){
                // A has_ppt of 0 hides the PPT entry; any other value shows it and installs a
                // fresh listener, replacing the one from an earlier bind.
                if (mCourseDetail.getHas_ppt() == 0) {
                    tvPPT.setVisibility(View.GONE);
                } else {
                    tvPPT.setVisibility(View.VISIBLE);
                    tvPPT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without playback permission only a toast is shown: no page opens and
                            // no event is tracked.
                            if (!CourseDetail.videoIsAllowPlay(mCourseDetail)) {
                                ToastUtils.showShort(ResUtils.getString2(R.string.replay_no_permissions_tip));
                            } else {
                                // The final argument selects the PPT mode here; the note handler
                                // below passes 0 to the same method.
                                ReplayNotePPTFragment.open(mContext, mCourseDetail, selectPosition, 1);

                                EventProperties eventProperties = new EventProperties();
                                eventProperties.put("page_id", "/course/replay");
                                eventProperties.put("element_name","PPT");
                                eventProperties.put("content_type","PPT");
                                eventProperties.put("course_id",mCourseDetail.getCourseId());

                                AnalyticsTracker.track(eventProperties);


                            }
                        }
                    });
                }


                // Same rule as the PPT entry, driven by note_state: 0 hides it and anything else
                // shows it.
                if (mCourseDetail.getNote_state() == 0) {
                    tvNote.setVisibility(View.GONE);
                } else {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CourseDetail.videoIsAllowPlay(mCourseDetail)) {
                                ToastUtils.showShort(ResUtils.getString2(R.string.replay_no_permissions_tip));
                            } else {
                                ReplayNotePPTFragment.open(mContext, mCourseDetail, selectPosition, 0);
                                EventProperties eventProperties = new EventProperties();
                                eventProperties.put("page_id", "/course/replay");
                                eventProperties.put("element_name","笔记");
                                eventProperties.put("content_type","笔记");
                                eventProperties.put("course_id",mCourseDetail.getCourseId());

                                AnalyticsTracker.track(eventProperties);

                            }
                        }
                    });
                }

            }
        }

    }
}
