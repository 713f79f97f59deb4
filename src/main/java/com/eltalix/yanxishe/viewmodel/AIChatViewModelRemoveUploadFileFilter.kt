/*
 * Matches an UploadFile whose id equals fileId; returns false for any other file.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.UploadFile

private class AIChatViewModelRemoveUploadFileFilter(
    private val fileId: String
) : Function1<UploadFile, Boolean> {
    override fun invoke(it: UploadFile): Boolean {
        return it.id == fileId
    }
}
