/*
 * Robolectric test of the course share dialog for a link-only share content. The show helper
 * builds a host activity and shows the dialog. platformList walks the dialog window's view tree to
 * the platform list. labels reads the name of each row currently laid out, not every adapter item.
 * The test reads those labels, scrolls to reveal the later rows, clicks one platform, then checks
 * the toast and that the dialog is still attached.
 */
package com.eltalix.yanxishe.modules.course.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The course share dialog: the platforms it offers for the data passed, and a share handed to a platform. */
@RunWith(RobolectricTestRunner.class)
public class HDShareCourseDialogTest {

    @Test
    public void sharingTheCourseLinkGoesToThePickedPlatform() {
        ShareContentBean content = new ShareContentBean();
        content.setShareTitle("分享给好友一起学");
        content.setShareInfo(new BaseShare("https://m.example/course/1001", "AI 产品经理实战课", "八节课带你入门", null));
        // No ShareWayInfo is passed, so the platforms offered come only from this content.
        HDShareCourseDialog dialog = show(content, null);

        // The labels are of attached child rows only, so index 0 is the first row on screen.
        RecyclerView platforms = platformList(dialog);
        List<String> labels = labels(platforms);
        assertEquals("微信好友", labels.get(0));
        // a link share has no picture to save
        assertFalse(labels.toString(), labels.contains("保存图片"));

        // The later platforms are only laid out after the scroll and a looper idle, so the labels
        // must be read again afterwards.
        platforms.scrollToPosition(platforms.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        labels = labels(platforms);
        // The label index matches the child index because labels reads the children in the same
        // order; if the label is not laid out, indexOf gives -1 and getChildAt returns null.
        platforms.getChildAt(labels.indexOf("QQ")).performClick();
        // Lets work posted by the click run before the toast is read.
        ShadowLooper.idleMainLooper();

        // QQ (the Tencent SDK stand-in) is not installed: the share stops there and the dialog stays
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("应用未安装", message.getText().toString());
        assertTrue(dialog.isAdded());
    }

    private static HDShareCourseDialog show(ShareContentBean content, ShareWayInfo way) {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HDShareCourseDialog dialog = HDShareCourseDialog.Companion.newInstance(
                content, way, new CourseShareParam("1001", "2001"), null, false, null);
        dialog.show(activity.getSupportFragmentManager(), "HDCourseShareDialog");
        // The show transaction is only committed when the main looper idles; before that,
        // getDialog() would still be null.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static RecyclerView platformList(HDShareCourseDialog dialog) {
        // A depth-first search from the decor view; it throws a NullPointerException if no such
        // view is found.
        HDSharePlatformListBroadView view = find(dialog.getDialog().getWindow().getDecorView(), HDSharePlatformListBroadView.class);
        return view.findViewById(R.id.share_media_list);
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_share_media_name)).getText().toString());
        }
        return labels;
    }

    /**
     * Pre-order depth-first search that may match the root itself and returns the first match, or
     * null when no view in the subtree is of the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
