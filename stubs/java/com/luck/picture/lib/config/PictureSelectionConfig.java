package com.luck.picture.lib.config;

import androidx.fragment.app.Fragment;

import app.picture.PictureStyleConfig;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;

import listener.MediaInterceptor;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import listener.SelectCallback;

/**
 * Stands in for PictureSelector's process-wide selection settings (com.luck.picture.lib.config.PictureSelectionConfig)
 * with the members the app calls: r1 (shrunk), an engine that a page releases when it closes (none is set up here), and
 * a() (shrunk), which drops the settings a selection left behind; getInstance() the settings in force, whose fields the
 * picker's list reads (their defaults: several items, up to nine, no separate video limit, previews on); selectorStyle
 * the page style (the app's PictureStyleConfig), imageEngine the image engine and onItemSelectAnimListener the selection
 * animation, none set up here.
 * A host's handlers that a picker page uses in place of its own when set (none is set up here): loaderDataEngine the
 * media loader, loaderFactory the loader factory, onCameraInterceptListener the camera, onPermissionsEventListener the
 * permissions, onPreviewInterceptListener the preview, onSelectAnimListener the selection animation, w1 (shrunk) the
 * capture interceptor, c1 (shrunk) the selection callback; onResultCallListener the callback the chosen items go to.
 */
public final class PictureSelectionConfig {

    /** What a selection keeps until its page releases it. */
    public interface Releasable {
        void release(Fragment page);
    }

    public static Releasable r1;
    public static PictureStyleConfig selectorStyle = new PictureStyleConfig();
    public static ImageEngine imageEngine;
    public static OnGridItemSelectAnimListener onItemSelectAnimListener;
    public static ExtendLoaderEngine loaderDataEngine;
    public static IBridgeLoaderFactory loaderFactory;
    public static OnCameraInterceptListener onCameraInterceptListener;
    public static OnPermissionsInterceptListener onPermissionsEventListener;
    public static OnPreviewInterceptListener onPreviewInterceptListener;
    public static OnSelectAnimListener onSelectAnimListener;
    public static MediaInterceptor w1;
    public static SelectCallback c1;
    public static OnResultCallbackListener<LocalMedia> onResultCallListener;

    private static PictureSelectionConfig current = new PictureSelectionConfig();

    /** The kind of media shown (SelectMimeType's values; 0 all). */
    public int chooseMode;
    /** Selection mode: 1 one item, 2 several. */
    public int selectionMode = 2;
    /** Most items chosen, and most videos when maxVideoSelectNum is not positive. */
    public int maxSelectNum = 9;
    public int maxVideoSelectNum;
    /** A single choice returns at once, without a check box. */
    public boolean isDirectReturnSingle;
    /** Images and videos may be chosen together. */
    public boolean isWithVideoImage;
    /** Items that can no longer be chosen are masked. */
    public boolean isMaxSelectEnabledMask;
    /** A tap previews an image, a video, an audio item. */
    public boolean isEnablePreviewImage = true;
    public boolean isEnablePreviewVideo = true;
    public boolean isEnablePreviewAudio = true;
    /** A checked item zooms. */
    public boolean isSelectZoomAnim = true;
    /** A previewed video loops. */
    public boolean isLoopAutoPlay;
    /** The picker's grid: imageSpanCount columns (4 when not positive), the camera item first (isDisplayCamera),
     * animationMode its items' animation (1 fade, 2 slide up, else none), isFastSlidingSelect a long press starts drag
     * selection. */
    public int imageSpanCount = 4;
    public boolean isDisplayCamera;
    public int animationMode;
    public boolean isFastSlidingSelect;
    /** Loading: isPageStrategy page by page, pageSize items a page; isOnlySandboxDir only the first album;
     * defaultAlbumName the default album's name. */
    public boolean isPageStrategy;
    public int pageSize = 60;
    public boolean isOnlySandboxDir;
    public String defaultAlbumName;
    /** The page lies under the status bar (isPreviewFullScreenMode), the list keeps clear of it while previewing
     * (isPreviewZoomEffect); isEmptyResultReturn the done button may leave with nothing chosen; B0 (shrunk) the page is
     * covered by another picker page. */
    public boolean isPreviewFullScreenMode;
    public boolean isPreviewZoomEffect;
    public boolean isEmptyResultReturn;
    public boolean B0;

    public static PictureSelectionConfig getInstance() {
        return current;
    }

    public static void a() {
        r1 = null;
        current = new PictureSelectionConfig();
    }
}
