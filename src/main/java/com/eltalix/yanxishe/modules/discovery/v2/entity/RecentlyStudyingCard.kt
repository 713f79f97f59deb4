/*
 * Wraps StudyingObjInfo entries from study_list under a title and a top-right link. Gson leaves
 * any missing key null.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class RecentlyStudyingCard(
        @SerializedName("title")
        val title: String?,
        @SerializedName("right_top_title")
        val rightTopTitle: String?,
        @SerializedName("right_top_page_url")
        val rightTopPageUrl: String?,
        @SerializedName("study_list")
        val studyList: List<StudyingObjInfo>?
) : DiscoveryBaseModel() {
    /**
     * Returns 1016, which is distinct from every other card here.
     */
    override fun getItemType(): Int {
        return 1016
    }
}
