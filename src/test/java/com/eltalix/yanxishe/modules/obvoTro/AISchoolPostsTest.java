/*
 * Exercises the AI school's post screens against a local backend under Robolectric. Each test
 * signs in, opens a screen either from the AI school tab or by a router path, acts on its views,
 * and then checks texts, toasts, a draft file or view state. setUp starts the backend and makes Rx
 * io work run on the calling thread; tearDown undoes both and destroys every activity that open
 * registered. The helpers support that flow: open records controllers, dialogView finds a shown
 * dialog's view for polling, layOut forces a measure and layout pass, and openAISchool waits for
 * the discussion pager.
 */
package com.eltalix.yanxishe.modules.obvoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.HDCommonTipDialog;
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailContentItem;
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailImageItem;
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailNetData;
import com.eltalix.yanxishe.modules.obvoTro.dialog.HDAddLinkDialog;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIBigEventDetailHeaderView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAiPostVideoView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import account.AccountManager;
import app.settings2.AppPrefs;
import app.fileutil.FileUtils;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;
import scroll.ScrollTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI school's posts: publishing one (the AI school tab's publish button, /obvotro/dynamicList/edit), and a big
 * event's page (/obvotro/bigEvent/detail) with its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class AISchoolPostsTest {

    private BackendServer backend;
    /**
     * Filled by open; tearDown destroys each entry before MainScreen.closeAll runs and before the
     * backend stops.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // The same call runs in tearDown, so each test begins and ends with the account set to a
        // null user; the tests that need a user sign in themselves.
        AccountManager.getInstance().updateUser(null, false);
        // Schedulers.io() now hands out the trampoline scheduler, so work subscribed on it runs on
        // the calling test thread instead of a pool; RxJavaPlugins.reset in tearDown puts the
        // default back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        AccountManager.getInstance().updateUser(null, false);
        // Stopped last, once the screens that talk to it have been destroyed.
        backend.stop();
    }

    @Test
    public void aPublishedQuestionShowsUnderTheAskTab() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        HDAISchoolFragment school = openAISchool(main);
        school.getView().findViewById(R.id.img_publish).performClick();
        // Robolectric records a started activity instead of launching it, so the test reads that
        // Intent and builds HDPostPublishActivity from it, keeping whatever extras the tab passed.
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(HDPostPublishActivity.class.getName(), started.getComponent().getClassName());
        Activity edit = open(Robolectric.buildActivity(HDPostPublishActivity.class, started).setup());

        ((EditText) edit.findViewById(R.id.et_title)).setText("模型评测怎么做");
        ((EditText) edit.findViewById(R.id.et_content)).setText("想听听大家的评测方法");
        edit.findViewById(R.id.tv_publish).performClick();
        // isFinishing turning true is the sign that the post went through; a rejected post leaves
        // the screen open, as the title-only test checks.
        MainScreen.await(edit::isFinishing);

        ViewPager pages = school.getView().findViewById(R.id.vp_discuss);
        // Page 1 is the second discussion area, the one AISchoolTabTest finds titled 提问; the new
        // post is found there by its content text, not its title.
        pages.setCurrentItem(1);
        MainScreen.await(() -> MainScreen.texts(pages).contains("想听听大家的评测方法"));
    }

    @Test
    public void aPostWithATitleOnlyIsNotSent() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        // Opened straight from the router path, skipping the tab, with atype 28 as in every router
        // opening of this screen in this class.
        Activity edit = open(MainScreen.route(Router.getInstance().build("/obvotro/dynamicList/edit").withInt("atype", 28),
                HDPostPublishActivity.class));

        ((EditText) edit.findViewById(R.id.et_title)).setText("只有标题");
        edit.findViewById(R.id.tv_publish).performClick();

        // Only a title is filled, so the screen answers with the 请填写内容 toast and stays open
        // instead of finishing.
        MainScreen.await(() -> "请填写内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aSavedDraftKeepsItsLink() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        HDPostPublishActivity edit = open(MainScreen.route(Router.getInstance().build("/obvotro/dynamicList/edit").withInt("atype", 28),
                HDPostPublishActivity.class));

        ((EditText) edit.findViewById(R.id.et_content)).setText("评测方法见链接");
        // Opens HDAddLinkDialog; the test then polls until that fragment has a view, since showing
        // a dialog fragment does not happen at once.
        edit.findViewById(R.id.tv_add_link1).performClick();
        View linkDialog = MainScreen.await(() -> dialogView(edit, HDAddLinkDialog.class));
        ((EditText) linkDialog.findViewById(R.id.et_link)).setText("https://docs.example/eval");
        linkDialog.findViewById(R.id.btn_confirm).performClick();
        // Backing out brings up HDCommonTipDialog, and pressing its btn_sure is the step that
        // leads to the draft file at getCachePath checked next.
        edit.onBackPressed();
        MainScreen.await(() -> dialogView(edit, HDCommonTipDialog.class)).findViewById(R.id.btn_sure).performClick();
        String draft = edit.getCachePath();
        // Waits until reading the draft path yields an object, i.e. the draft has been written,
        // before the screen is opened a second time.
        MainScreen.await(() -> FileUtils.readObject(draft, String.class));

        HDPostPublishActivity reopened = open(MainScreen.route(
                Router.getInstance().build("/obvotro/dynamicList/edit").withInt("atype", 28), HDPostPublishActivity.class));
        // The reopened screen must restore the content and show the link row with the exact URL
        // that was typed into the dialog.
        MainScreen.await(() -> "评测方法见链接".equals(((EditText) reopened.findViewById(R.id.et_content)).getText().toString()));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_hyper_link).getVisibility());
        assertEquals("https://docs.example/eval", ((TextView) reopened.findViewById(R.id.tv_hyper_link)).getText().toString());
    }

    @Test
    public void aBigEventShowsItsTitleAndItsPosts() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        // Event 7 is used by all three event tests; the page is waited on through one post's text,
        // then the whole text list is checked.
        Activity event = open(MainScreen.route(Router.getInstance().build(HDObvoTroBigEventDetailActivity.ROUTER_PATH)
                .withInt("big_event_id", 7), HDObvoTroBigEventDetailActivity.class));

        View page = event.getWindow().getDecorView();
        MainScreen.await(() -> MainScreen.texts(page).contains("发布会上的三个看点"));
        List<String> shown = MainScreen.texts(page);
        // The list itself is the failure message, so a miss prints everything the page showed.
        assertTrue(shown.toString(), shown.contains("AI大事件"));
        assertTrue(shown.contains("多模态模型发布周"));
        assertFalse(shown.contains("用AI写周报"));
    }

    @Test
    public void aBigEventShownAgainKeepsOneSpacingBetweenItsImages() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        Activity event = open(MainScreen.route(Router.getInstance().build(HDObvoTroBigEventDetailActivity.ROUTER_PATH)
                .withInt("big_event_id", 7), HDObvoTroBigEventDetailActivity.class));
        // The header is built on its own with the event activity as context and fed hand-made
        // data: one content item of type 2 holding two images.
        HDAIBigEventDetailHeaderView header = new HDAIBigEventDetailHeaderView(event);
        List<HDAIBigEventDetailImageItem> images = Arrays.asList(
                new HDAIBigEventDetailImageItem("https://media.example/stage.png", "https://media.example/stage_s.png", 1f),
                new HDAIBigEventDetailImageItem("https://media.example/demo.png", "https://media.example/demo_s.png", 1f));
        HDAIBigEventDetailNetData detail = new HDAIBigEventDetailNetData(null,
                Collections.singletonList(new HDAIBigEventDetailContentItem(2, null, images, null)), null, 7);

        header.setData(detail, 0);
        layOut(header);
        // Setting the same data again and laying out again must still leave exactly one item
        // decoration on the image grid, not one per setData call.
        header.setData(detail, 0);
        layOut(header);

        RecyclerView grid = header.findViewById(R.id.rv_image_grid);
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void aPlayingPostVideoStopsOnceScrolledOffScreen() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        AppPrefs.getInstance().setExoplayer2Player(false);
        Activity event = open(MainScreen.route(Router.getInstance().build(HDObvoTroBigEventDetailActivity.ROUTER_PATH)
                .withInt("big_event_id", 7), HDObvoTroBigEventDetailActivity.class));
        HDAiPostVideoView post = new HDAiPostVideoView(event);
        post.show("https://media.example/post.mp4", null);
        post.findViewById(R.id.iv_start).performClick();
        ViewGroup container = post.findViewById(R.id.fl_video_container);
        // Runs whatever the start click posted to the main looper, so it has taken effect before
        // the scroll is reported.
        shadowOf(Looper.getMainLooper()).idle();

        // Reports a scroll through ScrollTracker; the video view, which is attached to no screen,
        // is then expected to have emptied its container.
        ScrollTracker.onScrollChanged();

        assertEquals(0, container.getChildCount());
    }

    /**
     * Registers the controller for tearDown and returns its activity, typed as the controller's.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /**
     * Width is fixed at 1080 px and height left unspecified, so the view takes the height its
     * content asks for; layout then places it at exactly that size.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Returns the view of the first fragment of the given class, or null when there is none yet.
     * The view itself may also be null before the fragment creates it. Callers hand this to
     * MainScreen.await, which keeps polling until the result is non-null.
     */
    private static View dialogView(AppCompatActivity screen, Class<? extends Fragment> dialog) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(shown)) {
                return shown.getView();
            }
        }
        return null;
    }

    /**
     * Index 2 is the AI school among HOME's sub-tabs; the method returns only once vp_discuss has
     * an adapter, so callers can read its pages right away.
     */
    private static HDAISchoolFragment openAISchool(MainActivity main) throws Exception {
        HDAISchoolFragment school = MainScreen.homeSubTab(main, 2, HDAISchoolFragment.class);
        ViewPager pages = school.getView().findViewById(R.id.vp_discuss);
        MainScreen.await(() -> pages.getAdapter() != null);
        return school;
    }
}
