/*
 * Holder for video rows: it adds a duration label to the shared check, tint and click behavior of
 * the base holder. The label is styled once at creation from the global selector style and filled
 * on each bind. It keeps the base loadImage, so the thumbnail comes from the configured image
 * engine, unlike the audio holder.
 */
package com.luck.picture.app.eltalix.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.StyleUtils;

public class FastVideoViewHolder extends FastBaseRecyclerMediaHolder {
    private final TextView durationText;

    public FastVideoViewHolder(@NonNull View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        // The VIDEO_TYPE layout must contain tv_duration, or the style calls below fail.
        durationText = itemView.findViewById(R.id.tv_duration);
        SelectMainStyle mainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int durationDrawableLeft = mainStyle.getAdapterDurationDrawableLeft();
        // Each style value is applied only when StyleUtils accepts it, so unset values keep what
        // the layout defines.
        if (StyleUtils.checkStyleValidity(durationDrawableLeft)) {
            durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(durationDrawableLeft, 0, 0, 0);
        }
        int durationTextSize = mainStyle.getAdapterDurationTextSize();
        if (StyleUtils.checkSizeValidity(durationTextSize)) {
            durationText.setTextSize(durationTextSize);
        }
        int durationTextColor = mainStyle.getAdapterDurationTextColor();
        if (StyleUtils.checkStyleValidity(durationTextColor)) {
            durationText.setTextColor(durationTextColor);
        }
        int durationTextBackground = mainStyle.getAdapterDurationBackgroundResources();
        if (StyleUtils.checkStyleValidity(durationTextBackground)) {
            durationText.setBackgroundResource(durationTextBackground);
        }
        int[] durationGravity = mainStyle.getAdapterDurationGravity();
        // Only the bottom alignment is removed before the array's rules are added; the label must
        // sit in a RelativeLayout.
        if (StyleUtils.checkArrayValidity(durationGravity) && durationText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : durationGravity) {
                ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).addRule(rule);
            }
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // Filled after super.bind, from media.getDuration() formatted by DateUtils, so the
        // selection sync and thumbnail load happen first.
        durationText.setText(DateUtils.formatDurationTime(media.getDuration()));
    }
}
