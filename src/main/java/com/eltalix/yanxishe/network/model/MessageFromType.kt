/*
 * Maps each message sender to its role string: "user" or "assistant".
 */
package com.eltalix.yanxishe.network.model

enum class MessageFromType(val role: String) {
    USER("user"),
    AI("assistant")

}
