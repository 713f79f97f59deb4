package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's main page style, com.luck.picture.lib.style.SelectMainStyle (see README): the app
 * creates the default one (app/picture/PictureStyleConfig), and the picker's list items read its settings. Nothing
 * sets one here, so each reads unset (0, no text, no gravity) and the items keep their layouts' look: getAdapterCamera*
 * the camera entry's background, icon, text, text colour and size; getAdapterDuration* the duration label's
 * background, icon, gravity, colour and size; getAdapterSelect* and getSelectBackground the check box's size, gravity,
 * text colour, text size and background; isSelectNumberStyle whether it shows the selection's number;
 * getAdapterImageEditor* the editor badge's gravity and icon; getAdapterTag* the media tag's background, gravity, colour
 * and size. The app's styler (lanucher/PictureSelectorStyler) sets other settings (setDarkStatusBarBlack ..
 * setStatusBarColor: colours, the preview and check box selectors, the done text): they are kept for the library's own
 * pages, which are not here.
 */
public class SelectMainStyle {

    private boolean isDarkStatusBarBlack;
    private int mainListBackgroundColor;
    private int previewSelectBackground;
    private int selectBackground;
    private int selectNormalTextColor;
    private String selectText;
    private int selectTextColor;
    private int statusBarColor;

    public void setDarkStatusBarBlack(boolean value) {
        isDarkStatusBarBlack = value;
    }

    public void setMainListBackgroundColor(int value) {
        mainListBackgroundColor = value;
    }

    public void setPreviewSelectBackground(int value) {
        previewSelectBackground = value;
    }

    public void setSelectBackground(int value) {
        selectBackground = value;
    }

    public void setSelectNormalTextColor(int value) {
        selectNormalTextColor = value;
    }

    public void setSelectText(String value) {
        selectText = value;
    }

    public void setSelectTextColor(int value) {
        selectTextColor = value;
    }

    public void setStatusBarColor(int value) {
        statusBarColor = value;
    }

    public int getAdapterCameraBackgroundColor() {
        return 0;
    }

    public int getAdapterCameraDrawableTop() {
        return 0;
    }

    public String getAdapterCameraText() {
        return null;
    }

    public int getAdapterCameraTextColor() {
        return 0;
    }

    public int getAdapterCameraTextSize() {
        return 0;
    }

    public int getAdapterDurationBackgroundResources() {
        return 0;
    }

    public int getAdapterDurationDrawableLeft() {
        return 0;
    }

    public int[] getAdapterDurationGravity() {
        return null;
    }

    public int getAdapterDurationTextColor() {
        return 0;
    }

    public int getAdapterDurationTextSize() {
        return 0;
    }

    public int getAdapterSelectClickArea() {
        return 0;
    }

    public int[] getAdapterSelectStyleGravity() {
        return null;
    }

    public int getAdapterSelectTextColor() {
        return 0;
    }

    public int getAdapterSelectTextSize() {
        return 0;
    }

    public int getSelectBackground() {
        return 0;
    }

    public boolean isSelectNumberStyle() {
        return false;
    }

    public int[] getAdapterImageEditorGravity() {
        return null;
    }

    public int getAdapterImageEditorResources() {
        return 0;
    }

    public int getAdapterTagBackgroundResources() {
        return 0;
    }

    public int[] getAdapterTagGravity() {
        return null;
    }

    public int getAdapterTagTextColor() {
        return 0;
    }

    public int getAdapterTagTextSize() {
        return 0;
    }

    /** The done button sits in the title bar. */
    public boolean isCompleteSelectRelativeTop() {
        return false;
    }

    /** The list's background colour (0: none set). */
    public int getMainListBackgroundColor() {
        return 0;
    }

    /** The space between items (0: none set). */
    public int getAdapterItemSpacingSize() {
        return 0;
    }

    /** The outer edges get the space too. */
    public boolean isAdapterItemIncludeEdge() {
        return false;
    }
}
