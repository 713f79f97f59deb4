/*
 * Team slide-permission update that reuses the whole PptEventMessage payload and log label without
 * adding anything.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class TeamPptPermUpdateEventMessage extends PptEventMessage {
}
