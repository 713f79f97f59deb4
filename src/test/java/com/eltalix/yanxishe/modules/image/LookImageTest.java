package com.eltalix.yanxishe.modules.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import router.Router;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The image preview (/course/preview/image): it shows which of the images is on screen, follows a
 * swipe, and going back hands the viewed image's address back.
 */
@RunWith(RobolectricTestRunner.class)
public class LookImageTest {

    @Before
    public void setUp() {
        MainScreen.startApplication(getClass());
    }

    @Test
    public void showsTheViewedImageAndHandsItBack() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                "https://images.example/ppt/1.png", "https://images.example/ppt/2.png", "https://images.example/ppt/3.png"));
        // INDEX is zero-based: index 1 of three images is shown as 1 + 1 over 3, which gives
        // "2/3".
        Activity activity = MainScreen.route(Router.getInstance().build(LookImageActivity.ROUTER_PATH)
                .withSerializable(LookImageActivity.IMAGES, images).withInt(LookImageActivity.INDEX, 1), LookImageActivity.class).get();
        TextView position = activity.findViewById(R.id.page_text);
        assertEquals("2/3", position.getText().toString());

        ((ViewPager) activity.findViewById(R.id.look_pager)).setCurrentItem(2);
        // Lets the page change posted to the main thread reach the page text before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", position.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The result carries the address at index 2, the page that was on screen when back was
        // pressed.
        assertEquals("https://images.example/ppt/3.png", shadowOf(activity).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void aCopyrightedPptIsKeptOutOfScreenshots() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("https://images.example/ppt/1.png"));
        // The PPT screens send the object type as text and the copyright flag as a boolean.
        Activity activity = MainScreen.route(Router.getInstance().build(LookImageActivity.ROUTER_PATH)
                .withSerializable(LookImageActivity.IMAGES, images).withString(LookImageActivity.SHARE_OBJ_TYPE, "PPT")
                .withBoolean("copyright", true), LookImageActivity.class).get();
        // FLAG_SECURE set on the window keeps its content out of screenshots and non-secure
        // displays.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
