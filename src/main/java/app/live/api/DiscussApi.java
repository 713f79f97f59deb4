package app.live.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomSnapShotData;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The discussion room's requests that live/sync/LiveRoomSynchronizer makes: the chat room with its
 * message history, and the room's snapshot (the same paths as TRTCApiService's).
 */
public interface DiscussApi {

    @GET("https://discuss-api.example/discuss/join_chatroom")
    Flowable<HttpResult<ChatRoomInfo>> fetchChatHistory(@Query("room_id") long roomId);

    @GET("https://discuss-api.example/discuss/room/snapshot")
    Flowable<HttpResult<RoomSnapShotData>> fetchSnapShot(@Query("room_id") long roomId, @Query("fetch_type") int fetchType);
}
