/*
 * Loads a remote image into a view, optionally with a drawable resource the caller chooses.
 */
package com.eltalix.yanxishe.widget.webimg;

import androidx.annotation.DrawableRes;

public interface IWebImageView {

    void setImageUrl(String url);

    void setImageUrl(String url, @DrawableRes int defaultDrawableId);
}
