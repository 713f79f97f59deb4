package com.eltalix.yanxishe.square.subjecthall;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

/**
 * 广场页面的交互回调
 */
public abstract class IOnSquareItemClick implements IBaseMultiCallBack {
    /**
     * 直播卡片点击
     *
     * @param contentNo            卡片编号
     * @param pageId               所在页面Id
     * @param liveId               直播Id
     */
    public void onLiveCardClick(String contentNo, String pageId,String liveId) {
    }

    /**
     * 点击推荐的课程
     * @param contentNo 卡片编号
     */
    public void onDiscussCourseClick(String contentNo) {
    }

    /**
     * 查看更多
     *
     * @param pageId 页面路由
     * @param type   查看更多的类型
     */
    public void onCheckMoreBtnClick(String pageId, String type) {

    }

    /**
     * 点击讨论的卡片
     *
     * @param cardNo 点击卡片的编号
     */
    public void onDiscussCardClick(String cardNo) {
    }

    /**
     * 推荐话题的点击回调
     */
    public void onRecommendTopicCardClick(String cardNo) {
    }

    /**
     * 点击卡片内容的回调
     *
     * @param pageName    点击页面名称
     * @param cardNo      卡片的编号
     * @param elementName 点击元素名
     * @param itemNo      热榜，推荐课程item编号
     */
    public void onCommonContentClick(String pageName, String cardNo, String elementName, String itemNo) {
    }

    /**
     * Variant that also carries a video tag. Its default is empty and does not forward to the
     * four-argument overload, so a subclass must override the overload its callers actually use.
     */
    public void onCommonContentClick(String pageName, String cardNo, String elementName, String itemNo, String videoTag) {
    }

    /**
     * 广场页面一些元素点击通用事件
     *
     * @param pageName    页面名
     * @param elementName 元素名
     */
    public void onCommonElementClick(String pageName, String elementName) {
    }

    /**
     * Variant with a label name. As above, it does not forward to the two-argument overload.
     */
    public void onCommonElementClick(String pageName, String elementName, String labelName) {
    }

}
