/*
 * Keeps the picker's selection state in static lists shared across the process: the confirmed
 * selection, a preview copy, the cached selection of the current album, the folder list, and the
 * current folder. Methods a, b and d clear their list before copying the caller's items in, so
 * each call replaces the contents, while c appends a single item. Getters hand out the live lists,
 * so edits made by callers land here.
 */
package com.luck.picture.lib.manager;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public final class SelectedManager {

    /**
     * 已选中的结果集
     */
    private static final ArrayList<LocalMedia> a = new ArrayList<>();

    /**
     * 预览存放已选中的临时集合
     */
    private static final ArrayList<LocalMedia> b = new ArrayList<>();


    /**
     * 缓存当前相册选中的数据
     */
    private static final ArrayList<LocalMedia> c = new ArrayList<>();

    /**
     * 相册列表
     */
    private static final ArrayList<LocalMediaFolder> d = new ArrayList<>();


    /**
     * 当前相册
     */
    private static LocalMediaFolder e;


    /**
     * 相册列表
     */
    public static void a(List<LocalMediaFolder> data) {
        // A null list leaves the current folders untouched, while an empty list clears them.
        if (null != data) {
            e();
            d.addAll(data);
        }
    }

    /**
     * 已选相册集合
     */
    public static void b(ArrayList<LocalMedia> data) {
        if (null != data) {
            f();
            c.addAll(data);
        }
    }


    /**
     * 已选集合
     */
    public static synchronized void c(LocalMedia data) {
        // Duplicates are not filtered, so adding the same item twice counts it twice in l.
        a.add(data);
    }


    /**
     * 预览集合
     */
    public static void d(ArrayList<LocalMedia> data) {
        // Unlike a and b there is no null check, so a null argument fails in addAll after the old
        // preview items were cleared.
        g();
        b.addAll(data);
    }


    public static void e() {
        if (d.size() > 0) {
            d.clear();
        }
    }


    public static void f() {
        if (c.size() > 0) {
            c.clear();
        }
    }


    public static void g() {
        if (b.size() > 0) {
            b.clear();
        }
    }


    public static synchronized void h() {
        if (a.size() > 0) {
            a.clear();
        }
    }


    public static ArrayList<LocalMediaFolder> i() {
        return d;
    }

    public static LocalMediaFolder j() {
        return e;
    }

    public static ArrayList<LocalMedia> k() {
        return c;
    }

    public static int l() {
        return a.size();
    }

    public static ArrayList<LocalMedia> m() {
        return b;
    }


    public static synchronized ArrayList<LocalMedia> n() {
        return a;
    }


    public static String o() {
        // Returns the mime type of the first selected item, or "" when nothing is selected.
        return a.size() > 0 ? a.get(0).getMimeType() : "";
    }

    public static void p(LocalMediaFolder folder) {
        e = folder;
    }
}
