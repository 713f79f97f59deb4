/*
 * Carries an optional artifact id and an integer file type (default 0) as a BasePost.
 */
package com.eltalix.yanxishe.network.model.post

import com.eltalix.yanxishe.base.BasePost

data class ArtifactFileDownloadPost(
    val artifact_id: String? = null,
    val file_type: Int = 0
): BasePost() {

}
