/*
 * A horizontally scrolling strip that shows an optional medal label followed by up to four title
 * images. The constructor builds it once: a single LinearLayout holding the medal view first, then
 * four image slots, and no later call adds or removes views. The public setters only change the
 * content, visibility and, in one case, the size of these fixed views. Each title setter first
 * hides every slot and then fills slots from index 0 in list order. The medal label stays hidden
 * unless setUserMedal receives wording, and a click on it routes to the medal's URL.
 */
package com.eltalix.yanxishe.modules.usercenter.widget;

import app.permission.ImageLoader2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.entity.UserTitleList;
import com.eltalix.yanxishe.modules.me.entity.MedalInfo;
import com.eltalix.yanxishe.tools.ImageSizeUtils;

import router.Router;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class UserTitleListLayout extends HorizontalScrollView {

    /**
     * Fixed slot height of 18dp in pixels, applied to every slot when it is created.
     */
    private int imageHeight = ScreenUtils.getInstance().dp2px(18.0f);

    /**
     * Left margin placed before every slot except the first.
     */
    private int imageSpacing = ScreenUtils.getInstance().dp2px(16.0f);

    /**
     * Number of slots built in initViews; every setter shows at most this many images and ignores
     * extra list items.
     */
    private int imageCount = 4;

    private List<WebImageView> imageViews;

    private View medalView;

    private TextView medalTitle;

    private ImageView medalIcon;

    /**
     * Read by the click listener when the click happens, so a click follows the most recent medal;
     * while null, clicks do nothing.
     */
    private MedalInfo medalInfo;

    private Context context;

    public UserTitleListLayout(Context context) {
        this(context, null);
    }

    public UserTitleListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTitleListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews and createMedalView use this field, so it must be set before initViews runs.
        this.context = context;
        initViews();
    }

    /**
     * Inflated without a parent, with its title and icon views cached for setUserMedal; it starts
     * hidden until a medal with wording arrives.
     */
    private View createMedalView() {
        medalView = View.inflate(context, R.layout.mine_widget_user_medal_label_view, null);
        medalTitle = medalView.findViewById(R.id.tv_mine_user_medal);
        medalIcon = medalView.findViewById(R.id.iv_mine_user_medal);
        medalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medalInfo != null) {
                    try {
                        // Failures while parsing or routing the medal URL are caught and printed,
                        // so the click does nothing instead of crashing.
                        Router.getInstance().build(Uri.parse(medalInfo.getMedal_url())).navigation(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        medalView.setVisibility(GONE);
        return medalView;
    }

    /**
     * Each setter calls this first, so slots filled by an earlier, longer list do not stay
     * visible.
     */
    private void hideImages() {
        for (WebImageView imageview : imageViews) {
            imageview.setVisibility(GONE);
        }
    }

    @SuppressLint("RtlSetMargins")
    private void initViews() {
        setHorizontalScrollBarEnabled(false);
        LinearLayout ll = new LinearLayout(context);
        ll.addView(createMedalView());

        imageViews = new ArrayList<>(imageCount);

        for (int i = 0; i < imageCount; i++) {
            WebImageView imageView = new WebImageView(context);
            imageView.setId(imageView.hashCode() + i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Width wraps the image and height is fixed; setUserTitleListUrlByPersonalFragmentNew
            // overwrites both for each slot it fills.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight);

            if (i != 0) {
                layoutParams.setMargins(imageSpacing, 0, 0, 0);
            }

            ll.addView(imageView, layoutParams);
            imageViews.add(imageView);
        }

        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER_VERTICAL);

        // HorizontalScrollView takes one child, so all content lives inside ll.
        addView(ll);
    }

    /**
     * Hides the label first and shows it again only for a non-null medal with non-empty wording;
     * the icon loads remotely with the default medal image as placeholder, or uses that default
     * when no icon URL is given.
     */
    public void setUserMedal(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;

        if (medalView != null) {
            medalView.setVisibility(GONE);

            if (medalInfo != null && !TextUtils.isEmpty(medalInfo.getWording())) {

                medalTitle.setText(medalInfo.getWording());

                if (medalInfo.getIcon() != null &&
                        !TextUtils.isEmpty(medalInfo.getIcon().getImage_url())) {
                    ImageLoader2.displayImagePlaceholder(context, medalInfo.getIcon().getImage_url(), medalIcon, R.mipmap.mine_ic_user_medal);
                } else {
                    medalIcon.setImageResource(R.mipmap.mine_ic_user_medal);
                }

                medalView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Fills slots in list order: six items show the first four, two items show slots 0 and 1 and
     * leave 2 and 3 hidden, and a null or empty list leaves every slot hidden.
     */
    public void setUserTitleListUrl(List<UserTitleList> userTitleUrls) {
        hideImages();

        if (CollectionUtils.isEmpty(userTitleUrls)) {
            return;
        }

        int demo = 0;

        for (UserTitleList userTitleList : userTitleUrls) {
            // Stops once four slots are filled, that is, after index 3.
            if (demo > imageCount - 1) {
                break;
            }

            imageViews.get(demo).setImageUrl(userTitleList.getUser_title_url());
            imageViews.get(demo).setVisibility(VISIBLE);

            demo++;
        }
    }

    /**
     * Same fill as setUserTitleListUrl, but each filled slot is first resized from
     * computeRatioSize using the item's height_scale and scale. These sizes stay on the slot, and
     * setUserTitleListUrl does not reset them.
     */
    public void setUserTitleListUrlByPersonalFragmentNew(List<UserTitleList> userTitleUrls) {
        hideImages();

        if (CollectionUtils.isEmpty(userTitleUrls)) {
            return;
        }

        int demo = 0;

        for (UserTitleList userTitleList : userTitleUrls) {
            if (demo > imageCount - 1) {
                break;
            }

            ViewGroup.LayoutParams lp = imageViews.get(demo).getLayoutParams();

            float[] arr = ImageSizeUtils.computeRatioSize(userTitleList.getHeight_scale(), userTitleList.getScale());

            // The float results are truncated to whole pixels.
            lp.width = (int) arr[0];
            lp.height = (int) arr[1];

            imageViews.get(demo).setLayoutParams(lp);
            imageViews.get(demo).setImageUrl(userTitleList.getUser_title_url());
            imageViews.get(demo).setVisibility(VISIBLE);

            demo++;
        }
    }

    /**
     * Shows the single item in slot 0 only; null leaves every slot hidden.
     */
    public void setUserTitleOnlyOneUrl(UserTitleList userTitleList) {
        hideImages();

        if (userTitleList == null) {
            return;
        }

        imageViews.get(0).setImageUrl(userTitleList.getUser_title_url());
        imageViews.get(0).setVisibility(VISIBLE);
    }
}
