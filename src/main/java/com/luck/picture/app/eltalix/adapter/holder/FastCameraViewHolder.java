package com.luck.picture.app.eltalix.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.p_2;

import mime.MimeCategory;

/**
 * Camera entry holder. It uses the base constructor without config and only applies the camera
 * hint styling.
 */
public class FastCameraViewHolder extends FastBaseRecyclerMediaHolder {

    public FastCameraViewHolder(View itemView) {
        super(itemView);
        TextView textView = itemView.findViewById(R.id.tvCamera);
        SelectMainStyle mainStyle = PictureSelectionConfig.a1.getSelectMainStyle();
        int cameraHintBackground = mainStyle.a();
        // Unset style values leave the layout's attributes in place.
        if (p_2.c(cameraHintBackground)) {
            textView.setBackgroundColor(cameraHintBackground);
        }
        int cameraHintDrawableTop = mainStyle.b();
        if (p_2.c(cameraHintDrawableTop)) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, cameraHintDrawableTop, 0, 0);
        }
        // A style text takes priority. Without one, the audio category shows the tape string, and
        // other categories keep the layout's text.
        String cameraHintText = mainStyle.c();
        if (p_2.f(cameraHintText)) {
            textView.setText(cameraHintText);
        } else {
            if (PictureSelectionConfig.c().a == MimeCategory.audio()) {
                textView.setText(itemView.getContext().getString(R.string.ps_tape));
            }
        }
        int cameraHintTextSize = mainStyle.e();
        if (p_2.b(cameraHintTextSize)) {
            textView.setTextSize(cameraHintTextSize);
        }
        int cameraHintTextColor = mainStyle.d();
        if (p_2.c(cameraHintTextColor)) {
            textView.setTextColor(cameraHintTextColor);
        }
    }
}
