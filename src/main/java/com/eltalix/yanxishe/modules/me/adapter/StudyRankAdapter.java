/*
 * Renders a study ranking list in which each row shows its rank, avatar, user name and study
 * period. Tapping the avatar opens that user's home page through the router. Holders are built in
 * onCreateViewHolder as StudyRankViewHolder, and convert casts to that type and passes the item to
 * setData. setData also stores the item, so the click listener set once in initView acts on
 * whichever item is currently bound.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import app.permission.ImageLoader2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.study.entity.StudyRankOther;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.CircleImageView;

import callback.DataCallback;
import router.Router;

import java.util.List;

public class StudyRankAdapter extends BaseQuickAdapter<StudyRankOther, BaseViewHolder> {
    private Context context;
    private List<StudyRankOther> rankList;

    public StudyRankAdapter(Context context, List<StudyRankOther> data) {
        super(data);
        this.context = context;
        this.rankList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRankOther item) {
        ((StudyRankViewHolder) helper).setData(item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyRankViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.person_item_listview_study_rank, parent, false));
    }

    /**
     * Holds the row views and the last bound item. The item is kept because the avatar listener
     * outlives any single bind.
     */
    private class StudyRankViewHolder extends BaseViewHolder implements DataCallback<StudyRankOther> {

        private TextView nameView;
        private TextView timeView;
        private TextView numberView;
        private CircleImageView avatarView;
        private StudyRankOther item;

        public StudyRankViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(StudyRankOther item) {
            // The rank is the adapter position plus one, so list order is the ranking and the
            // first row shows 1.
            numberView.setText(String.valueOf(getAdapterPosition() + 1));
            ImageLoader2.displayImagePlaceholder(context, item.getHead_image(), avatarView, R.mipmap.ic_default_white);
            nameView.setText(item.getUser_name());
            timeView.setText(item.getStudy_period());
            setItem(item);
        }


        public void setItem(StudyRankOther item) {
            this.item = item;
        }

        public void initView() {
            nameView = itemView.findViewById(R.id.text_item_study_rank_name);
            numberView = itemView.findViewById(R.id.text_item_study_rank_number);
            timeView = itemView.findViewById(R.id.text_item_study_rank_time);
            avatarView = itemView.findViewById(R.id.image_item_study_rank_avatar);
            // Attached once per holder, the listener reads the item field at tap time, so after
            // recycling it opens the user now shown. Before the first bind the item is null and a
            // tap does nothing.
            avatarView.setOnClickListener(view -> {
                if (item != null) openUserHome(item.getUser_id());
            });
        }
    }

    private void openUserHome(String user_id) {
        // Rows without a user id do not navigate.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        // The id is passed under the key user_id to the /user/home route, navigating with the
        // adapter's context.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        Router.getInstance().build("/user/home").with(bundle).navigation(context);
    }
}
