/*
 * Builds the body of a dialog for choosing a user to @-mention: a title bar with a close icon,
 * then a scrolling list of users. atUserListDialogContent lays out the header and hands each list
 * entry, along with the same optional callback, to itemUser. Tapping a row reports that AtUser,
 * and the close icon reports null. When no callback is given, taps do nothing.
 */
package com.eltalix.yanxishe.modules.chat.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.entity.AtUser

@Composable
fun atUserListDialogContent(atUserList: List<AtUser>,click:((AtUser?)->Unit)? = null){

    // The height is fixed at 400dp, so the LazyColumn scrolls inside whatever space the divider
    // and header leave.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp)
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Divider(color = colorResource(id = R.color.HD_grey04), thickness = 1.dp)

        // Both children are aligned to the bottom, and the Box wraps the taller one. This keeps
        // the title centred and the 24dp close icon at the right edge, sharing one baseline area.
        Box(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 12.dp),contentAlignment = Alignment.TopStart){

            Text(text = stringResource(id = R.string.text_select_at_someone),
                color = colorResource(id = R.color.grey01),
                    modifier = Modifier.align(Alignment.BottomCenter),
                fontSize = 16.sp, fontWeight = FontWeight.Bold)


            // Closing reports null: no user selected
            Image(painter = painterResource(id = R.mipmap.ic_close_black),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp)
                    .align(Alignment.BottomEnd)
                    .clickable { click?.invoke(null) }
            )

        }


        LazyColumn(modifier = Modifier.padding(horizontal = 12.dp)){
            // Rows are generated by index over the list size, so an empty list shows only the
            // divider and header.
            items(atUserList.size){
                index->
                itemUser(atUserList[index],click)
            }
        }

    }
}


@Composable
fun itemUser(user:AtUser,click:((AtUser?)->Unit)? = null){
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .clickable {
                // Passes the row's own non-null user, so a null argument to the callback can only
                // come from the close icon.
                click?.invoke(user)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // head_img is null when user_basic_obj is null. The default avatar is handed over as the
        // placeholder.
        val headImg = user.user_basic_obj?.head_img
        NetImageWithPlaceholder(headImg,"",modifier = Modifier
            .size(32.dp)
            .clip(CircleShape), placeholder = painterResource(id = R.mipmap.ic_default_avatar)
        )

        // A missing basic object gives an empty name, but the row still shows and can be tapped.
        val user_name = user.user_basic_obj?.user_name ?: ""

        Text(text = user_name,
            color = colorResource(id = R.color.grey01),
            fontSize = 16.sp, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp)
                .align(Alignment.CenterVertically))

    }
}
