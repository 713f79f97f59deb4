/*
 * Plugs the album app into the picture library by handing the AlbumAppLike singleton to
 * PictureAppMaster.
 */
package com.luck.picture.app.eltalix.lanucher;

import com.luck.picture.lib.app.PictureAppMaster;

public class AlbumAppLanucher {

    public static void register() {
        PictureAppMaster.getInstance().setApp(AlbumAppLike.getInstance());
    }

}
