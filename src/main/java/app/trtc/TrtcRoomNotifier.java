/*
 * Static helpers mirror TrtcRoomCallback events such as login failure, a user entering or leaving,
 * audio availability, errors and room exit. Each takes the target callback first, but none
 * forwards to it, so calls have no effect.
 */
package app.trtc;

/**
 * {@link TrtcRoomCallback} 回调的默认空实现
 */
public final class TrtcRoomNotifier {


    public static void notifyLoginFailure(TrtcRoomCallback rCallback, long code, String errMsg) {
    }

    public static void notifyRemoteUserEnter(TrtcRoomCallback rCallback, final String userId) {
    }

    public static void notifyUserAudioAvailable(TrtcRoomCallback rCallback, String userId, boolean available) {
    }

    /**
     * Unlike notifyRemoteUserLeave, takes no leave reason.
     */
    public static void notifyRemoteUserLeaveSimple(TrtcRoomCallback rCallback, String userId) {
    }

    public static void notifyRemoteUserLeave(TrtcRoomCallback rCallback, String userId, int reason) {
    }

    public static void notifyTrtcError(TrtcRoomCallback rCallback, String msg, long errorCode) {
    }

    public static void notifyExitRoom(TrtcRoomCallback rCallback, int reason) {
    }

}
