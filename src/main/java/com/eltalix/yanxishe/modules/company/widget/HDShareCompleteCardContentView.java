/*
 * Renders a completion card for sharing. setData copies the avatar URL, user name, company name,
 * completion time and course name from a CompleteCardBean into the card's views and ignores a null
 * bean. getShareContentView returns only the inner share layout, not this whole view. A tap on the
 * content layout calls CancelListener.onCancel when one is registered.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.CompleteCardBean;

public class HDShareCompleteCardContentView extends FrameLayout {

    private ConstraintLayout shareContentLayout;
    private ImageView bgImage;
    private RoundWebImageView avatarView;
    private TextView userNameText;
    private TextView successText;
    private TextView timeText;
    private TextView planNameText;
    private ConstraintLayout contentLayout;

    private CancelListener cancelListener;

    public HDShareCompleteCardContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareCompleteCardContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareCompleteCardContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_company_share_complete_card, this);
        initViews();
    }

    private void initViews() {
        shareContentLayout = findViewById(R.id.cl_share_content);
        bgImage = findViewById(R.id.iv_bg);
        avatarView = findViewById(R.id.iv_avatar);
        userNameText = findViewById(R.id.tv_user_name);
        successText = findViewById(R.id.tv_user_success);
        timeText = findViewById(R.id.tv_get_time);
        planNameText = findViewById(R.id.tv_plan_name);

        contentLayout = findViewById(R.id.cl_content);
        // The listener reads cancelListener at tap time, so setCancelListener works whether it is
        // called before or after inflation.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Returns the cl_share_content layout found in initViews, a child of this frame.
     */
    public View getShareContentView() {
        return shareContentLayout;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * A null bean leaves the earlier values in place. The success label shows the company name.
     */
    public void setData(CompleteCardBean cardBean) {
        if (cardBean == null) {
            return;
        }

        avatarView.setImageUrl(cardBean.getUserIcon());
        userNameText.setText(cardBean.getUserName());
        successText.setText(cardBean.getCompanyName());
        timeText.setText(cardBean.getCompleteTime());
        planNameText.setText(cardBean.getCourseName());
    }

    public interface CancelListener {
        void onCancel();
    }
}
