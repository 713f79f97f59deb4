package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discussion manager's header (its room page's top) plays its wait-for-start animation, a Lottie asset. */
@RunWith(RobolectricTestRunner.class)
public class TrtcDiscussManagerHeaderTest {

    @Test
    public void theWaitForStartAnimationLoads() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LottieAnimationView wait = new TrtcDiscussManagerHeader(room).findViewById(R.id.tv_wait_start);
        MainScreen.await(() -> wait.getComposition() != null);
    }
}
