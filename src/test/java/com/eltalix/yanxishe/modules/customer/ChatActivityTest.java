package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.adapter.MessageRecyclerViewAdapter;
import com.eltalix.yanxishe.modules.customer.widget.MessageRecyclerList;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.tabel.LabelActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import backend.BackendServer;
import kefu.CustomerServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Customer service (the home tab's 咨询 -> /customer/chat through CustomerInterceptor): the visitor
 * signs in to the kefu service first, the chat opens with the server's hot questions and the robot greeting, and a sent
 * question gets the service's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        CustomerServiceManager.logout3();
        backend = MainScreen.startBackend();
        MainScreen.startApplication(ChatActivityTest.class);
        // The chat SDK is set up once per process, and an earlier test's set-up kept that test's application (and server):
        // marked not set up (the flag the app reads), the app sets it up again for this test's application.
        Field initialized = ChatClient.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(ChatClient.getInstance(), false);
        CustomerServiceManager.getInstance().init2(RuntimeEnvironment.getApplication());
        MainScreen.signInByServer("13800000002", "learn2026");
    }

    @After
    public void tearDown() {
        CustomerServiceManager.logout3();
        MainScreen.stopBackend(backend);
    }

    private static List<String> chat(ChatActivity chat) {
        RecyclerView list = ((MessageRecyclerList) chat.findViewById(R.id.message_list)).getListView();
        MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Message message = adapter.getItem(i);
            lines.add((message.direct() == Message.Direct.SEND ? "> " : "< ")
                    + ((EMTextMessageBody) message.getBody()).getMessage());
        }
        return lines;
    }

    /** Opens the chat by the home tab's 咨询, as the user does. */
    private static ChatActivity openChat() throws Exception {
        MainActivity main = MainScreen.open(new Intent(main(), MainActivity.class));
        View home = MainScreen.shown(main, "HOME_TAG").getView();
        home.findViewById(R.id.iv_course_service).performClick();
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(CustomerServiceManager.isLoggedIn());
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    /** Sends a question from the input and returns the last two lines once the answer has come. */
    private static List<String> ask(ChatActivity chat, String question) throws Exception {
        int before = chat(chat).size();
        ((EditText) chat.findViewById(R.id.edittext_message)).setText(question);
        chat.findViewById(R.id.btn_send).performClick();
        MainScreen.idleUntil(() -> chat(chat).size() >= before + 2);
        List<String> lines = chat(chat);
        return lines.subList(lines.size() - 2, lines.size());
    }

    /** The picker the chat started (through the router) answers with the chosen values. */
    private static void picked(ChatActivity chat, Intent chosen) throws Exception {
        Intent picker = MainScreen.await(() -> shadowOf(chat).getNextStartedActivity());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, chosen);
    }

    @Test
    public void aSentQuestionGetsTheServicesAnswer() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView hot = chat.findViewById(R.id.recyclerview_hot_consultation);
        MainScreen.idleUntil(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_layout).getVisibility());
        // The robot greeting (kefu.easemob.com, sent to the stand-in by the core host rewrite).
        MainScreen.idleUntil(() -> chat(chat).contains("< 您好，我是小研，请问有什么可以帮您？"));

        assertEquals(Arrays.asList("> 请问怎么开发票", "< 在 我的-设置-订单 中选择已支付的订单即可申请发票，电子发票3个工作日内发送到邮箱。"),
                ask(chat, "请问怎么开发票"));
    }

    /**
     * A user who has not filled the visitor form gets its row and no input; filled through the row's button (region
     * and channel from their pickers), the server keeps it, thanks the user and the chat answers questions.
     */
    @Test
    public void aUserWithoutTheFormFillsItThroughItsRowThenChats() throws Exception {
        CustomerServiceManager.logout3();
        MainScreen.signInByServer("13800000001", "study2026");
        ChatActivity chat = openChat();
        MainScreen.idleUntil(() -> chat(chat).contains("< 为了更好地为您服务，请先填写所在地区和了解渠道"));
        assertEquals(View.GONE, chat.findViewById(R.id.bottom_layout).getVisibility());

        // The row is laid out: with the input hidden, the list still has the room above the hot questions.
        RecyclerView list = ((MessageRecyclerList) chat.findViewById(R.id.message_list)).getListView();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_fill_information).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_region).performClick();
        picked(chat, new Intent().putExtra("key_province", "浙江").putExtra("key_city", "杭州"));
        form.findViewById(R.id.tv_channel).performClick();
        picked(chat, new Intent().putExtra("key_channel", "朋友推荐"));
        form.findViewById(R.id.btn_fill_information).performClick();

        MainScreen.idleUntil(() -> chat(chat).contains("< 感谢填写，课程顾问马上为您服务"));
        assertTrue(chat(chat).contains("< 感谢填写，课程顾问马上为您服务"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(Arrays.asList("> 会员有哪些权益", "< 会员可观看全部直播与回放课程，并享有学习报告和证书。"), ask(chat, "会员有哪些权益"));
    }

    /** A newly registered phone gets its customer-service account from the server, so the chat opens for it too. */
    @Test
    public void theChatOpensForANewlyRegisteredPhone() throws Exception {
        CustomerServiceManager.logout3();
        MainScreen.registerByServer(backend, "13900000088", "talk2026");
        MainActivity main = MainScreen.open(new Intent(main(), MainActivity.class));
        // A new user's main screen first opens the interest labels.
        MainScreen.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LabelActivity.class.getName().equals(next.getComponent().getClassName());
        });
        MainScreen.shown(main, "HOME_TAG").getView().findViewById(R.id.iv_course_service).performClick();
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
    }

    private static android.app.Application main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
