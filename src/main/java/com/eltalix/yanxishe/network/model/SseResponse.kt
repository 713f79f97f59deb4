/*
 * Binds HttpResult to SseResponseData so that the payload parses as that type.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.HttpResult

class SseResponse : HttpResult<SseResponseData>()
