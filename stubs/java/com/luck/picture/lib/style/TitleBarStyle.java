package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's title bar style, com.luck.picture.lib.style.TitleBarStyle (see README): the app only
 * creates the default one (app/picture/PictureStyleConfig); its settings are not part of the stand-in.
 */
public class TitleBarStyle {
}
