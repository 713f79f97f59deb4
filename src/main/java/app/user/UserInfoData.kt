/*
 * Holds a user's profile mapped by Gson from snake_case JSON keys; isFollowed is an Int flag, and
 * the mutable isSelf has no @SerializedName and defaults to false.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class UserInfoData(
    @SerializedName("user_id")
    val userId: String? = "",

    @SerializedName("user_name")
    val userName: String? = "",

    @SerializedName("head_img")
    val headImg: String? = "",

    @SerializedName("desc")
    val desc: String? = "",

    @SerializedName("is_followed")
    val isFollowed: Int? = 0,

    var isSelf: Boolean = false

) {
    override fun toString(): String {
        return "UserInfoData(userId=$userId, userName=$userName, userHeadImg=$headImg, userSign=$desc, isFollow=$isFollowed, isSelf=$isSelf)"
    }
}
