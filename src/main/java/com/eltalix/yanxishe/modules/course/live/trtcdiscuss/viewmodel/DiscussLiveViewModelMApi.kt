/*
 * Asks the HttpRestManager instance for a CourseLiveApi service on every read, and the other
 * extensions send their requests through it.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import app.live.api.CourseLiveApi
import app.http.HttpRestManager

internal val DiscussLiveViewModel.mApi get() = HttpRestManager.getInstance().createService(CourseLiveApi::class.java)
