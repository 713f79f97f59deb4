/*
 * Forwards content to the rooms callback, pairing the given room with CommentEditDialog's static
 * selectedRoomIndex.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

public final class CommentRoomSender {

    public static void sendContentToRoom(CommentEditDialog.RoomsEditCallback roomsCallback, int room, String content) {
        roomsCallback.onSendContentToRooms(CommentEditDialog.selectedRoomIndex, room, content);
    }

}
