/*
 * Common base for live-room process (stage) messages, whose fields are filled from JSON keys of
 * the same names. State 1 means the stage is running. rate_user_type and rate_user_list decide who
 * is shown during the stage and, for two-team rooms, who may control it. Subclasses override
 * getProcessSection to name their stage; the base returns MESSAGE_UNDEFINED, and
 * isUserControllableProcess depends on that override. resetDuration shortens the remaining time
 * here and in the inherited long and short status texts together.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.BaseEventData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.Iterator;
import java.util.List;

import app.common.CollectionUtils;

public abstract class BaseProcessEventMessage extends BaseEventData {

    /**
     * 活动id
     */
    int act_id;
    /**
     * 流程的时长
     */
    int duration;
    /**
     * 1 means the stage is alive; isProcessAlive treats every other value as ended, and
     * setProcessAlive writes only 1 or 0.
     */
    int state;
    /**
     * 是否提交（1是，0不是）
     */
    int is_submit;
    /**
     * 0：所有人都能展示,1:展示list中的id的人,2:非队员,3:第一队队员,4:第二队队员,5:所有队员
     */
    int rate_user_type;
    /**
     * Consulted only when rate_user_type is 1, as the ids of the users to show.
     */
    List<String> rate_user_list;
    /**
     * IM or API
     */
    boolean isFromSnapShot;
    protected MessageProcessEventProtocol msgType;

    /**
     * Restricts control only when there are exactly two teams and the type is 3 or 4, comparing my
     * team id with the first or second team's id. For example, teams with ids 7 and 9, type 4 and
     * my id 7 give false. Every other case, including null teams, gives true.
     */
    public boolean canIControllProcess(List<Team> teams, int mySelfTeamId) {
        if (teams != null && 2 == teams.size()) {
            if (3 == rate_user_type) {
                return mySelfTeamId == teams.get(0).getTeam_id();
            } else if (4 == rate_user_type) {
                return mySelfTeamId == teams.get(1).getTeam_id();
            }
        }
        return true;
    }

    public int getAct_id() {
        return act_id;
    }

    @Override
    protected String getBaseLogInfo() {
        // Appends whether the stage is running and whether the message came from the API snapshot
        // or from IM.
        String source = isFromSnapShot ? "  消息来源:API" : "  消息来源:IM";
        String processstr = (isProcessAlive()) ? "流程--开始" : "流程--结束";
        return super.getBaseLogInfo() + processstr + source;
    }

    public int getDuration() {
        return duration;
    }

    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_UNDEFINED;
    }

    public int getRate_user_type() {
        return rate_user_type;
    }

    public boolean isFromSnapShot() {
        return isFromSnapShot;
    }

    public boolean isProcessAlive() {
        return state == 1;
    }

    public boolean isSubmited() {
        return is_submit == 1;
    }

    /**
     * True only while the stage is alive and the subclass reports the rob-speak or free-discussion
     * section.
     */
    public boolean isUserControllableProcess() {
        return isProcessAlive() && (MessageProcessEventProtocol.MESSAGE_ROBSPEAK_PROCESS == getProcessSection() || MessageProcessEventProtocol.MESSAGE_FREEDISCUSSION_PROCESS == getProcessSection());
    }

    /**
     * First looks up the user's team index from the player list, which stays -1 when the user is
     * absent or the list is null. It then decides by type: 0 shows everyone; 1 shows ids in
     * rate_user_list (empty gives false); 5 shows any team member; 2 shows only non-members; 3
     * shows team index 1; 4 shows team index 2. Any other type gives false. For example, type 3
     * and a player whose fromTeamIndex is 2 gives false.
     */
    public boolean isUserNeedShowing(String userId, List<Player> playerList) {
        int userTeamIndex = -1;
        if (playerList != null) {
            for (Player player : playerList) {
                if (player != null && TextUtils.equals(userId, player.getUser_id())) {
                    userTeamIndex = player.getFromTeamIndex();
                    break;
                }
            }
        }

        boolean result = false;
        if (0 == rate_user_type) {
            result = true;
        } else if (1 == rate_user_type) {
            List<String> rated_user_list = rate_user_list;
            if (!CollectionUtils.isEmpty(rated_user_list)) {
                result = rated_user_list.contains(userId);
            }
        } else if (5 == rate_user_type) {
            // Team index -1 means the user is not in any team, so type 5 passes anyone who was
            // found.
            result = !(userTeamIndex == -1);
        } else if (2 == rate_user_type) {
            // 非队员
            result = !(userTeamIndex != -1);
        } else if (3 == rate_user_type) {
            // 第一队队员
            result = !(userTeamIndex != 1);
        } else if (4 == rate_user_type) {
            // 第二队队员
            result = !(userTeamIndex != 2);
        }
        return result;
    }

    /**
     * 重新设置对应的时间
     */
    public void resetDuration(int reduceTime) {
        // Clamps at zero, so for example duration 30 reduced by 45 becomes 0. The same reduceTime
        // is passed on to both status texts when they are present.
        duration -= reduceTime;
        duration = duration < 0 ? 0 : duration;

        if (status_text_long != null) {
            status_text_long.resetDuration(reduceTime);
        }
        if (status_text_short != null) {
            status_text_short.resetDuration(reduceTime);
        }
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFromSnapShot(boolean fromSnapShot) {
        isFromSnapShot = fromSnapShot;
    }

    /**
     * true is stored as state 1 and false as 0, matching isProcessAlive.
     */
    public void setProcessAlive(boolean livekingRobSpeak) {
        this.state = livekingRobSpeak ? 1 : 0;
    }

    public void setRate_user_type(int rate_user_type) {
        this.rate_user_type = rate_user_type;
    }

    /**
     * true is stored as is_submit 1 and false as 0, matching isSubmited.
     */
    public void setSubmited(boolean submited) {
        is_submit = submited ? 1 : 0;
    }
}
