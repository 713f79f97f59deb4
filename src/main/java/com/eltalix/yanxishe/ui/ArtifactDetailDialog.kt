/*
 * A dialog fragment that shows one artifact's title and its markdown content, and can fetch a file
 * made from the artifact. Its view is a ComposeView whose content comes from
 * ArtifactDetailDialogRootContent. The content reads the chat view model's session and keeps a
 * remembered artifact state in step with it through syncArtifactWithSession. The view model comes
 * from a store and factory handed over by two provider objects. newInstance must be used to create
 * the dialog, since it puts the artifact_id argument in place.
 */
package com.eltalix.yanxishe.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.network.ai.AiServiceApi
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.network.model.ArtifactFileDownloadNetData
import com.eltalix.yanxishe.ui.compose.ThinkingColors
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import dev.jeziellago.compose.markdowntext.MarkdownText
import kotlinx.coroutines.launch

/**
 * The artifact of one chat answer, opened from its card: its title and content, taken from the
 * chat's session by the artifact_id argument and kept in step while the answer still streams.
 */
class ArtifactDetailDialog : DialogFragment() {

    /**
     * Built by ArtifactDetailDialogApiServiceFactory on first use, then kept for the dialog's
     * lifetime.
     */
    internal val apiService: AiServiceApi by lazy(ArtifactDetailDialogApiServiceFactory)

    /**
     * ViewModelProvider returns the AIChatViewModel already held in the store the provider gives.
     * Only when the store has none does it build one with the factory, so which instance is used
     * depends on that store.
     */
    internal val chatViewModel: AIChatViewModel by lazy {
        ViewModelProvider(
            ArtifactDetailDialogViewModelStoreProvider(this)(),
            ArtifactDetailDialogViewModelFactoryProvider(this)()
        )[AIChatViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent(ArtifactDetailDialogRootContent(this@ArtifactDetailDialog))
        }
    }

    /**
     * Asks for the artifact's file of the given type: a finished file is opened from its address,
     * one still being made is told to the user; a failed request shows its message.
     */
    fun getArtifactFileDownload(artifactId: String, type: Int) {
        lifecycleScope.launch {
            // Any exception from the request becomes null, so a failed call lands in the else
            // branch. For example, a thrown error gives a null result, a null file and no matching
            // status, so the toast says "下载失败".
            val result = runCatching { requestArtifactFileDownload(artifactId, type) }.getOrNull()
            val file = result?.data
            when {
                // A finished file with a null or empty address does not open. It falls to the else
                // branch and shows the server's error_msg, or the default text.
                file?.file_status == ArtifactFileDownloadNetData.FILE_STATUS_OK && !file.file_url.isNullOrEmpty() ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(file.file_url)))
                file?.file_status == ArtifactFileDownloadNetData.FILE_STATUS_DEALING ->
                    ToastUtils.showShortStatus("文件生成中", ToastUtils.ToastStatus.WARNING)
                else -> ToastUtils.showShortStatus(result?.error_msg ?: "下载失败", ToastUtils.ToastStatus.WARNING)
            }
        }
    }

    /** One entry of the export list; its type is what a click passes on. */
    class ExportItem(val type: Int)

    companion object {
        /** The dialog's content: the artifact's title and content, kept in step with the chat's session. */
        @Composable
        fun renderBottomSheet(dialog: ArtifactDetailDialog) {
            val chatViewModel = dialog.chatViewModel
            // The state starts as null, so the title and content show empty strings until the sync
            // fills them in. remember keeps the state across recompositions.
            val artifact = remember { mutableStateOf<Artifact?>(null) }
            // Keyed on Unit, so the sync starts once when the content enters composition and is
            // cancelled when it leaves.
            LaunchedEffect(Unit) {
                // The cast checks only the list type at run time, not its element type. The
                // messages are read once, when the effect starts.
                @Suppress("UNCHECKED_CAST")
                syncArtifactWithSession(
                    chatViewModel.session,
                    chatViewModel.session.value?.messages as ArrayList<com.eltalix.yanxishe.network.model.HDDRMessage?>?,
                    artifact,
                    dialog
                )
            }
            // The column scrolls vertically, so long content stays reachable inside the dialog.
            Column(
                Modifier.fillMaxWidth().background(ThinkingColors.background).padding(16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(artifact.value?.title ?: "", color = Color.White, fontSize = 16.sp)
                MarkdownText(
                    markdown = artifact.value?.content ?: "",
                    modifier = Modifier.padding(top = 12.dp),
                    style = TextStyle(color = ThinkingColors.textPrimary, fontSize = 14.sp)
                )
            }
        }

        /**
         * Reads the state's current value. A read during composition subscribes the caller to
         * later changes.
         */
        fun getArtifactValue(artifact: MutableState<Artifact?>): Artifact? = artifact.value

        /**
         * Writing the state makes every composable that reads it recompose.
         */
        fun setExpandedValue(expanded: MutableState<Boolean>, value: Boolean) {
            expanded.value = value
        }

        /**
         * The id travels in the fragment's arguments, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(artifactId: String): ArtifactDetailDialog =
            ArtifactDetailDialog().apply { arguments = bundleOf("artifact_id" to artifactId) }
    }
}
