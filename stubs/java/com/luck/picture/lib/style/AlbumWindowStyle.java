package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's album list window style, com.luck.picture.lib.style.AlbumWindowStyle (see README): the app only
 * creates the default one (app/picture/PictureStyleConfig); its settings are not part of the stand-in.
 */
public class AlbumWindowStyle {
}
