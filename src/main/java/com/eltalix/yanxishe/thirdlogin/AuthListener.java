/*
 * Callbacks for a third-party login: start, then completion with a string map, cancellation or
 * failure, each tagged with a message type.
 */
package com.eltalix.yanxishe.thirdlogin;

import java.util.Map;

public interface AuthListener {

	public void onStart(THIRD_LOGIN thirdLogin);

	public void onComplete2(THIRD_LOGIN thirdLogin, int completeMessageType, Map<String, String> map);

	public void onCancel2(THIRD_LOGIN thirdLogin, int completeMessageType);
	
	public void onFailure(THIRD_LOGIN thirdLogin, int completeMessageType, Throwable e);

}
