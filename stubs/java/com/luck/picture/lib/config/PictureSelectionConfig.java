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

import listener.DurationProvider;
import listener.MediaInterceptor;
import listener.PreviewInterceptor;
import listener.ResultCallback;
import listener.SelectCallback;

/**
 * Stands in for PictureSelector's process-wide selection settings (com.luck.picture.lib.config.PictureSelectionConfig)
 * with the members the app calls under their shrunk names: r1, an engine that a page releases when it closes (none is
 * set up here), and a(), which drops the settings a selection left behind; c() the settings in force, whose fields the
 * picker's list reads (their defaults: several items, up to nine, no separate video limit, previews on); a1 the page
 * style (the app's PictureStyleConfig), R0 the image engine and u1 the selection animation, none set up here.
 * A host's handlers that a picker page uses in place of its own when set (none is set up here): Y0 the media loader, s1
 * the loader factory, b1 the camera, h1 the permissions, j1 the preview, v1 the selection animation, w1 the capture
 * interceptor, c1 the selection callback; d1 the callback the chosen items go to.
 */
public final class PictureSelectionConfig {

    /** What a selection keeps until its page releases it. */
    public interface Releasable {
        void release(Fragment page);
    }

    public static Releasable r1;
    public static PictureStyleConfig a1 = new PictureStyleConfig();
    public static ImageEngine R0;
    public static OnGridItemSelectAnimListener u1;
    public static ExtendLoaderEngine Y0;
    public static IBridgeLoaderFactory s1;
    public static OnCameraInterceptListener b1;
    public static OnPermissionsInterceptListener h1;
    public static PreviewInterceptor j1;
    public static DurationProvider v1;
    public static MediaInterceptor w1;
    public static SelectCallback c1;
    public static ResultCallback<LocalMedia> d1;

    private static PictureSelectionConfig current = new PictureSelectionConfig();

    /** The kind of media shown (SelectMimeType's values; 0 all). */
    public int a;
    /** Selection mode: 1 one item, 2 several. */
    public int j = 2;
    /** Most items chosen, and most videos when m is not positive. */
    public int k = 9;
    public int m;
    /** A single choice returns at once, without a check box. */
    public boolean c;
    /** Images and videos may be chosen together. */
    public boolean Y;
    /** Items that can no longer be chosen are masked. */
    public boolean p0;
    /** A tap previews an image, a video, an audio item. */
    public boolean G = true;
    public boolean R = true;
    public boolean S = true;
    /** A checked item zooms. */
    public boolean J0 = true;
    /** A previewed video loops. */
    public boolean L0;
    /** The picker's grid: w columns (4 when not positive), the camera item first (C), q0 its items' animation (1 fade,
     * 2 slide up, else none), I0 a long press starts drag selection. */
    public int w = 4;
    public boolean C;
    public int q0;
    public boolean I0;
    /** Loading: n0 page by page, m0 items a page; x0 only the first album; h0 the default album's name. */
    public boolean n0;
    public int m0 = 60;
    public boolean x0;
    public String h0;
    /** The page lies under the status bar (T), the list keeps clear of it while previewing (U); W the done button may
     * leave with nothing chosen; B0 the page is covered by another picker page. */
    public boolean T;
    public boolean U;
    public boolean W;
    public boolean B0;

    public static PictureSelectionConfig c() {
        return current;
    }

    public static void a() {
        r1 = null;
        current = new PictureSelectionConfig();
    }
}
