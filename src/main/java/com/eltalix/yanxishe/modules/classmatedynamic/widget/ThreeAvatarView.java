/*
 * Shows up to three circular avatars in fixed slots and hides the whole group when there are none.
 * The constructors inflate the layout and look up the slot views once. setImgData later reuses
 * those references to show or hide slots and load images.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common.CollectionUtils;
import app.permission.ImageLoader2;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class ThreeAvatarView extends LinearLayout {
    private Context context;
    private RelativeLayout subjectAvatar;
    /**
     * Slot containers and images share an index, so avatarItems[i] holds avatarImages[i]. Both
     * arrays have three entries, and that caps how many avatars appear.
     */
    private RelativeLayout[] avatarItems = new RelativeLayout[3];
    private CircleImageView[] avatarImages = new CircleImageView[3];

    public ThreeAvatarView(Context context) {
        super(context);
        initView(context);
    }

    public ThreeAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThreeAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the inflated layout to this view, so the lookups below must run after this
        // line.
        LayoutInflater.from(context).inflate(R.layout.widget_three_avatar_layout, this, true);
        subjectAvatar = findViewById(R.id.rl_item_subject_avatar);

        avatarItems[0] = findViewById(R.id.rl_item_subject_avatar_1);
        avatarItems[1] = findViewById(R.id.rl_item_subject_avatar_2);
        avatarItems[2] = findViewById(R.id.rl_item_subject_avatar_3);

        avatarImages[0] = findViewById(R.id.iv_item_subject_avatar_1);
        avatarImages[1] = findViewById(R.id.iv_item_subject_avatar_2);
        avatarImages[2] = findViewById(R.id.iv_item_subject_avatar_3);
    }

    /**
     * A null or empty list hides the container. Otherwise every slot is hidden first, so slots
     * from an earlier, longer list don't stay visible, and then slot i is shown and loaded for
     * each URL in turn. For example, five URLs fill slots 0 to 2 and the method returns at i = 3.
     */
    public void setImgData(List<String> avatars) {
        if (!CollectionUtils.isEmpty(avatars)) {
            subjectAvatar.setVisibility(VISIBLE);
            for (RelativeLayout avatarItem : avatarItems) {
                avatarItem.setVisibility(GONE);
            }
            // Only as many avatars as there are slots are shown
            for (int i = 0; i < avatars.size(); i++) {
                if (i >= avatarItems.length) {
                    return;
                }
                avatarItems[i].setVisibility(VISIBLE);
                ImageLoader2.loadImage(context, avatars.get(i), avatarImages[i], R.mipmap.ic_default_white);
            }
        } else {
            subjectAvatar.setVisibility(GONE);
        }
    }
}
