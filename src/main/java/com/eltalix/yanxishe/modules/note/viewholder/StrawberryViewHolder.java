/*
 * Lays out a title with an optional inline icon. bindStrawberry sizes the icon from its URL and
 * pins it to the top-left of the title view. It then indents only the first text line by the icon
 * width plus 3dp, so the text starts beside the icon and later lines wrap beneath it. With no
 * icon, the indent is zero and the icon view is removed from layout.
 */
package com.eltalix.yanxishe.modules.note.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.note.entity.net.Strawberry;
import com.eltalix.yanxishe.tools.ImageSizeUtils;

public class StrawberryViewHolder extends RecyclerView.ViewHolder {

    public static void bindStrawberry(Context context, Strawberry strawberryBean, ImageView iconView, TextView titleView, int top) {

        SpannableString content = new SpannableString(strawberryBean.getContent());
        int indenInt = 0;
        if (!TextUtils.isEmpty(strawberryBean.getIcon())) {
            iconView.setVisibility(View.VISIBLE);

            int w = 20;
            int h = 20;
            float[] arr = ImageSizeUtils.computeHdSize(strawberryBean.getIcon(), w, h);
            w = (int) arr[0];
            h = (int) arr[1];
            // Example: if computeHdSize returns a width of 40 and 3dp is 9px, the first line is
            // indented 49px, while later lines get the span's rest-margin of 0.
            indenInt = (int) (arr[0] + ScreenUtils.getInstance().dp2px(3f));

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(w, h);//宽，高
            // The icon is constrained to R.id.tv_title, so titleView must carry that id in the
            // same ConstraintLayout; top is the icon's top margin in pixels.
            layoutParams.leftToLeft = R.id.tv_title;
            layoutParams.topToTop = R.id.tv_title;
            layoutParams.topMargin = top;
            iconView.setLayoutParams(layoutParams);
            ImageLoader2.loadImage(context, strawberryBean.getIcon(), iconView);

        } else {
            iconView.setVisibility(View.GONE);
        }
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(indenInt, 0);
        content.setSpan(leadingMarginSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(content);
    }

    protected StrawberryViewHolder() {
        super(null);
    }
}
