/*
 * Callbacks for the user leaving a discussion room and for the room being closed.
 */
package app.trtc;

public interface DiscussRoomListener {


    public void onLeaveDiscussRoom();

    public void onCloseDiscussRoom();

}
