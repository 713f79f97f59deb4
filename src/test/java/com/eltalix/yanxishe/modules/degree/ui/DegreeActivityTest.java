package com.eltalix.yanxishe.modules.degree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.degree.entity.local.DegreeCardBean;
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
 * Degrees and credits (/person/mine/degree), opened by the personal centre menu's 我的学位 link: the degree cards and the
 * credited courses come from the server; a card opens its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class DegreeActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(DegreeActivityTest.class);

    private ActivityController<DegreeActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theMenuLinkShowsTheServersDegreesAndCreditsAndACardOpensItsCertificate() throws Exception {
        page = MainScreen.route(h0.a_2.f().a(Uri.parse(MainScreen.menuLink("我的学位"))), DegreeActivity.class);
        DegreeActivity degrees = page.get();
        RecyclerView cards = degrees.findViewById(R.id.rv_degree_card);
        RecyclerView credits = degrees.findViewById(R.id.recycler);
        MainScreen.idleUntil(() -> cards.getAdapter().getItemCount() == 3);

        List<String> courses = texts(credits);
        assertTrue(courses.toString(), courses.contains("累计学分 26"));
        assertTrue(courses.contains("从零开始的产品思维"));
        assertTrue(courses.contains("2026-11-22   课后练习合格"));
        assertTrue(courses.contains("高效沟通的结构"));
        assertEquals(Arrays.asList("20学分", "学士", "已获得"), texts(cards));
        List<String> cardNames = new ArrayList<>();
        for (Object card : ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData()) {
            DegreeCardBean.CardBean shown = (DegreeCardBean.CardBean) card;
            cardNames.add(shown.getDegreeName() + " " + shown.getDegree_state_desc() + " " + shown.getItemType());
        }
        assertEquals(Arrays.asList("学士 已获得 2", "硕士 在读 3", "博士 未读 1"), cardNames);

        layout(cards);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent certificate = shadowOf(degrees).getNextStartedActivity();
        assertEquals(DegreeCardActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("学士", certificate.getStringExtra("degree_name"));
        assertEquals("2026-06-30", certificate.getStringExtra("gain_time"));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
    }

    private static List<String> texts(RecyclerView list) {
        layout(list);
        return MainScreen.texts(list);
    }
}
