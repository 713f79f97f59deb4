/*
 * Draws a horizontal row of round teacher avatars with names, where tapping one marks it selected.
 * TeacherView reads the selected position from the view model's selectedIndex, marks the item
 * whose list position matches, and sends taps back through setSelectedIndex. The selection
 * therefore lives in the view model, and the row only redraws from it. TeacherTabItemView holds no
 * state and draws whatever flag and click handler it is given.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo

@Composable
private fun TeacherTabItemView(teacher :TeacherInfo, isSelected: Boolean, onClick: () -> Unit){

    Column(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The 54dp circle around the 48dp avatar leaves (54 - 48) / 2 = 3dp on each side, so the
        // 3dp selection ring fits around the image without covering it. When the item is not
        // selected, the border has zero width and a transparent color, so nothing is drawn.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape) // 首先裁剪内容为圆形
                .border(
                    width = if (isSelected) 3.dp else 0.dp,
                    color = if (isSelected) colorResource(id = R.color.yellow_100) else Color.Transparent,
                    shape = CircleShape
                )
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            NetImageWithPlaceholder(
                url = teacher.teacher_head_image,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        // The width cap matches the avatar, so a long name is cut to one line with an ellipsis
        // instead of widening the item.
        Text(
            modifier = Modifier.sizeIn(maxWidth = 48.dp).padding(top = 4.dp) ,
            text = teacher.teacher_name,
            color = colorResource(id = R.color.grey01),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun TeacherView(teachers: List<TeacherInfo>, viewModel: RewardViewModel) {
    // Collecting as state makes the row recompose whenever the view model changes the selected
    // index.
    val selectedIndex by viewModel.selectedIndex.collectAsState()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF8F8F8)),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Selection is matched by list position, not by teacher. If the list is reordered, the
        // same index marks whichever teacher now sits there, and an index past the end marks none.
        items(teachers.size) { index ->
            TeacherTabItemView(
                teacher = teachers[index],
                isSelected = index == selectedIndex,
                onClick = { viewModel.setSelectedIndex(index) })
        }
    }
}
