package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.studying.entity.net.JoinTeam

/**
 * description ： 加入团队的Item
 */
class StudyingJoinTeamItem(var joinTeam: JoinTeam?) : IBaseMultiItemEntity
