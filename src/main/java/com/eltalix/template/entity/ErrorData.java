/*
 * Describes an error display with a main tip, an optional second tip, a drawable resource and a
 * bottom padding. The tip getters turn null into "", so callers never receive null text.
 */
package com.eltalix.template.entity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

import app.common.ScreenUtils;

public class ErrorData implements Serializable {
    private String tip;
    private String tipSecond;
    @DrawableRes
    private int resId;
    /**
     * Computed by ScreenUtils on every construction, so it must be usable then; setPaddingBottom
     * replaces the value afterwards.
     */
    private int paddingBottom = ScreenUtils.getInstance().dpToPx(40.0F);

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * tipSecond stays null here, which getTipSecond reports as "".
     */
    public ErrorData(String tip, int defaultResId) {
        this.tip = tip;
        this.resId = defaultResId;
    }

    public ErrorData(String tip, String tipSecond, int defaultResId) {
        this.tip = tip;
        this.tipSecond = tipSecond;
        this.resId = defaultResId;
    }

    public int getResId() {
        return resId;
    }

    public String getTip() {
        // A null tip, from a constructor or from setTip(null), is returned as "".
        if (tip == null) {
            return "";
        }
        return tip;
    }

    public String getTipSecond() {
        if (tipSecond == null) {
            return "";
        }
        return tipSecond;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipSecond(String tipSecond) {
        this.tipSecond = tipSecond;
    }
}
