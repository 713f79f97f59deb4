/*
 * A horizontal strip of up to maxCount round avatars that overlap like a stack. The constructor
 * reads the count, size and overlap from XML attributes and builds every avatar view once inside a
 * RelativeLayout. After that, setAvatarListUrl only loads images into those views and toggles
 * their visibility. Clicks on the strip go through the container and are reported with this layout
 * as the view.
 */
package com.eltalix.yanxishe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.common.R;

import java.util.ArrayList;
import java.util.List;

public class SDAvatarListLayout extends HorizontalScrollView {
    private List<RoundWebImageView> avatarViews;
    private int borderColor;
    private float borderWidth;
    private View.OnClickListener clickListener;
    private Context context;
    private RelativeLayout container;
    private int avatarSize = Math.round(ScreenUtils.getInstance().dp2px(50.0f));
    private int maxCount = 5;
    /**
     * Fraction of an avatar's width that its neighbour covers. The constructor cuts values above 1
     * down to 1.
     */
    private float offset = 0.3f;

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout);
        this.maxCount = typedArray.getInt(R.styleable.SDAvatarListLayout_image_max_count, this.maxCount);
        this.avatarSize = (int) typedArray.getDimension(R.styleable.SDAvatarListLayout_image_size, this.avatarSize);
        this.offset = typedArray.getFloat(R.styleable.SDAvatarListLayout_image_offset, this.offset);
        float f = this.offset;
        this.offset = f > 1.0f ? 1.0f : f;
        typedArray.recycle();
        initViews();
    }

    private void hideAvatars() {
        for (RoundWebImageView view : this.avatarViews) {
            view.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"RtlSetMargins"})
    private void initViews() {
        setHorizontalScrollBarEnabled(false);
        this.container = new RelativeLayout(this.context);
        // Horizontal step between avatars. Example: size 100px and offset 0.3 give 100 - 30 =
        // 70px, so neighbours overlap by 30px. An offset of 1 gives a step of 0, stacking all
        // avatars on one spot.
        int offsetPx = this.avatarSize - ((int) (this.avatarSize * this.offset));
        this.avatarViews = new ArrayList<>(this.maxCount);
        for (int i = 0; i < this.maxCount; i++) {
            RoundWebImageView imageView = new RoundWebImageView(this.context);
            imageView.setOval(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setId(imageView.hashCode() + i);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.avatarSize, this.avatarSize);
            imageParams.addRule(9);
            imageParams.addRule(15);
            // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL. With maxCount 5 and a 70px
            // step, view 0 sits at 280px and view 4 at 0px, so the list runs right to left. Views
            // added later are drawn over earlier ones.
            imageParams.setMargins((this.maxCount - i - 1) * offsetPx, 0, 0, 0);
            this.container.addView(imageView, imageParams);
            this.avatarViews.add(imageView);
        }
        this.container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        updateClickListener();
        addView(this.container);
    }

    /**
     * Installs the wrapper only when both a listener and the container exist. The wrapper rereads
     * the field on each click, so later setOnClickListener calls, including null, take effect
     * without rewiring.
     */
    private void updateClickListener() {
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            RelativeLayout relativeLayout = this.container;
            if (relativeLayout != null) {
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SDAvatarListLayout.this.clickListener != null) {
                            SDAvatarListLayout.this.clickListener.onClick(SDAvatarListLayout.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only stored; it reaches the avatars on the next setAvatarListUrl call.
     */
    public void setBorder(float width, @ColorInt int color) {
        this.borderWidth = width;
        this.borderColor = color;
    }

    /**
     * An empty list returns before hiding anything, so the avatars already shown stay. The array
     * form, by contrast, hides them first.
     */
    public void setAvatarListUrl(List<String> urls) {
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }
        String[] strArr = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            strArr[i] = urls.get(i);
        }
        setAvatarListUrl(strArr);
    }

    /**
     * urls[0] goes to the leftmost view, and each later URL goes one step to the right. URLs
     * beyond maxCount are dropped once j reaches 0. Example: 3 URLs with maxCount 5 fill views 4,
     * 3 and 2 and leave views 1 and 0 hidden.
     */
    public void setAvatarListUrl(String[] urls) {
        hideAvatars();
        if (urls == null || urls.length == 0) {
            return;
        }
        // Fill the avatar views from the last one backwards.
        int j = this.maxCount - 1;
        int i = 0;
        while (true) {
            if (i < urls.length) {
                ImageLoader2.displayImagePlaceholder(this.context, urls[i], this.avatarViews.get(j), 0);
                this.avatarViews.get(j).setVisibility(View.VISIBLE);
                // The border color is set only for a non-zero width, while the width is always
                // set. A width of 0 is therefore still applied, but the color is left as it was.
                if (this.borderWidth != 0.0f) {
                    this.avatarViews.get(j).setBorderColor(this.borderColor);
                }
                this.avatarViews.get(j).setBorderWidth(this.borderWidth);
                if (j != 0) {
                    j--;
                    i++;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * The listener goes to the container, not to this view, through updateClickListener.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
        updateClickListener();
    }
}
