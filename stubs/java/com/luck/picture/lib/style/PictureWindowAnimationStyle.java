package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's picker window animations, com.luck.picture.lib.style.PictureWindowAnimationStyle
 * (see README), with its default-style factory the app calls, ofDefaultWindowAnimationStyle(); the animations
 * themselves are not part of the stand-in.
 */
public class PictureWindowAnimationStyle {

    public static PictureWindowAnimationStyle ofDefaultWindowAnimationStyle() {
        return new PictureWindowAnimationStyle();
    }
}
