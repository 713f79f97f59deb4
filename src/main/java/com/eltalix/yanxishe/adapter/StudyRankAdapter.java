/*
 * Shows a study ranking where each row holds the rank (position plus one), the user's avatar, name
 * and study period. Each MyHolder installs its own avatar click listener once, at creation, and
 * onBindViewHolder stores the row's StudyRankOther on the holder, so a recycled holder's listener
 * acts on the entry last bound to it. A click passes that entry's user id to toUserCenter, which
 * opens the user center route with the id in a bundle.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.study.entity.StudyRankOther;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class StudyRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<StudyRankOther> list;

    public StudyRankAdapter(Context context, List<StudyRankOther> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_listview_study_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;

        StudyRankOther mEntity = list.get(position);

        // Rank is one-based: the entity at index 0 shows 1.
        mHolder.textNumber.setText(String.valueOf(position + 1));

        ImageLoaderUtils.loadImageNoAn(mContext, mEntity.getHead_image(), mHolder.imageAvatar, R.mipmap.ic_avatar_light);

        mHolder.textName.setText(mEntity.getUser_name());

        mHolder.textTime.setText(mEntity.getStudy_period());

        // Must run on every bind; without it the avatar listener would open the user from the row
        // this holder showed before.
        mHolder.setStudyRankOther(mEntity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView textName;
        private TextView textNumber;
        private TextView textTime;
        private CircleImageView imageAvatar;
        private StudyRankOther mStudyRankOther;

        public MyHolder(View itemView) {
            super(itemView);

            textName = (TextView) itemView.findViewById(R.id.text_item_study_rank_name);
            textNumber = (TextView) itemView.findViewById(R.id.text_item_study_rank_number);
            textTime = (TextView) itemView.findViewById(R.id.text_item_study_rank_time);
            imageAvatar = (CircleImageView) itemView.findViewById(R.id.image_item_study_rank_avatar);
            imageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Before the first bind the holder has no entity and the click is ignored.
                    if (mStudyRankOther != null) {
                        toUserCenter(mStudyRankOther.getUser_id());
                    }
                }
            });
        }

        public void setStudyRankOther(StudyRankOther studyRankOther) {
            mStudyRankOther = studyRankOther;
        }
    }

    private void toUserCenter(String userId) {
        // TextUtils.isEmpty covers both null and empty ids, so neither opens a route.
        if (!TextUtils.isEmpty(userId)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("user_id", userId);

            // The route carries this adapter's context, the user center uri and the bundle holding
            // the id under "user_id", and HDRouter opens it.
            RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Protocol.USERCENTER_CENTER).bundle(mBundle).build();
            HDRouter.getIntance().openUrl(routerGo);
        }
    }
}
