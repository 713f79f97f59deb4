package com.eltalix.yanxishe.modules.history.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import backend.SignedInBackend;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The purchase record (/person/mine/shoppingcart), opened by the personal centre menu's 购买记录 link: the bought SKU and
 * the 课程 tab with the bought courses come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasedActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(PurchasedActivityTest.class);

    private ActivityController<PurchasedActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theMenuLinkShowsTheBoughtSkuAndCourses() throws Exception {
        page = MainScreen.route(h0.a_2.f().a(Uri.parse(MainScreen.menuLink("购买记录"))), PurchasedActivity.class);
        PurchasedActivity purchased = page.get();
        RecyclerView skus = purchased.findViewById(R.id.rv_sku_list);
        MainScreen.idleUntil(() -> skus.getAdapter().getItemCount() == 1);
        assertTrue(texts(skus).contains("年度学习卡"));

        CourseBoughtFragment courses = MainScreen.await(() -> {
            for (Fragment fragment : purchased.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseBoughtFragment && fragment.getView() != null) {
                    return (CourseBoughtFragment) fragment;
                }
            }
            return null;
        });
        assertEquals("课程", courses.getTitle().toString());
        List<String> shown = MainScreen.await(() -> {
            List<String> texts = texts(courses.getView());
            return texts.contains("财务报表速读") ? texts : null;
        });
        assertTrue(shown.toString(), shown.contains("项目管理实战"));
        assertTrue(shown.contains("2026-10-02 购买"));
    }

    private static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return MainScreen.texts(view);
    }
}
