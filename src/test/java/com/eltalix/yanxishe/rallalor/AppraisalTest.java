/*
 * Exercises the appraisal screens against a backend that MainScreen starts for each test. Tests
 * sign in, ask Router to navigate, take the intent Robolectric records on the host activity and
 * build that activity with open. They then poll until lists fill from server replies. The editor
 * test plays the page script's part: it registers callbacks on the WebView's bridge, and it picks
 * a course and a picture from an in-memory media store. It then publishes through a direct HTTP
 * request that carries the session id, and asks the bridge to refresh the list and close. Helpers
 * find the toolbar's menu item, a list page's empty-view button, the WebView, and the titles held
 * in a list page's adapter.
 */
package com.eltalix.yanxishe.rallalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.CoursesPoolActivity;
import com.eltalix.yanxishe.editor.RallaLorEditorActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.AccountManager;
import app.jsbridge.EditorJsInterface;
import backend.BackendServer;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Course appraisals: the appraisal home (/rallalor/main) with today's recommendations and the
 * modules' lists, "我的" leading to the user's own appraisals, and another author's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppraisalTest {

    /**
     * Started fresh in setUp and stopped in tearDown; publish sends its request to this server's
     * base URL.
     */
    private BackendServer backend;

    /**
     * MainScreen.startBackend sets up the server and device connection that the sign-in helpers
     * below rely on.
     */
    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theHomeShowsTheServersAppraisalsAndLeadsToMine() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        // Navigating from an activity records a started intent instead of launching, so the test
        // reads that intent back and builds the screen itself.
        Router.getInstance().build(RallaLorMainActivity.ROUTER_PATH).navigation(main);
        Activity home = open(RallaLorMainActivity.class, MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        LinearLayout today = home.findViewById(R.id.layout_today_recommend);
        // The today section is filled from a reply, so the wait ends once its two entries are
        // added.
        MainScreen.idleUntil(() -> today.getChildCount() == 2);

        assertTrue(MainScreen.texts(today).containsAll(Arrays.asList("设计管理入门的五门好课", "产品经理必修的数据课")));
        assertEquals("精选课评", ((TextView) home.findViewById(R.id.tv_bottom_recommend)).getText().toString());
        ViewPager modules = home.findViewById(R.id.viewpager);
        assertEquals("产品", modules.getAdapter().getPageTitle(1).toString());
        // getChildAt(0) is the first page view the pager has created; titles reads that page's
        // adapter data, so the wait ends once that page's request has answered.
        MainScreen.idleUntil(() -> !titles(modules.getChildAt(0)).isEmpty());
        assertEquals(Arrays.asList("设计管理入门的五门好课", "一门讲透品牌的课"), titles(modules.getChildAt(0)));

        // The menu item shows a custom action view, so the click goes to its tv_menu view rather
        // than through the options-menu callback.
        menuItem(home).getActionView().findViewById(R.id.tv_menu).performClick();
        // No wait is needed here, which means the click starts the next screen during performClick
        // itself.
        Activity mine = open(MyRallaLorActivity.class, shadowOf(home).getNextStartedActivity());
        ViewPager tabs = mine.findViewById(R.id.viewpager);
        MainScreen.idleUntil(() -> tabs.getChildCount() > 0 && !titles(tabs.getChildAt(0)).isEmpty());

        assertEquals("我的课评·课单", ((TextView) mine.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("我在学的", tabs.getAdapter().getPageTitle(1).toString());
        assertEquals(Arrays.asList("产品经理必修的数据课", "写了一半的增长课单"), titles(tabs.getChildAt(0)));
        // On one's own page the right menu item stays visible; the other-author test expects it
        // hidden.
        assertTrue(menuItem(mine).isVisible());
    }

    @Test
    public void anotherAuthorsPageHidesTheirDraftsAndTheCreateEntry() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000002", "learn2026");
        // author_uid opens the page for that author; the asserts expect the other-author layout
        // with a single tab and no create entry.
        Router.getInstance().build(MyRallaLorActivity.ROUTER_PATH).withString("author_uid", "100001").navigation(main);
        Activity page = open(MyRallaLorActivity.class, MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        ViewPager tabs = page.findViewById(R.id.viewpager);
        MainScreen.idleUntil(() -> tabs.getChildCount() > 0 && !titles(tabs.getChildAt(0)).isEmpty());

        assertEquals("TA的课评·课单", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, tabs.getAdapter().getCount());
        assertEquals(Arrays.asList("产品经理必修的数据课"), titles(tabs.getChildAt(0)));
        assertFalse(menuItem(page).isVisible());
    }

    /** With no appraisals of one's own, the created tab offers to create one and the studying tab to add one. */
    @Test
    public void ownEmptyListsOfferToCreateAndToAdd() throws Exception {
        // Signs in without opening the main screen, so a bare Activity serves as the host that
        // Router starts from.
        MainScreen.signInByServer("13800000003", "company2026");
        Activity host = Robolectric.setupActivity(Activity.class);
        Router.getInstance().build(MyRallaLorActivity.ROUTER_PATH).navigation(host);
        Activity mine = open(MyRallaLorActivity.class, MainScreen.await(() -> shadowOf(host).getNextStartedActivity()));
        ViewPager tabs = mine.findViewById(R.id.viewpager);

        // emptyButton stays null until the page exists and shows its empty button, so await also
        // waits for the empty reply.
        assertEquals("新建", MainScreen.await(() -> emptyButton(tabs, 0)).getText().toString());
        // Moving to page 1 makes the pager create that page if it has not done so yet.
        tabs.setCurrentItem(1);
        assertEquals("去添加", MainScreen.await(() -> emptyButton(tabs, 1)).getText().toString());
    }

    /**
     * Job 7: "新建" on one's own page opens the rich editor on the server's editor page; the publish button calls the
     * page's registered callback, and what the page then publishes shows in the user's own list when the page asks the
     * app to refresh it. Robolectric's WebView runs no script, so the test does what the page's script does.
     */
    @Test
    public void anAppraisalWrittenInTheEditorShowsInMyList() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        Router.getInstance().build(MyRallaLorActivity.ROUTER_PATH).navigation(main);
        Activity mine = open(MyRallaLorActivity.class, MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        ViewPager tabs = mine.findViewById(R.id.viewpager);
        MainScreen.idleUntil(() -> tabs.getChildCount() > 0 && !titles(tabs.getChildAt(0)).isEmpty());

        menuItem(mine).getActionView().findViewById(R.id.tv_menu).performClick();
        Intent started = MainScreen.await(() -> shadowOf(mine).getNextStartedActivity());
        // Only create and start run at first, which is enough for the WebView to load its page so
        // the URL can be checked before the rest of the lifecycle runs.
        ActivityController<RallaLorEditorActivity> editing =
                Robolectric.buildActivity(RallaLorEditorActivity.class, started).create().start();
        Activity editor = editing.get();
        ShadowWebView page = shadowOf(webView(editor.getWindow().getDecorView()));
        assertEquals("http://webcms.company.example/local/editor", page.getLastLoadedUrl());
        editing.postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();

        // The page script would call these bridge methods itself. The JSON names the script
        // functions the app calls back for the right and left nav buttons and for keyboard events,
        // and the toolbar list turns on the course and media tools.
        EditorJsInterface bridge = (EditorJsInterface) page.getJavascriptInterface("bridge");
        bridge.regEditorCallback("{\"nav_right\":\"onPublish\",\"nav_left\":\"onCancel\",\"keyboard\":\"onKeyboard\"}");
        bridge.regEditorToolbar("{\"toolbars\":[\"course\",\"media\"]}");
        ShadowLooper.idleMainLooper();
        // The course tool starts the course pool for a result.
        editor.findViewById(com.eltalix.yanxishe.editor.R.id.editor_imb_action_course).performClick();
        Intent pick = MainScreen.await(() -> shadowOf(editor).getNextStartedActivity());
        // The pool is built from the recorded intent, since the editor's start did not launch it.
        Activity pool = open(CoursesPoolActivity.class, pick);
        RecyclerView courses = pool.findViewById(com.eltalix.yanxishe.matecircle.R.id.recycle_course_list);
        MainScreen.idleUntil(() -> courses.getChildCount() > 0 && MainScreen.texts(courses.getChildAt(0)).contains("从零开始的产品思维"));
        courses.getChildAt(0).findViewById(com.eltalix.yanxishe.matecircle.R.id.imb_select).performClick();
        // Robolectric passes no results between activities, so the pool's result code and intent
        // are handed to the editor as onActivityResult would receive them.
        shadowOf(editor).receiveResult(pick, shadowOf(pool).getResultCode(), shadowOf(pool).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The picked course reaches the page through the keyboard callback registered above, as a
        // javascript: URL that carries the course title.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:onKeyboard(")
                && page.getLastLoadedUrl().contains("从零开始的产品思维"));

        // The image tool opens the picker below the page; a picture checked there and handed on with its done button
        // goes to the page (a "pic-" event), and the picker's panel closes.
        File picture = new File(editor.getCacheDir(), "picked.jpg");
        // Three bytes are enough for a file that exists on disk; OnePictureStore reports it as a 4
        // by 3 JPEG of size 3.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Must be set before the picker queries, since query copies this path into the DATA
        // column.
        OnePictureStore.path = picture.getAbsolutePath();
        // Registers the provider under the MediaStore authority so the picker's media queries
        // reach it.
        Robolectric.setupContentProvider(OnePictureStore.class, MediaStore.AUTHORITY);
        // The picker checks storage and media permissions before it loads; granting both the older
        // storage permissions and the per-media ones covers either platform level.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        editor.findViewById(com.eltalix.yanxishe.editor.R.id.editor_imb_action_img).performClick();
        // The picker's list is added inside the editor's own layout, so the editor's view tree is
        // searched for it.
        RecyclerView pictures = MainScreen.await(() -> editor.findViewById(com.luck.picture.lib.R.id.recycler));
        MainScreen.idleUntil(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        editor.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        // The chosen picture reaches the page after the picker finishes, so the wait ends once a
        // pic- event has been loaded into the page.
        MainScreen.idleUntil(() -> page.getLastLoadedUrl().contains("pic-"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("pic-"));
        assertEquals(View.GONE, editor.findViewById(com.eltalix.yanxishe.editor.R.id.fl_album_container).getVisibility());

        // The publish button only calls the function registered for nav_right; publishing itself
        // is the page's job.
        editor.findViewById(com.eltalix.yanxishe.editor.R.id.btn_publish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onPublish()", page.getLastLoadedUrl());

        // Sends the publish request that the page's script would send, under the signed-in
        // session.
        publish("{\"title\":\"我的第一篇课评\",\"content\":\"三门课，一条路。\",\"course_id\":\"\"}");
        // Asks the app to reload the list behind the editor, which is how the new appraisal
        // reaches the open list page.
        bridge.edit_refreshPreList();
        bridge.closePage();
        ShadowLooper.idleMainLooper();

        assertTrue(editor.isFinishing());
        // The list only shows the new title after it has reloaded from the server.
        MainScreen.idleUntil(() -> titles(tabs.getChildAt(0)).contains("我的第一篇课评"));
        editing.destroy();
    }

    /** The device's media store holding one picture (4 x 3) at path. */
    public static class OnePictureStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; setupContentProvider is called
         * only after it is set.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, and any column the row map lacks gets
            // null.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Other URIs get an empty cursor, so only image listings return the picture.
            if (!uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                return cursor;
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.MediaColumns._ID, 1L);
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            row.put(MediaStore.MediaColumns.SIZE, 3L);
            row.put(MediaStore.MediaColumns.WIDTH, 4);
            row.put(MediaStore.MediaColumns.HEIGHT, 3);
            row.put(MediaStore.MediaColumns.DATE_ADDED, 1L);
            row.put(MediaStore.MediaColumns.DATA, path);
            // Values follow the caller's column order, so the single row lines up with whatever
            // projection was asked for.
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes change nothing: insert returns no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The editor page's publish request, as its script sends it with the session the app gives the page. */
    private void publish(String json) throws Exception {
        // The page's own request would come from the WebView, outside the app's clients, so it is
        // rebuilt here with HttpURLConnection.
        HttpURLConnection request = (HttpURLConnection) new URL(backend.baseUrl() + "/content/course_appraise_publish").openConnection();
        request.setRequestMethod("POST");
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/json");
        // The Sid header carries the signed-in session, which ties the appraisal to that user on
        // the server.
        request.setRequestProperty("Sid", AccountManager.getInstance().getUser().getSession().getSid());
        try (OutputStream out = request.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream waits for the reply; error_no 0 in the body is what counts as
        // success.
        String answer = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"error_no\":0"));
    }

    /**
     * A depth-first search of the view tree that returns the first WebView found, or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown button of a list page's empty view, or null. */
    private static TextView emptyButton(ViewPager tabs, int page) {
        // Guards against asking for a page the pager has not created yet.
        TextView button = tabs.getChildCount() <= page ? null : tabs.getChildAt(page).findViewById(R.id.tv_empty_btn);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    private static Activity open(Class<? extends Activity> type, Intent started) {
        // setup runs the full lifecycle; the idle after it lets work posted during that lifecycle
        // run before the caller reads the screen.
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static MenuItem menuItem(Activity activity) {
        // The right menu item lives on the toolbar's menu, looked up by its id.
        return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.right_menu);
    }

    /** The titles of the appraisals a list page holds, once its request has answered. */
    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        // Each list page holds an rv_course_appraise list whose adapter is a BaseQuickAdapter of
        // RallaLorEntity items.
        RecyclerView list = page.findViewById(R.id.rv_course_appraise);
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((RallaLorEntity) item).getTitle());
        }
        return titles;
    }
}
