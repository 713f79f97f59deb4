/*
 * Opens the main screen against a signed-in backend and waits until LitePal holds four
 * CourseStudyingModel rows. It then creates an EltalixAppWidget through Robolectric's
 * ShadowAppWidgetManager and polls the widget's inflated view. The poll continues until the four
 * title TextViews show the expected titles in order. tearDown closes every screen the test opened
 * through MainScreen.
 */
package com.eltalix.yanxishe.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.model.CourseStudyingModel;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows the studying courses the main screen fetched: the user's own first, then recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class EltalixAppWidgetTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(EltalixAppWidgetTest.class);

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void showsTheStudyingCourses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreen.open(new Intent(app, MainActivity.class));
        // The widget is created only after the rows exist; await keeps polling while the lambda
        // returns null, which is why false is mapped to null.
        MainScreen.await(() -> LitePal.count(CourseStudyingModel.class) == 4 ? true : null);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(EltalixAppWidget.class, R.layout.eltalix_app_widget);
        List<String> expected = Arrays.asList("数据驱动的增长", "高效沟通的结构", "从零开始的产品思维", "管理者的第一堂课");
        // The widget's views can fill in after createWidget returns, so the titles are read again
        // on every poll until they match; await then hands back the list and assertEquals only
        // confirms it.
        assertEquals(expected, MainScreen.await(() -> {
            View widget = widgets.getViewFor(id);
            List<String> titles = Arrays.asList(title(widget, R.id.tv_title1), title(widget, R.id.tv_title2),
                    title(widget, R.id.tv_title3), title(widget, R.id.tv_title4));
            return titles.equals(expected) ? titles : null;
        }));
    }

    /**
     * Reads one title TextView from the widget's inflated view; an id missing from the layout
     * throws a NullPointerException here.
     */
    private static String title(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
