/*
 * Builds a share card that stacks several notes into one Compose layout.
 * HDCourseShareMultiNoteContentView reads shareWayInfo.common_share_info and shows the user header
 * first. It then shows, for each note group, an optional video title followed by its notes, and
 * ends with the related-object block. Each note is drawn by courseStrawberryItem when relate_type
 * is 1 and by noteContentItem when it is 2, 3 or 4. HDCourseShareMultiNoteContentViewWithQr wraps
 * that content with a drawable background and an optional QR footer inside rememberCaptureBitmap,
 * and returns that call's result.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.note.entity.net.MyNoteInfo
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R

/**
 * @description  多笔记合成一张分享卡片
 */

@Composable
fun HDCourseShareMultiNoteContentView(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo
) {
    // The border colour is ARGB, with alpha 0x4C (about 30%) over a pale orange; the 16dp padding
    // sits inside the border.
    Column(
        modifier = modifier
            .border(1.dp, Color(0x4CFFD8A3), RoundedCornerShape(4.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null common_share_info skips the user header and every note group; the related-object
        // block below reads the same field again, so it is skipped as well.
        shareWayInfo.common_share_info?.let {
            ShareUserInfoView(
                modifier = Modifier,
                it
            )
            // A null note_groups shows no groups; each group gets its own 32dp top gap, even when
            // its title renders nothing.
            it.note_groups?.forEach { item ->
                Box(
                    modifier = Modifier.padding(top = 32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null or empty title renders no text, but the padded Box is still emitted,
                    // so the 32dp gap remains.
                    item.video_title?.let { title ->
                        if (title.isNotEmpty()) {
                            Text(
                                modifier = Modifier.padding(top = 12.dp, bottom = 15.dp),
                                text = title,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }
                }
                //只展示类型 1~4 的笔记
                val noteList = item.note_list?.filter { note ->
                    note.relate_type in listOf(1, 2, 3, 4)
                }
                // Dividers go only between notes: index 0 gets none, so three notes give two
                // dividers. The index counts the filtered list, so a dropped note never leaves an
                // extra divider.
                noteList?.forEachIndexed { index, noteInfo ->
                    if (index != 0) {
                        Divider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = Color(0x19FFFFFF),
                            thickness = 1.dp
                        )
                    }
                    // After the filter above only 1 to 4 reach here; the empty else keeps the when
                    // exhaustive over Int.
                    when (noteInfo.relate_type) {
                        1 -> {
                            courseStrawberryItem(noteInfo)
                        }

                        2, 3, 4 -> {
                            noteContentItem(noteInfo)
                        }

                        else -> {}
                    }
                }
            }
        }
        // Placed after all note groups, so it always sits at the bottom of the card; the
        // background fills the width between the outer 32dp gap and the inner 12dp padding.
        shareWayInfo.common_share_info?.relate_obj_info?.let {
            ShareRelateObjInfoUi(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp)
                    .background(Color(0x19FFFFFF), RoundedCornerShape(4.dp))
                    .padding(12.dp),
                it
            )
        }
    }
}

/**
 * Returns whatever rememberCaptureBitmap gives back for this content, typed as a nullable function
 * that yields a nullable Bitmap, so callers must handle null at both levels.
 */
@Composable
fun HDCourseShareMultiNoteContentViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo
): (() -> Bitmap?)? {
    return rememberCaptureBitmap(
        content = {
            val context = LocalContext.current
            val bgImg = remember {
                // remember keeps the same Drawable across recompositions instead of loading it
                // again each time this content recomposes.
                ContextCompat.getDrawable(context, R.drawable.share_course_note_bg)
            }
            Column(
                modifier = modifier
                    .drawBehind {
                        // A missing drawable just leaves the card without a background; nothing
                        // else depends on it.
                        bgImg?.let {
                            // Bounds are reset on every draw to the current layout size, so the
                            // background stretches to whatever height the notes produce; the Float
                            // sizes are truncated to Int pixels.
                            it.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                            it.draw(drawContext.canvas.nativeCanvas)
                        }
                    }
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth lets the inner card use the full width left after the 16dp side
                // padding of this Column.
                HDCourseShareMultiNoteContentView(
                    Modifier.fillMaxWidth(),
                    shareWayInfo
                )
                // The footer appears only when qr_code_info is present; the dp and sp values are
                // passed positionally to BottomInvitationUi.
                shareWayInfo.qr_code_info?.let {
                    BottomInvitationUi(
                        it,
                        Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        44.dp,
                        50.dp,
                        20.sp,
                        12.sp
                    )
                }
            }
        }
    )
}

/**
 * Layout for relate_type 1: a dot beside a single-line relate_content pill, with the note content
 * below it.
 */
@Composable
private fun courseStrawberryItem(
    note: MyNoteInfo
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        color = Color(0xFFFBDCB6),
                        RoundedCornerShape(3.dp),
                    )
            )
            // A null relate_content still shows an empty pill here, unlike noteContentItem, which
            // hides the box.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
                    .background(Color(0x19FFFFFF), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                text = note.relate_content ?: "",
                color = Color.White,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The 14dp start inset equals the 6dp dot plus the 8dp gap, so the content lines up with
        // the pill's left edge.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 7.dp),
            text = note.content ?: "",
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Justify,
            lineHeight = 26.sp
        )
    }
}

/**
 * Layout for relate_type 2 to 4: the note content comes first beside the dot, and relate_content
 * follows below as a quoted box.
 */
@Composable
private fun noteContentItem(note: MyNoteInfo) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row aligns to Top, so 9dp of padding puts the dot's centre 12dp down, near the
            // middle of the first 26sp line at default font scale.
            Box(
                modifier = Modifier
                    .padding(top = 9.dp)
                    .size(6.dp)
                    .background(
                        color = Color(0xFFFBDCB6),
                        RoundedCornerShape(3.dp),
                    )
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
                text = note.content ?: "",
                color = Color.White,
                fontSize = 16.sp,
                lineHeight = 26.sp
            )
        }
        // Null or empty relate_content drops the quote box entirely, so the note shows only its
        // content line.
        if (!note.relate_content.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = 7.dp)
                    .background(Color(0x19FFFFFF), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                text = note.relate_content ?: "",
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Justify,
                lineHeight = 24.sp
            )
        }
    }
}
