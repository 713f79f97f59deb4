/*
 * Holder for audio rows: it adds a duration label on top of the shared check, tint and click
 * behavior of the base holder. The label is styled once at creation from the global selector
 * style. On each bind it is filled after the base class has synced selection. The thumbnail is
 * always a fixed placeholder drawable rather than an image engine load.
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

public class FastAudioViewHolder extends FastBaseRecyclerMediaHolder {
    private final TextView durationText;

    public FastAudioViewHolder(@NonNull View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        // The layout the adapter inflates for AUDIO_TYPE must contain tv_duration, or the style
        // calls below fail.
        durationText = itemView.findViewById(R.id.tv_duration);
        SelectMainStyle mainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int durationDrawableLeft = mainStyle.getAdapterDurationDrawableLeft();
        // Each style value is applied only when StyleUtils accepts it, so any unset value keeps
        // what the layout XML defines.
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
        // A custom gravity removes only the bottom alignment and then adds the array's rules, so
        // other rules from the layout stay. The label must sit in a RelativeLayout for this branch
        // to run.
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
        // Runs after super.bind, so the selection sync, mask and placeholder load happen first.
        durationText.setText(DateUtils.formatDurationTime(media.getDuration()));
    }

    @Override
    protected void loadImage(String path) {
        imageView.setImageResource(R.drawable.ps_audio_placeholder);
    }
}
