/*
 * Binds one live card row: cover image, status icon, an optional hot label, title, start time and
 * an anchor line, and makes the whole row open the card's route. initView looks up and keeps the
 * views, and setData fills them on each bind. Nothing is bound when the item or its card is null.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.holder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTeacher;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelLiveItem;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

public class AlberelLiveHolder extends AbsBaseMultiViewHolder<AlberelLiveItem> {

    private ImageView mImageView;
    private ImageView ivLiveStatus;
    private TextView textHot;
    private View viewHot;
    private TextView textTeacher;

    /**
     * Passes a null callback to the base holder, and the row's click goes through skipByUri
     * instead.
     */
    public AlberelLiveHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {
        mImageView = getView(R.id.iv_item_p2p_live_list);
        ivLiveStatus = getView(R.id.iv_item_p2p_live_list_status);
        textHot = getView(R.id.iv_item_p2p_live_list_hot);
        viewHot = getView(R.id.view_item_p2p_live_list_hot);
        textTeacher = getView(R.id.tv_item_p2p_live_list_teacher);
    }

    @Override
    public void setData(AlberelLiveItem data) {
        if (data != null) {
            P2PLiveCardEntity p2PLiveCardEntity = data.getLive();
            if (p2PLiveCardEntity != null) {
                // The cover gets a local placeholder drawable, while the status icon below is
                // loaded without one.
                ImageLoader2.displayImagePlaceholder(
                        mContext, p2PLiveCardEntity.getEnroll_head_image(),
                        mImageView, R.mipmap.ic_course_main_default_238
                );
                ImageLoader2.displayImage(mContext, p2PLiveCardEntity.getLive_state_icon(), ivLiveStatus);

                // The hot text and its companion view are shown or hidden together, so a null or
                // empty hot value hides both.
                if (TextUtils.isEmpty(p2PLiveCardEntity.getHot())) {
                    textHot.setVisibility(View.GONE);
                    viewHot.setVisibility(View.GONE);
                } else {
                    textHot.setVisibility(View.VISIBLE);
                    textHot.setText(p2PLiveCardEntity.getHot());
                    viewHot.setVisibility(View.VISIBLE);
                }

                setText(R.id.tv_item_p2p_live_list_title, p2PLiveCardEntity.getTitle());
                setText(R.id.tv_item_p2p_live_list_time, p2PLiveCardEntity.getStart_time());

                // Copies the anchor name and position into a DiscoveryTeacher so the discovery
                // helper can format them, with white passed for both colour arguments.
                DiscoveryTeacher discoveryTeacher = new DiscoveryTeacher();
                discoveryTeacher.setName(p2PLiveCardEntity.getAnchor_name());
                discoveryTeacher.setPosition(p2PLiveCardEntity.getAnchor_position());
                CharSequence teacherSrt = DiscoveryModelBuilder.teacherSpannableWithColors(
                        mContext, discoveryTeacher, R.color.white, R.color.white
                );
                // When the helper returns null, the teacher view keeps whatever text it already
                // had.
                if (teacherSrt != null) {
                    textTeacher.setText(teacherSrt);
                }

                // Set only when a card exists, and the listener reads page_url from the card
                // captured at bind time.
                itemView.setOnClickListener(v -> skipByUri(p2PLiveCardEntity.getPage_url()));
            }
        }
    }
}
