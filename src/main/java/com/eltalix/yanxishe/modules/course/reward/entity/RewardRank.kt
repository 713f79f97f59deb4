package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

/**
 * 获取打赏排行榜
 */
data class RewardRank(val my_rank: Int, //我的排名
                      val reward_count: Int,
                      val rank_wording: String,//排名文案
                      val my_amount: Int, //我的打赏金额
                      val reward_yanzhi: Int, //老师获赠总阅值
                      val rank_list: List<Rank>
) : Serializable
