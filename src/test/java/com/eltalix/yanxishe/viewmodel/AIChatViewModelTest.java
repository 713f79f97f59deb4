package com.eltalix.yanxishe.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.network.model.HDDRMessage;
import com.eltalix.yanxishe.network.model.Session;

import backend.SignedInBackend;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI chat: a question is sent and the answer streams back (SSE) into the session. */
@RunWith(RobolectricTestRunner.class)
public class AIChatViewModelTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(AIChatViewModelTest.class);

    @Test
    public void aQuestionIsAnsweredByTheStreamAndKeptInItsSession() throws Exception {
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AIChatViewModel chat = new ViewModelProvider(page).get(AIChatViewModel.class);
        chat.initialize(page);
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
        int before = chat.getSession().getValue() == null ? 0 : chat.getSession().getValue().getMessages().size();
        chat.setInputText(question);
        chat.sendMessage();
        return MainScreen.await(() -> {
            Session s = chat.getSession().getValue();
            return s != null && s.getMessages().size() == before + 2 && !chat.getSending().getValue() ? s : null;
        });
    }

    private static HDDRMessage answer(Session session) {
        List<HDDRMessage> messages = session.getMessages();
        HDDRMessage last = messages.get(messages.size() - 1);
        assertEquals("assistant", last.getRole());
        return last;
    }
}
