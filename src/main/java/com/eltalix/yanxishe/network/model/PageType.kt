package com.eltalix.yanxishe.network.model

/**
 * Where the user currently is; MENU means the menu is open.
 */
enum class PageType {
    CHAT,// 处于聊天窗口
    AI_TOOLS,// 处于ai工具页面
    SESSION_LIST,// 会话列表
    MODEL_LIST,// 模型列表
    MENU,// 是否展开菜单
}
