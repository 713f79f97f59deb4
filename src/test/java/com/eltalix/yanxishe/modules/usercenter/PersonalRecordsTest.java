/*
 * Drives two record pages from the personal-centre menu against a signed-in backend. Each test
 * resolves a menu link through MainScreen.route into an activity controller kept in page. It then
 * idles the main looper until the server's replies fill the lists and reads their laid-out texts.
 * The degree test also reads the card adapter's beans and clicks the first card to check the
 * intent it starts. The purchase test first waits for the course fragment's view to exist before
 * reading it, and tearDown winds down whatever controller the test stored.
 */
package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.degree.entity.local.DegreeCardBean;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;
import com.eltalix.yanxishe.modules.degree.ui.DegreeCardActivity;
import com.eltalix.yanxishe.modules.history.pay.CourseBoughtFragment;
import com.eltalix.yanxishe.modules.history.pay.PurchasedActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import backend.SignedInBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The personal centre menu's record links: 我的学位 shows the server's degree cards and credited courses, a
 * card opens its certificate; 购买记录 shows the bought SKU and the 课程 tab with the bought courses.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordsTest {

    /**
     * As a JUnit rule it wraps each test, so whatever backend and sign-in it sets up is in place
     * before the test body runs; it is given this class to work from.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(PersonalRecordsTest.class);

    /**
     * Kept in a field so tearDown can close whichever activity the current test opened; JUnit
     * makes a new instance per test, so it starts null.
     */
    private ActivityController<? extends Activity> page;

    @After
    public void tearDown() {
        // Stays null when a test fails before routing returned a controller, and there is then
        // nothing to close.
        if (page != null) {
            // Runs the remaining lifecycle steps in order, then idles the main looper so work
            // posted during destroy runs before the next test starts.
            page.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void degreesShowTheServersCardsAndCreditsAndACardOpensItsCertificate() throws Exception {
        // The menu entry's link becomes an ARouter postcard; route is expected to resolve it to
        // DegreeActivity and hand back its controller.
        page = MainScreen.route(ARouter.getInstance().build(Uri.parse(MainScreen.menuLink("我的学位"))), DegreeActivity.class);
        Activity degrees = page.get();
        RecyclerView cards = degrees.findViewById(R.id.rv_degree_card);
        RecyclerView credits = degrees.findViewById(R.id.recycler);
        // Both lists fill from server replies, so nothing is read until the card adapter holds its
        // three cards.
        MainScreen.idleUntil(() -> cards.getAdapter().getItemCount() == 3);

        // texts measures and lays the list out first, because a RecyclerView binds no item views
        // until it has been laid out.
        List<String> courses = texts(credits);
        assertTrue(courses.toString(), courses.contains("累计学分 26"));
        assertTrue(courses.contains("从零开始的产品思维"));
        assertTrue(courses.contains("2026-11-22   课后练习合格"));
        assertTrue(courses.contains("高效沟通的结构"));
        // Only the shown row texts are compared here, while the adapter data read below holds all
        // three cards.
        assertEquals(Arrays.asList("20学分", "学士", "已获得"), texts(cards));
        List<String> cardNames = new ArrayList<>();
        for (Object card : ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData()) {
            DegreeCardBean.CardBean shown = (DegreeCardBean.CardBean) card;
            // Each entry joins the name, the state description and the item type, so a card of
            // type 2 reads as its name, its state and 2; this checks the view type the adapter
            // gives each state.
            cardNames.add(shown.getDegreeName() + " " + shown.getDegree_state_desc() + " " + shown.getItemType());
        }
        assertEquals(Arrays.asList("学士 已获得 2", "硕士 在读 3", "博士 未读 1"), cardNames);

        // The earlier layout in texts is what makes a holder exist at position 0; without it the
        // lookup would return null.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the click's intent
        // is read back and its extras checked.
        Intent certificate = shadowOf(degrees).getNextStartedActivity();
        assertEquals(DegreeCardActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("学士", certificate.getStringExtra("degree_name"));
        assertEquals("2026-06-30", certificate.getStringExtra("gain_time"));
    }

    @Test
    public void thePurchaseRecordShowsTheBoughtSkuAndCourses() throws Exception {
        // The same routing path as the degree test, with the menu title 购买记录 expected to lead to
        // PurchasedActivity.
        page = MainScreen.route(ARouter.getInstance().build(Uri.parse(MainScreen.menuLink("购买记录"))), PurchasedActivity.class);
        PurchasedActivity purchased = (PurchasedActivity) page.get();
        RecyclerView skus = purchased.findViewById(R.id.rv_sku_list);
        // The SKU list fills from a reply; the wait ends once its single row is there.
        MainScreen.idleUntil(() -> skus.getAdapter().getItemCount() == 1);
        assertTrue(texts(skus).contains("年度学习卡"));

        // The course tab's fragment is attached later, and getView is null before its view is
        // created, so the search retries until both hold.
        CourseBoughtFragment bought = MainScreen.await(() -> {
            for (Fragment fragment : purchased.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseBoughtFragment && fragment.getView() != null) {
                    return (CourseBoughtFragment) fragment;
                }
            }
            return null;
        });
        // The fragment's own title must be the tab label 课程.
        assertEquals("课程", bought.getTitle().toString());
        // Returning null makes await try again, so the texts are only taken once the bought-course
        // reply has rendered a known title.
        List<String> shown = MainScreen.await(() -> {
            List<String> texts = texts(bought.getView());
            return texts.contains("财务报表速读") ? texts : null;
        });
        assertTrue(shown.toString(), shown.contains("项目管理实战"));
        assertTrue(shown.contains("2026-10-02 购买"));
    }

    /** The texts of the view laid out on a 1080 px wide screen. */
    private static List<String> texts(View view) {
        // Exact specs of 1080 by 4000 px force every child to measure and lay out, so
        // RecyclerViews bind enough rows for their texts to be collected.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return MainScreen.texts(view);
    }
}
