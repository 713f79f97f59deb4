/*
 * Holds one banner page whose root view must itself be an ImageView; the constructor casts the
 * item view, so any other view type throws ClassCastException.
 */
package com.eltalix.yanxishe.widget.banner.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
