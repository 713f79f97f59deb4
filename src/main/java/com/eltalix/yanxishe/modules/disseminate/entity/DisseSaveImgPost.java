package com.eltalix.yanxishe.modules.disseminate.entity;

/**
 * Body of /spread/save_self_img (DisseApiService.saveSelfImg); no caller sets its fields yet.
 */
public class DisseSaveImgPost {
}
