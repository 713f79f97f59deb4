/*
 * Shows a message's artifact as a tappable card and can open its detail dialog on its own while
 * the artifact is still streaming. One remembered callback opens ArtifactDetailDialog. A launched
 * effect and the card's click handler both use it. A state map records which artifact ids have
 * been opened, so automatic opening happens at most once per id while this composable stays in
 * composition.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.ui.ArtifactDetailDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ArtifactContentScreen(message: HDDRMessage) {
    val artifact = message.artifact
    // Nothing is drawn when the message has no artifact or the artifact has no id, so the later
    // non-null assertions on artifact_id hold.
    if (artifact != null && artifact.artifact_id != null) {

        val context = LocalContext.current
        // Held with remember, not saved state, so it resets if the card leaves composition or is
        // recreated.
        val showedArtifactIds = remember { mutableStateMapOf<String, Boolean>() }
        // Rebuilt only when the artifact id changes, so the card and the effect share one callback
        // per id.
        val showArtifactDialog: (Boolean) -> Unit = remember(artifact.artifact_id) {
            { oldMessage ->
                if (context is FragmentActivity) {
                    val manger = context.supportFragmentManager
                    // The fixed tag blocks a second dialog while one is already attached, whether
                    // it was opened by a click or by the effect.
                    if (manger.findFragmentByTag("ArtifactDetailDialog") == null) {
                        // Every caller here passes true, so each successful open marks the id and
                        // stops later automatic opens.
                        if (oldMessage) {
                            showedArtifactIds[artifact.artifact_id!!] = true
                        }
                        ArtifactDetailDialog.newInstance(artifact.artifact_id!!)
                            .show(manger, "ArtifactDetailDialog")
                    }
                }
            }
        }

        // Restarts each time the streamed content changes. For example, content "a" then "ab" on
        // an incomplete message opens the dialog on "a" and records the id, so the run on "ab" is
        // skipped. A message that is already complete never auto-opens.
        LaunchedEffect(key1 = artifact.content) {
            if (artifact.content.isNotEmpty()) {
                //收到消息展示后，不展示该消息的卡片弹窗
                if (!showedArtifactIds.containsKey(artifact.artifact_id) && !message.isComplete) {
                    // Fragment transactions must run on the main thread.
                    withContext(Dispatchers.Main) {
                        showArtifactDialog(true)
                    }
                }
            }
        }

        Row(modifier = Modifier
            .background(
                ThinkingColors.textPrimary,
                RoundedCornerShape(24.dp)
            )
            .fillMaxWidth()
            .height(82.dp)
            .clickable {
                // A tap can reopen the dialog at any time, subject only to the tag check.
                showArtifactDialog(true)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Box(modifier = Modifier
                .background(
                    Color(0xFF222222),
                    RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 0.dp,
                        bottomStart = 24.dp,
                        bottomEnd = 0.dp
                    )
                )
                .size(82.dp),
                contentAlignment = Alignment.Center) {
                // Uses the artifact's own completion flag, not the message's, to pick between a
                // spinner and a static icon.
                if (!artifact.isComplete) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = ThinkingColors.primary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_hddr_artifict),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // A missing title shows as blank text rather than failing.
                Text(text = artifact.title ?: "", color = Color.White, fontSize = 16.sp)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = "点击打开案例报告", color = Color(0xCCFFFFFF), fontSize = 14.sp)

            }
        }
    }
}
