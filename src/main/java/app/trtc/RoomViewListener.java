/*
 * Combines TRTC room, discussion room and speech callbacks with per-user video state notifications
 * and access to the activity context.
 */
package app.trtc;

import android.content.Context;

import app.speech.SpeechListener;

public interface RoomViewListener extends TrtcRoomCallback, DiscussRoomListener, SpeechListener {

    void notifyItemVideoSwitchStageChanged(String userId);

    public void notifyUserVideoVisibilityStageChanged(String userId);

    Context getActivityContext();
}
