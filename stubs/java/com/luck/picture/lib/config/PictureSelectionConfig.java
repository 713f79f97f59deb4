package com.luck.picture.lib.config;

import androidx.fragment.app.Fragment;

import anim.SelectAnimator;

import app.picture.PictureStyleConfig;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Stands in for PictureSelector's process-wide selection settings (com.luck.picture.lib.config.PictureSelectionConfig)
 * with the members the app calls under their shrunk names: r1, an engine that a page releases when it closes (none is
 * set up here), and a(), which drops the settings a selection left behind; c() the settings in force, whose fields the
 * picker's list reads (their defaults: several items, up to nine, no separate video limit, previews on); a1 the page
 * style (the app's PictureStyleConfig), R0 the image engine and u1 the selection animation, none set up here.
 */
public final class PictureSelectionConfig {

    /** What a selection keeps until its page releases it. */
    public interface Releasable {
        void release(Fragment page);
    }

    public static Releasable r1;
    public static PictureStyleConfig a1 = new PictureStyleConfig();
    public static ImageEngine R0;
    public static SelectAnimator u1;

    private static PictureSelectionConfig current = new PictureSelectionConfig();

    /** The kind of media shown (MimeCategory's values; 0 all). */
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

    public static PictureSelectionConfig c() {
        return current;
    }

    public static void a() {
        r1 = null;
        current = new PictureSelectionConfig();
    }
}
