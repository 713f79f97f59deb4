/*
 * Holds a title, image, button text and page URL for a prompt; count_down is its only mutable
 * field.
 */
package com.eltalix.yanxishe.modules.main.entity

import com.eltalix.yanxishe.modules.shortVideo.bean.Img
import java.io.Serializable

data class HDNewUserXFormData (val title:String?, val img:Img?, var count_down:Int,val btn_text:String?,val page_url:String?):Serializable
