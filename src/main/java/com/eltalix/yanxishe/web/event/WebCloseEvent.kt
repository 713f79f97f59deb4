/*
 * Event carrying a page name; receivers compare their own name with it through isTarget.
 */
package com.eltalix.yanxishe.web.event

import com.eltalix.broadcast.BaseEvent

class WebCloseEvent(pageName: String) : BaseEvent() {

    var pageName: String = pageName

    /**
     * A null name never matches, because pageName cannot be null.
     */
    fun isTarget(name: String?) = pageName == name

}
