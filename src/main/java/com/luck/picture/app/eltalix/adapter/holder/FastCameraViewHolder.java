/*
 * Holder for the camera entry cell: it styles the tvCamera label from the global selector style
 * and does nothing else. It uses the one-argument base constructor, so it has no config, check
 * controls, tints or image view. createHolder builds it for CAMERA_TYPE.
 */
package com.luck.picture.app.eltalix.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.StyleUtils;


public class FastCameraViewHolder extends FastBaseRecyclerMediaHolder {

    public FastCameraViewHolder(View itemView) {
        super(itemView);
        TextView textView = itemView.findViewById(R.id.tvCamera);
        SelectMainStyle mainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int cameraHintBackground = mainStyle.getAdapterCameraBackgroundColor();
        // Each style value is applied only when StyleUtils accepts it; otherwise the layout's own
        // value stays.
        if (StyleUtils.checkStyleValidity(cameraHintBackground)) {
            textView.setBackgroundColor(cameraHintBackground);
        }
        int cameraHintDrawableTop = mainStyle.getAdapterCameraDrawableTop();
        if (StyleUtils.checkStyleValidity(cameraHintDrawableTop)) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, cameraHintDrawableTop, 0, 0);
        }
        // A style text wins. Without one, the audio choose mode switches the label to the ps_tape
        // string, and other modes keep the layout text.
        String cameraHintText = mainStyle.getAdapterCameraText();
        if (StyleUtils.checkTextValidity(cameraHintText)) {
            textView.setText(cameraHintText);
        } else {
            // Reads the singleton config, since this holder is built without one.
            if (PictureSelectionConfig.getInstance().chooseMode == SelectMimeType.ofAudio()) {
                textView.setText(itemView.getContext().getString(R.string.ps_tape));
            }
        }
        int cameraHintTextSize = mainStyle.getAdapterCameraTextSize();
        if (StyleUtils.checkSizeValidity(cameraHintTextSize)) {
            textView.setTextSize(cameraHintTextSize);
        }
        int cameraHintTextColor = mainStyle.getAdapterCameraTextColor();
        if (StyleUtils.checkStyleValidity(cameraHintTextColor)) {
            textView.setTextColor(cameraHintTextColor);
        }
    }
}
