package com.eltalix.yanxishe.modules.course.reward;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardData;
import com.eltalix.yanxishe.modules.course.reward.widget.RewardDialogFragment;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room's reward panel (/live/reward, shown by the live room as RewardDialogFragment):
 * it lists the server's gifts and the user's yanzhi; a sent gift takes its cost on the server,
 * a gift dearer than the yanzhi left is refused with the recharge tip and takes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    private static final String COURSE = "c3f1a0e2b4d65870";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void giftsComeFromTheServerAndSendingOneTakesItsCost() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        DialogFragment dialog = (DialogFragment) openPanel(main);
        RewardViewModel model = new ViewModelProvider(dialog.requireActivity()).get(RewardViewModel.class);

        RewardData data = MainScreen.await(() -> model.getRewardData().getValue());
        List<String> names = new ArrayList<>();
        for (GiftItem gift : data.getGift_list()) {
            names.add(gift.getName());
        }
        assertEquals("[鲜花, 咖啡, 奖杯]", names.toString());
        assertEquals(120, data.getYanzhi_total());
        assertEquals("陈立言", data.getReward_list().get(0).getReward_object().getTeacher_info().getTeacher_name());

        model.sendGift(data.getGift_list().get(1), data.getReward_list().get(0).getReward_object().getTeacher_info());
        MainScreen.await(() -> model.getRewardData().getValue() != data);
        assertEquals("赞赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(90, reloaded(model).getYanzhi_total());

        RewardData left = model.getRewardData().getValue();
        model.sendGift(left.getGift_list().get(2), left.getReward_list().get(0).getReward_object().getTeacher_info());
        MainScreen.await(() -> "研值不足，请先充值".equals(statusToast()));
        assertEquals(90, reloaded(model).getYanzhi_total());
    }

    /** The panel the way the live room opens it (RewardObjectCollector): newInstance with the course id. */
    private static Object openPanel(MainActivity main) throws Exception {
        DialogFragment dialog = RewardDialogFragment.Companion.newInstance(COURSE, null);
        dialog.show(main.getSupportFragmentManager(), "reward");
        MainScreen.idleUntil(dialog::isAdded);
        return dialog;
    }

    /** The text of the latest status toast (the server's message on a refused request). */
    private static String statusToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    private static RewardData reloaded(RewardViewModel model) throws Exception {
        model.getRewardData().setValue(null);
        model.loadData(false);
        return MainScreen.await(() -> model.getRewardData().getValue());
    }
}
