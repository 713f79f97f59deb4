package com.luck.picture.lib.style;

/**
 * Stand-in of PictureSelector's main page style, com.luck.picture.lib.style.SelectMainStyle (see README): the app
 * creates the default one (app/picture/PictureStyleConfig), and the picker's list items read its settings under their
 * shrunk names. Nothing sets one here, so each reads unset (0, no text, no gravity) and the items keep their layouts'
 * look: a..e the camera entry's background, icon, text, text colour and size; f, n, p, q, r the duration label's
 * background, icon, gravity, colour and size; F, G, H, I, V the check box's size, gravity, text colour, text size and
 * background; l0 whether it shows the selection's number; y, z the editor badge's gravity and icon; J..M the media tag's
 * background, gravity, colour and size. The app's styler (lanucher/PictureSelectorStyler) sets other settings under the
 * shrunk setter names m0..t0 (colours, the preview and check box selectors, the done text): they are kept for the
 * library's own pages, which are not here.
 */
public class SelectMainStyle {

    private boolean m0;
    private int n0;
    private int o0;
    private int p0;
    private int q0;
    private String r0;
    private int s0;
    private int t0;

    public void m0(boolean value) {
        m0 = value;
    }

    public void n0(int value) {
        n0 = value;
    }

    public void o0(int value) {
        o0 = value;
    }

    public void p0(int value) {
        p0 = value;
    }

    public void q0(int value) {
        q0 = value;
    }

    public void r0(String value) {
        r0 = value;
    }

    public void s0(int value) {
        s0 = value;
    }

    public void t0(int value) {
        t0 = value;
    }

    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }

    public String c() {
        return null;
    }

    public int d() {
        return 0;
    }

    public int e() {
        return 0;
    }

    public int f() {
        return 0;
    }

    public int n() {
        return 0;
    }

    public int[] p() {
        return null;
    }

    public int q() {
        return 0;
    }

    public int r() {
        return 0;
    }

    public int F() {
        return 0;
    }

    public int[] G() {
        return null;
    }

    public int H() {
        return 0;
    }

    public int I() {
        return 0;
    }

    public int V() {
        return 0;
    }

    public boolean l0() {
        return false;
    }

    public int[] y() {
        return null;
    }

    public int z() {
        return 0;
    }

    public int J() {
        return 0;
    }

    public int[] K() {
        return null;
    }

    public int L() {
        return 0;
    }

    public int M() {
        return 0;
    }

    /** The done button sits in the title bar. */
    public boolean g0() {
        return false;
    }

    /** The list's background colour (0: none set). */
    public int N() {
        return 0;
    }

    /** The space between items (0: none set). */
    public int B() {
        return 0;
    }

    /** The outer edges get the space too. */
    public boolean f0() {
        return false;
    }
}
