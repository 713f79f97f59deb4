/*
 * Builds a share card from view_share_ppt_content: the constructor inflates the layout into this
 * frame and caches its child views. setData then loads the picture and QR image and sets the title
 * and tip from an ImageShareBean. getContentView hands out the inner constraint layout rather than
 * this frame.
 */
package com.eltalix.yanxishe.modules.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.image.entity.ImageShareBean;

public class HDSharePptContentView extends FrameLayout {
    private ImageView picView;
    private ImageView qrView;
    private TextView tipView;
    private TextView titleView;
    private ConstraintLayout contentLayout;

    public HDSharePptContentView(Context context) {
        this(context, null);
    }

    public HDSharePptContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDSharePptContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children to the frame, so initViews
        // must run after it or every findViewById would return null.
        inflate(getContext(), R.layout.view_share_ppt_content, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.cl_share_content);
        picView = findViewById(R.id.iv_share_pic);
        qrView = findViewById(R.id.iv_share_qr);
        titleView = findViewById(R.id.tv_share_title);
        tipView = findViewById(R.id.tv_share_tip);
    }

    public void setData(ImageShareBean data) {
        // A null bean changes nothing, so whatever was shown before stays visible.
        if (data == null) {
            return;
        }

        // Both images go through ImageLoader with the view's own context, one URL per image view.
        ImageLoader.load(getContext(), data.getUrl(), picView);
        ImageLoader.load(getContext(), data.getQrUrl(), qrView);

        titleView.setText(data.getTitle());
        tipView.setText(data.getTip());
    }

    /**
     * Returns the inflated cl_share_content layout, not this FrameLayout, so callers get only the
     * card area inside the wrapper.
     */
    public View getContentView() {
        return contentLayout;
    }

}
