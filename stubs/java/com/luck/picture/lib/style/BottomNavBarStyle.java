package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's bottom bar style, com.luck.picture.lib.style.BottomNavBarStyle (see README): the app only
 * creates the default one (app/picture/PictureStyleConfig); its settings are not part of the stand-in.
 */
public class BottomNavBarStyle {
}
