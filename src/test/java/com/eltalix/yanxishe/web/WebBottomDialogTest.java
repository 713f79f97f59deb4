/*
 * Starts the backend, signs in, opens the home tab's AI school page and presses its publish
 * button. It then finds the bottom web dialog's web view and the page address that web view was
 * given. The page's HTML is fetched from the backend by that address's path, and its answer link
 * is handed to the web view's client, which opens the answer editor. One test checks that the
 * editor shows the question. The other types an answer, stops the backend and accepts the draft
 * save on back, then checks that no loading dialog is left showing while the editor stays open.
 */
package com.eltalix.yanxishe.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment;
import com.eltalix.yanxishe.modules.topic.dialog.ExerciseRichEditorDialog;
import com.eltalix.yanxishe.web.dialog.WebBottomDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The half-page web dialog (job 11) through the web service: the AI school's publish button of a user
 * outside the AI study society opens the society's apply page from the server in the bottom web dialog;
 * the page's answer link opens the app's answer editor on its question. A draft saved there while
 * offline ends the submit's loading and leaves the editor open.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBottomDialogTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theApplyPagesAnswerLinkOpensTheAnswerEditor() throws Exception {
        ExerciseRichEditorDialog editor = openAnswerEditor();
        assertTrue(MainScreen.texts(editor.getView()).toString(),
                MainScreen.texts(editor.getView()).contains("第一周作业：拆解一个产品"));
    }

    @Test
    public void aDraftSaveThatFailsOfflineEndsTheSubmitLoading() throws Exception {
        ExerciseRichEditorDialog editor = openAnswerEditor();
        // The body field is taken by position alone, as the rich editor's fourth child.
        EditText body = (EditText) ((ViewGroup) editor.getView().findViewById(R.id.rich_editor)).getChildAt(3);
        body.setText("从用户场景出发：外卖解决了不想做饭的问题");
        // The backend stops only after the editor has opened, so only the draft save meets the
        // offline server.
        backend.stop();

        // Back on the editor's dialog brings up the save prompt, which is then read as the latest
        // dialog.
        editor.getDialog().onBackPressed();
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        // MaterialDialog tags its action buttons with DialogAction values, so the positive button
        // is found by its tag.
        save.getView().findViewWithTag(DialogAction.POSITIVE).performClick();
        // Runs the save's callbacks posted to the main looper before the dialogs are checked.
        ShadowLooper.idleMainLooper();

        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Every dialog shown during the test is checked, not only the latest one.
            assertFalse(shown instanceof HDPageLoadingView && shown.isShowing());
        }
        assertTrue(editor.getDialog().isShowing());
    }

    /** Opens the apply page from the AI school's publish button and follows its answer link. */
    private ExerciseRichEditorDialog openAnswerEditor() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000002", "learn2026");
        Fragment home = MainScreen.shown(main, "HOME_TAG");
        SmartTabLayout homeTabs = home.getView().findViewById(com.eltalix.yanxishe.course.R.id.tabs_navegation);
        // Index 2 is the third tab; it may not exist until the home page has loaded, so it is
        // awaited before the click.
        MainScreen.await(() -> homeTabs.getTabAt(2)).performClick();
        HDAISchoolFragment school = MainScreen.await(() -> {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                // A school page counts only once its list has items, so the publish button is
                // pressed on a loaded page.
                if (page instanceof HDAISchoolFragment && page.getView() != null && ((RecyclerView) page.getView()
                        .findViewById(com.eltalix.yanxishe.course.R.id.rv_ai_school)).getAdapter().getItemCount() > 0) {
                    return (HDAISchoolFragment) page;
                }
            }
            return null;
        });

        school.getView().findViewById(com.eltalix.yanxishe.course.R.id.img_publish).performClick();
        EltalixWebView web = MainScreen.await(() -> {
            for (Fragment dialog : school.getChildFragmentManager().getFragments()) {
                EltalixWebView view = dialog instanceof WebBottomDialog && dialog.getView() != null
                        ? dialog.getView().findViewById(R.id.webview) : null;
                // A dialog counts only once its web view has been given a page address, read
                // straight from the WebkitWebView field.
                if (view != null && ((WebkitWebView) view.getWebView()).mH5Url != null) {
                    return view;
                }
            }
            return null;
        });
        // The page address the web view was given (on resume it then runs the page's onPageBack script).
        String loaded = ((WebkitWebView) web.getWebView()).mH5Url;
        WebView page = (WebView) web.getObjWebview();
        // The address must lie on the tools host's apply-page path.
        assertTrue(loaded, loaded.startsWith("https://tools.api.example/h5Bin/aiyxs-apply/"));

        // The page as the server serves it; the web view follows its answer link.
        String html;
        // Only the address's path is kept and put on the backend's base URL, so the HTML is read
        // from the local server.
        try (InputStream in = new URL(backend.baseUrl() + Uri.parse(loaded).getPath()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the first href using the app's answer-edit scheme, up to its closing quote.
        Matcher link = Pattern.compile("href=\"(yanxishe://exercise/answer/edit[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // The client is called as the engine would be on a click; true means the app took the link
        // instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));

        ExerciseRichEditorDialog editor = MainScreen.await(() -> {
            // The editor is looked for among the main activity's fragments, not the school page's.
            for (Fragment dialog : main.getSupportFragmentManager().getFragments()) {
                if (dialog instanceof ExerciseRichEditorDialog) {
                    return (ExerciseRichEditorDialog) dialog;
                }
            }
            return null;
        });
        // The question title appears after the editor opens, so this waits for its text before
        // returning.
        MainScreen.idleUntil(() -> editor.getView() != null
                && MainScreen.texts(editor.getView()).contains("第一周作业：拆解一个产品"));
        return editor;
    }
}
