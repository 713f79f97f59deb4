/*
 * Shows custom warning toasts for three selection-limit types: video too long, file too large and
 * video too short. It returns true once a toast is shown.
 */
package com.luck.picture.app.eltalix.engine;

import android.content.Context;

import com.eltalix.astonmartin.ToastUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;

public class MediaOnSelectLimitTipsListener implements OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType) {

        // video too long
        if(limitType == 8){
            ToastUtils.showStatusToast("最长支持10分钟的视频上传", ToastUtils.ToastStatus.WARNING);
            return true;
        }
        // file too large
        if(limitType == 1){
            ToastUtils.showStatusToast("最大支持上传800M的视频", ToastUtils.ToastStatus.WARNING);
            return true;
        }
        // video too short
        if(limitType == 9){
            ToastUtils.showStatusToast("最短支持10秒钟的视频上传", ToastUtils.ToastStatus.WARNING);
            return true;
        }
        // Any other limit type returns false and shows nothing.
        return false;
    }
}
