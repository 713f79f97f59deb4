/*
 * Holds optional style objects for the picture selector library, and every getter falls back to a
 * default when its field is null. The title bar, bottom bar, select main and album getters build a
 * fresh default on each call without storing it, while the window animation getter stores its
 * default in the field.
 */
package app.picture;

import com.luck.picture.lib.style.AlbumWindowStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

public class PictureStyleConfig {
    private TitleBarStyle titleBarStyle;
    private BottomNavBarStyle bottomNavBarStyle;
    private SelectMainStyle selectMainStyle;
    private PictureWindowAnimationStyle windowAnimationStyle;
    private AlbumWindowStyle albumStyle;

    public AlbumWindowStyle getAlbumStyle() {
        // While albumStyle is null, each call returns a new AlbumWindowStyle, so changes made to
        // the returned object are not kept; the same holds for the next three getters.
        return albumStyle == null ? new AlbumWindowStyle() : albumStyle;
    }

    public BottomNavBarStyle getBottomNavBarStyle() {
        return bottomNavBarStyle == null ? new BottomNavBarStyle() : bottomNavBarStyle;
    }

    public SelectMainStyle getSelectMainStyle() {
        return selectMainStyle == null ? new SelectMainStyle() : selectMainStyle;
    }

    public TitleBarStyle getTitleBarStyle() {
        return titleBarStyle == null ? new TitleBarStyle() : titleBarStyle;
    }

    public PictureWindowAnimationStyle getWindowAnimationStyle() {
        // The assignment inside the conditional caches the default, so later calls return the same
        // object.
        return windowAnimationStyle == null ? windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle() : windowAnimationStyle;
    }

    public void setBottomNavBarStyle(BottomNavBarStyle bottomNavBarStyle) {
        this.bottomNavBarStyle = bottomNavBarStyle;
    }

    public void setSelectMainStyle(SelectMainStyle selectMainStyle) {
        this.selectMainStyle = selectMainStyle;
    }

    public void setTitleBarStyle(TitleBarStyle titleBarStyle) {
        this.titleBarStyle = titleBarStyle;
    }
}
