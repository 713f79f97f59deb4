/*
 * Renders the replay detail screen as a list of mixed rows: title, recommend, submit and comment
 * rows, keyed by item types 1 to 4. Each model's item type picks both the layout registered in the
 * constructor and the holder class built in onCreateViewHolder. convert then casts the holder back
 * to that class and passes it the matching piece of the model. Other types get the library's
 * default holder and are left unbound.
 */
package com.eltalix.yanxishe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.ReplayInfoModel;
import com.eltalix.yanxishe.viewholder.comment.CommentHolder;
import com.eltalix.yanxishe.viewholder.replay.CourseCommentHolder;
import com.eltalix.yanxishe.viewholder.replay.ReplayRecommendHolder;
import com.eltalix.yanxishe.viewholder.replay.ReplaySubmitHolder;
import com.eltalix.yanxishe.viewholder.replay.ReplayTitleHolder;

import java.util.List;

public class ReplayInfoAdapter extends BaseMultiItemQuickAdapter<ReplayInfoModel, BaseViewHolder> {

    public ReplayInfoAdapter(List<ReplayInfoModel> data) {
        super(data);
        // Each type number here must match the case with the same number in onCreateViewHolder and
        // convert, because the three places are tied together only by these integers.
        addItemType(1, R.layout.item_listview_replay_title);
        addItemType(2, R.layout.item_listview_replay_recommend);
        addItemType(3, R.layout.item_listview_replay_submit);
        addItemType(4, R.layout.item_listview_comment);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            case 1:
                // Inflating with a null parent means the layout root's layout_ attributes are not
                // applied, so the RecyclerView's layout manager supplies default layout params
                // instead.
                View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_title, null, false);
                holder = new ReplayTitleHolder(title);
                break;
            case 2:
                View recommend = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_recommend, null, false);
                holder = new ReplayRecommendHolder(recommend);
                break;
            case 3:
                View submit = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_submit, null, false);
                holder = new ReplaySubmitHolder(submit);
                break;
            case 4:
                View comment = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_comment, null, false);
                holder = new CourseCommentHolder(comment);
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder mHolder, ReplayInfoModel replayInfoModel) {
        switch (replayInfoModel.getItemType()) {
            default:
                break;
            case 1:
                // The cast holds because this row's holder was built for the same type number in
                // onCreateViewHolder.
                ReplayTitleHolder titleHolder = (ReplayTitleHolder) mHolder;
                titleHolder.setData(replayInfoModel.getTitle());
                break;
            case 2:
                ReplayRecommendHolder recommendHolder = (ReplayRecommendHolder) mHolder;
                recommendHolder.setData(replayInfoModel.getCourseBase());
                break;
            case 3:
                ReplaySubmitHolder submitHolder = (ReplaySubmitHolder) mHolder;
                submitHolder.setData(replayInfoModel.getAvatar());
                break;
            case 4:
                // Type 4 holders are created as CourseCommentHolder and are bound here through the
                // CommentHolder type.
                CommentHolder commentHolder = (CommentHolder) mHolder;
                commentHolder.setData(replayInfoModel.getBaseComment());
                break;
        }
    }

}
