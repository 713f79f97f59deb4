/*
 * Holds one artifact of a Q&A: its text and title, sequence number, total count, previous and next
 * artifact ids, and optional image data. Content, title, isComplete and randomId are mutable, so
 * callers can update an instance in place. getImageScale reads a scale value out of image_url.
 */
package com.eltalix.yanxishe.network.model

import android.net.Uri
import app.http.UriUtils2
import com.eltalix.connect.bean.BaseNetData

data class Artifact(
    var artifact_id: String? = null,
    val artifact_image: ArtifactImage? = null,
    var content: String = "",
    val create_time: String? = null,
    val next_artifact_id: String? = null,
    val previous_artifact_id: String? = null,
    val qa_id: String? = null,
    val seq_no: Int? = null,
    var title: String? = null,
    var total_num: Int? = null,
    val update_time: String? = null,
    var isComplete: Boolean = true,
    var randomId: String = "",
    var image_url: String? = null,
) : BaseNetData() {
    override fun hasMoreData() = false

    // Reads the "_hd_scale" query parameter of image_url; 0 when absent or unparsable.
    fun getImageScale(): Float {
        return try {
            if (image_url.isNullOrEmpty()) 0.0f
            else {
                val uri = image_url?.let { Uri.parse(it) }
                val scale = UriUtils2.getQueryParam(uri, "_hd_scale")
                // A missing parameter makes the !! throw, and non-numeric text makes toFloat
                // throw, so both fall to the catch; "_hd_scale=1.5" yields 1.5f.
                scale!!.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        }
    }
}
