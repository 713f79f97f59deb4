/*
 * Binds a filter list of study team tags with two row kinds, decided by each row's item type.
 * Title rows show a header. Content rows each host a nested four-column grid built from that row's
 * TagListBean list. Clicking a tag toggles it and clears every other tag in the same grid. The
 * chosen tag id for each tag type is then recorded in checkedTagIds, where 0 means nothing is
 * chosen. The check state itself lives in the TagListBean objects, so it survives rebinding.
 */
package com.eltalix.yanxishe.square.team.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.team.entity.StudyTeamScreenInfo;
import com.eltalix.yanxishe.square.team.entity.TagListBean;

public class StudyTeamListScreenAdapter extends BaseMultiItemQuickAdapter<StudyTeamScreenInfo, BaseViewHolder> {

    private Context context;

    /**
     * Protected, so only subclasses or code in this package can create the adapter; rows arrive
     * later through the base adapter's data methods.
     */
    protected StudyTeamListScreenAdapter() {
        super(null);
    }


    // 按标签类型保存选中的标签 id，未选中为 0
    private SparseArray<Integer> checkedTagIds = new SparseArray<>();


    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudyTeamScreenInfo item) {
        // The view type comes from StudyTeamScreenInfo.getItemType: 1 binds a title row and 2
        // binds a tag grid.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case StudyTeamScreenInfo.TYPE_TITLE:
                helper.setText(R.id.tv_team_title, item.getHeader());
                break;
            case StudyTeamScreenInfo.TYPE_CONTENT:
                RecyclerView rvStudyTeamScreenInfo = helper.getView(R.id.rv_team_screen);
                // Each bind builds a fresh layout manager and inner adapter over the same tag
                // list, so the colours always reflect the TagListBean check flags rather than any
                // state held in views.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                rvStudyTeamScreenInfo.setLayoutManager(gridLayoutManager);
                // Keeps the inner grid from scrolling on its own inside the outer list.
                rvStudyTeamScreenInfo.setNestedScrollingEnabled(false);
                rvStudyTeamScreenInfo.setAdapter(new BaseQuickAdapter<TagListBean, BaseViewHolder>
                        (R.layout.matecircle_item_study_team_list_popwindow_label, item.getTagListBean()) {
                    @Override
                    protected void convert(BaseViewHolder holder, TagListBean tagListBean) {

                        TextView rbLabel = holder.getView(R.id.rb_team_label);
                        rbLabel.setText(tagListBean.getName());
                        // Checked tags get an orange text and background style; unchecked tags get
                        // a grey one.
                        if (tagListBean.isCheck()){
                            rbLabel.setBackgroundResource(R.drawable.shape_cr_fff1e5_r4);
                            rbLabel.setTextColor(ContextCompat.getColor(mContext,R.color.orange01));
                        }else {
                            rbLabel.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r4);
                            rbLabel.setTextColor(ContextCompat.getColor(mContext,R.color.blueGrey_100));
                        }

                        // The position is captured at bind time and compared against indexes of
                        // the inner data list when the tag is clicked.
                        int layoutPosition = holder.getLayoutPosition();

                        rbLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Single selection per group: the clicked tag flips and every
                                // other tag is unchecked. Example: with tags A, B, C and B
                                // checked, clicking C leaves only C checked and stores C's id.
                                // Clicking C again leaves none checked and stores 0.
                                for (int i = 0; i < getData().size(); i++) {

                                    TagListBean tagListBean1=getData().get(i);

                                    if (i == layoutPosition) {
                                        boolean check = tagListBean1.isCheck();
                                        tagListBean1.setCheck(!check);
                                        // check still holds the state before the flip, so a tag
                                        // being unchecked stores 0 and a tag being checked stores
                                        // its id under this row's tag type.
                                        checkedTagIds.put(item.getTagType(), check ? 0 : tagListBean1.getId());
                                    }else {
                                        tagListBean1.setCheck(false);
                                    }
                                    // Rebinds the inner grid so every tag's colours match the new
                                    // check flags.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }


    }


}
