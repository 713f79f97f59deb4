/*
 * Carries a room status event whose user list arrives as a Base64 string and is turned into
 * RoomAnchor objects only when asked for. getRoomUpdateUsers decodes the text, converts the bytes
 * to a string, logs it and parses it with Gson into a list.
 */
package com.eltalix.yanxishe.discussroom.message;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.eltalix.astonmartin.GsonUtil;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.tools.ByteStringUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussRoomStatusEventMessage extends EltaLixMessageBasic {
    //Base64 编码的用户列表 JSON
    private String room_user_list;


    //由 room_user_list 解析得到，首次读取时缓存
    private List<RoomAnchor> roomUpdateUsers;

    public String getRoom_user_list() {
        return room_user_list;
    }

    public void setRoom_user_list(String room_user_list) {
        this.room_user_list = room_user_list;
    }

    public List<RoomAnchor> getRoomUpdateUsers() {
        // Parses only while the list is still null and the source string is non-empty, so an empty
        // string gives null; once a list is stored, later calls to setRoom_user_list do not change
        // it.
        if(roomUpdateUsers == null && !TextUtils.isEmpty(room_user_list)){

            try{
                String decodeString = ByteStringUtil.toStr(Base64.decode(room_user_list,Base64.DEFAULT));
                LogUtil.d(decodeString);
                roomUpdateUsers =  GsonUtil.getGson().fromJson(decodeString,
                        new TypeToken<ArrayList<RoomAnchor>>(){}.getType());
            }catch (Exception e){
                LogUtil.e("讨论间501消息",e);
                e.printStackTrace();
            }

        }
        return roomUpdateUsers;
    }



    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS;
    }
}
