package replaylistener;

import com.eltalix.yanxishe.modules.course.replay.callback.OnReplayVideoBottomMenuListener;

/**
 * What the replay directory asks of its screen: the bottom-menu actions (download, share), the
 * switch between the new and the old replay layout, and showing the directory.
 */
public interface BRContentCallBack extends OnReplayVideoBottomMenuListener {
    void onSwitchReplayUi(boolean isSwitchNew);

    void onShowReplayDirectory();
}
