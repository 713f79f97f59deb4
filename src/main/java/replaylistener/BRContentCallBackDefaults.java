package replaylistener;

/**
 * The default bodies of {@link BRContentCallBack}'s layout switch and directory entry, for an
 * implementer that does not take them: they do nothing.
 */
public final class BRContentCallBackDefaults {
    private BRContentCallBackDefaults() {
    }

    public static void onSwitchReplayUi(BRContentCallBack callBack, boolean isSwitchNew) {
    }

    public static void onShowReplayDirectory(BRContentCallBack callBack) {
    }
}
