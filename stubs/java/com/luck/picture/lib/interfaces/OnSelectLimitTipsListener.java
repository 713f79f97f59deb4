package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * Stands in for PictureSelector's selection-limit tip hook (onSelectLimitTips): told which limit a pick broke
 * (the limit type), it answers true when it showed its own tip.
 */
public interface OnSelectLimitTipsListener {
    boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType);
}
