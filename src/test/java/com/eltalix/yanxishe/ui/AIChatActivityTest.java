/*
 * Opens the AI chat through the link the personal centre menu carries and takes the activity's
 * chat view model. It asks two questions in turn, each time waiting until the session has grown by
 * a question and an answer and sending has stopped. Both answers echo their question and share one
 * non-empty session id. The session ends with four messages, so the second question goes into the
 * first one's session.
 */
package com.eltalix.yanxishe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.network.model.HDDRMessage;
import com.eltalix.yanxishe.network.model.Session;
import com.eltalix.yanxishe.viewmodel.AIChatViewModel;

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
 * The AI chat, opened by the personal centre menu's link: a question is sent and the answer streams back (SSE)
 * into the session.
 */
@RunWith(RobolectricTestRunner.class)
public class AIChatActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(AIChatActivityTest.class);

    private ActivityController<AIChatActivity> chatPage;

    @After
    public void tearDown() {
        if (chatPage != null) {
            chatPage.pause().stop().destroy();
            // Runs what the pause, stop and destroy calls posted to the main looper before the
            // test ends.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theMenuLinkOpensTheChatWhereQuestionsAreAnsweredByTheStream() throws Exception {
        String link = MainScreen.menuLink("AI助手");
        chatPage = MainScreen.route(ARouter.getInstance().build(Uri.parse(link)), AIChatActivity.class);
        // A ViewModelProvider on the same activity returns the instance the activity holds, so the
        // test reads its live data.
        AIChatViewModel chat = new ViewModelProvider(chatPage.get()).get(AIChatViewModel.class);
        // Waits until a selected model has been set, then expects the default model's name to be
        // HD 通用.
        assertEquals("HD 通用", MainScreen.await(() -> chat.getSelectedModel().getValue()).getName());

        Session first = ask(chat, "如何安排一周的复习");
        assertEquals("你问的是：如何安排一周的复习", answer(first).getContent());
        Session second = ask(chat, "每天几点开始");
        assertEquals("你问的是：每天几点开始", answer(second).getContent());
        assertEquals(first.getSession_id(), second.getSession_id());
        assertNotEquals("", first.getSession_id());
        assertEquals(4, second.getMessages().size());
        assertFalse(chat.getSending().getValue());
    }

    private static Session ask(AIChatViewModel chat, String question) throws Exception {
        // A null session counts as zero messages, so the first ask waits for 2 and the second, on
        // a session of 2, waits for 4.
        int before = chat.getSession().getValue() == null ? 0 : chat.getSession().getValue().getMessages().size();
        chat.setInputText(question);
        chat.sendMessage();
        return MainScreen.await(() -> {
            Session s = chat.getSession().getValue();
            // The count and a false sending flag are both required before the session is returned;
            // returning null keeps await waiting.
            return s != null && s.getMessages().size() == before + 2 && !chat.getSending().getValue() ? s : null;
        });
    }

    private static HDDRMessage answer(Session session) {
        List<HDDRMessage> messages = session.getMessages();
        // The answer is taken to be the last message, and it must carry the assistant role.
        HDDRMessage last = messages.get(messages.size() - 1);
        assertEquals("assistant", last.getRole());
        return last;
    }
}
