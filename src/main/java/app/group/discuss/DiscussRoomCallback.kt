/*
 * A listener that receives group and room IDs for joining a discussion.
 */
package app.group.discuss

interface DiscussRoomCallback {
    /**
     * 参与线上小组讨论
     */
    fun onJoinGroupDiscussRoom(groupId: String?, roomId: String?)
}
