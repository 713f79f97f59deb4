/*
 * Shows a paged list of practise answers for the current user, ordered by a sort type that the
 * server supplies. initData fetches the sort options, and their success picks the first option and
 * requests page 0. onLoadMoreRequested then steps pageIndex and requests again. requestAnswerPage
 * checks adapter.isLoading to choose between appending a page and rebuilding the answer models in
 * studyModels. A comment click stores the tapped item in selectedItem. On resume, or on a refresh
 * event, only that item's page is fetched again and its answer is swapped in place.
 * CallBackListener turns item clicks into tracking events tagged with the current sort name.
 */
package com.eltalix.yanxishe.modules.company.modules.study.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.company.api.CompanyApiService
import app.company.api.CompanyCourseApiService
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import app.http.HttpResultMerger
import app.study.model.StudyModelFactory
import account.AccountManager
import analytics.ElementTrack
import analytics.TrackPropertyHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList
import com.eltalix.yanxishe.modules.company.event.HDRefreshStudyDataEvent
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyStudyAdapter
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import callback.HttpCallback

/**
 * 功能描述: 精彩学习成果列表页
 */
class HDCompanyGoodWorkListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initView, which must have run before bindListener dereferences it.
     */
    private lateinit var practiceRecyclerView: RecyclerView
    //筛选项数据
    private var sortData: HDCompanySortDataBean? = null
    //当前筛选类型
    private var sortType = 0
    /**
     * Zero-based page sent with each request. It is incremented before a load-more and rolled back
     * by one when that load-more fails or returns no answers, so the next attempt asks for the
     * same page.
     */
    private var pageIndex = 0
    /**
     * Built at construction time with the inner CallBackListener, so item callbacks read and
     * change this fragment's fields.
     */
    private val adapter = CompanyStudyAdapter(CallBackListener())
    /**
     * Models for the list. The refresh path edits this list and hands it to adapter.setNewData,
     * while the load-more path adds to adapter.data.
     */
    private val studyModels = ArrayList<StudyModel>()
    /**
     * Answer item whose comments the user opened. While non-null, a resume or refresh event
     * re-fetches its page.
     */
    private var selectedItem: CompanyPractiseAnswerItem? = null

    /**
     * 获取当前排序名称
     */
    private fun getOrderName(): String {
        // Scans every option and keeps the last name whose sort_type equals sortType. It returns
        // "" when there is no sort data, the list is empty or nothing matches. Example: options
        // (1,"A"),(2,"B") with sortType 2 give "B".
        val sortData = sortData ?: return ""
        if (sortData.data_list.isNullOrEmpty()) return ""
        var orderName = ""
        for (i in sortData.data_list.indices) {
            if (sortType == sortData.data_list[i].sort_type) {
                orderName = sortData.data_list[i].sort_name
            }
        }
        return orderName
    }

    override fun initData() {
        // The answer request is chained from the sort-data success, so if that request fails or
        // returns no options, no answers ever load.
        loadSortData()
    }


    override fun onResume() {
        super.onResume()
        // Refreshes only the answer last opened for comments; returns at once when none is
        // selected.
        fetchSelectedAnswer()
    }

    /**
     * 绑定监听器
     */
    override fun bindListener() {
        // Registers this fragment as the adapter's load-more listener against the recycler view.
        practiceRecyclerView.let {adapter.setOnLoadMoreListener(this@HDCompanyGoodWorkListFragment, it) }

        // Both subscriptions are bound to this fragment's lifecycle. Both run the same
        // single-answer refresh, not a full reload.
        RxBus.getInstance().observeEvents(HDRefreshStudyDataEvent::class.java)
                .subscribe(object : EventReceiver<HDRefreshStudyDataEvent>() {
                    override fun onReceive(event: HDRefreshStudyDataEvent) {
                        //处理刷新
                        fetchSelectedAnswer()
                    }
                }.bindComponent(this))

        RxBus.getInstance().subscribeIntent(object : EventReceiver<Intent>() {
            /**
             * 重载方法.
             *
             * @param intent 事件.
             */
            override fun onReceive(intent: Intent) {
                // Other broadcast intents are ignored.
                if ("ORDER_ACTION_REFRESH_MAIN_HOME" == intent.action) {
                    fetchSelectedAnswer()
                }
            }
        }.bindComponent(this))
    }

    /**
     * 加载排序项数据
     */
    private fun loadSortData() {
            // Requests the "topic_answer" filter options. onFail is empty, so a failure leaves the
            // page with no answers.
            HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService::class.java)
                .getFilterData("topic_answer"), object : HttpCallback<HDCompanySortDataBean>() {
            override fun onSuccess(code: Int, data: HDCompanySortDataBean?) {
                //处理排序项数据
                if (data != null && data.data_list != null && data.data_list.isNotEmpty()) {
                    sortData = data
                    // Reached only with a non-empty list, so the first option becomes the active
                    // sort.
                    sortType = sortData?.data_list?.get(0)?.sort_type ?: 1
                    requestAnswerPage()
                }
            }

            override fun onFail(code: Int, throwable: Throwable) {
            }

        }.bindLifeCycle(this))
    }

    /**
     * 移除回答卡片数据
     */
    private fun removeAnswerCardModels() {
        // Drops every model of type 101 or 102 and keeps all other types. The explicit iterator
        // allows removal during traversal without a ConcurrentModificationException.
        if (CollectionUtils.isEmpty(studyModels)) {
            return
        }
        val iterator = studyModels.iterator()
        while (iterator.hasNext()) {
            val type = iterator.next().type
            if (type == 101 || type == 102) {
                iterator.remove()
            }
        }
    }

    /**
     * 是否已包含回答列表相关的卡片数据
     */
    private fun hasAnswerCards(): Boolean {
        // True as soon as any model has type 102 or 1020. The load-more path uses it to decide
        // whether a sort title model must still be added.
        if (CollectionUtils.isEmpty(studyModels)) {
            return false
        }
        var containCards = false
        for (model in studyModels) {
            val type = model.type
            if (type == 102 || type == 1020) {
                containCards = true
                break
            }
        }
        return containCards
    }

    /**
     * Linear search over type-101 models whose data is a CompanyPractiseAnswerItem with a non-null
     * answer. It returns the first item with a matching answer_id, or null.
     */
    private fun findPractiseItem(answerId: Int): CompanyPractiseAnswerItem? {
        if (CollectionUtils.isEmpty(studyModels)) {
            return null
        }
        for (model in studyModels) {
            if (model.type == 101) {
                val item = model.getData(model.type)
                if (item is CompanyPractiseAnswerItem && item.practiseAnswer != null) {
                    if (item.practiseAnswer.answer_id == answerId) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Swaps the answer object inside the existing item and redraws the whole list. Does nothing
     * for a null answer or an id not currently in studyModels.
     */
    private fun updatePractiseAnswer(answer: PractiseAnswer?) {
        answer ?: return
        val item = findPractiseItem(answer.answer_id) ?: return
        item.practiseAnswer = answer
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取回答列表
     */
    private fun requestAnswerPage() {
        // Needs loaded sort data; calls made before it arrives (e.g. an early order change) are
        // dropped.
        val sortData = sortData ?: return
        if (CollectionUtils.isEmpty(sortData.data_list)) return

        // Sends uid2, three fixed zeros, the active sortType and the current pageIndex.
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(CompanyCourseApiService::class.java)
                .getPractiseAnswersBySemester(AccountManager.getInstance().uid2, 0, 0, 0, sortType, pageIndex),
                object : HttpCallback<PractiseAnswerList>() {
                    override fun onSuccess(code: Int, answerList: PractiseAnswerList?) {
                        // isLoading marks a response to onLoadMoreRequested. Otherwise it answers
                        // the first load or a sort change and takes the refresh branch.
                        if (adapter.isLoading) {
                            //加载更多，加有数据就增加，无数据时加载完成
                            if (!hasAnswerCards() && answerList != null && !CollectionUtils.isEmpty(answerList.answers)) {
                                // Adds a sort title model only when no cards of type 102/1020
                                // exist yet and this page has answers.
                                studyModels.add(StudyModelFactory.createSortTitleModel(this@HDCompanyGoodWorkListFragment.sortData, sortType))
                            }
                            appendAnswerList(answerList)
                        } else {
                            //刷新
                            removeAnswerCardModels()
                            if (answerList != null && !CollectionUtils.isEmpty(answerList.answers)) {
                                studyModels.add(StudyModelFactory.createSortTitleModel(this@HDCompanyGoodWorkListFragment.sortData, sortType))
                            }
                            studyModels.addAll(StudyModelFactory.createPractiseAnswerModels(answerList?.answers, routerPath, false, pageIndex))
                            adapter.setNewData(studyModels)
                            // Lets the adapter turn load-more off when the first page does not
                            // fill the screen.
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }

                    override fun onFail(code: Int, throwable: Throwable) {
                        if (adapter.isLoading) {
                            //加载更多失败,显示错误
                            adapter.loadMoreFail()
                            // Restores the page number so a retry re-requests it. A failed refresh
                            // changes nothing.
                            pageIndex -= 1
                        } }

                })
    }

    /**
     * 获取选择的回答，增量更新
     */
    private fun fetchSelectedAnswer() {
        // No selected item means no pending refresh.
        if (selectedItem == null) return
        val sortData = sortData ?: return
        if (CollectionUtils.isEmpty(sortData.data_list)) return

        // Re-requests only the page recorded on the selected item, using the current sortType.
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(CompanyCourseApiService::class.java)
                .getPractiseAnswersBySemester(AccountManager.getInstance().uid2, 0, 0, 0, sortType, selectedItem!!.pageIndex),
                object : HttpCallback<PractiseAnswerList>() {
                    override fun onSuccess(code: Int, answerList: PractiseAnswerList?) {
                        // The answer is matched by answer_id on the returned page. selectedItem is
                        // cleared whenever the page has answers, even if no id matched. An empty
                        // or failed response keeps it, so the next resume retries.
                        if (answerList != null && !CollectionUtils.isEmpty(answerList.answers) && selectedItem != null && selectedItem!!.practiseAnswer != null) {
                            for (i in answerList.answers.indices) {
                                if (selectedItem!!.practiseAnswer!!.answer_id == answerList.answers[i].answer_id) {
                                    updatePractiseAnswer(answerList.answers[i])
                                    break
                                }
                            }
                            selectedItem = null
                        }
                    }

                    override fun onFail(code: Int, throwable: Throwable) {

                    }

                })
    }

    /**
     * Increments first, so requestAnswerPage asks for the next page while adapter.isLoading routes
     * the result to the load-more branch.
     */
    override fun onLoadMoreRequested() {
        pageIndex += 1
        requestAnswerPage()
    }

    /**
     * 新增回答列表页数据
     *
     * @param answerList
     */
    private fun appendAnswerList(answerList: PractiseAnswerList?) {
        if (answerList == null) return
        // An empty load-more page ends paging and restores the index. Example: page 3 returns
        // nothing, so loadMoreEnd is called and pageIndex goes back to 2.
        if (adapter.isLoading && CollectionUtils.isEmpty(answerList.answers)){
            adapter.loadMoreEnd()
            pageIndex -= 1
            return
        }
        //处理分页数据
        if (adapter.isLoading) {
            // pageIndex is passed to the factory with the answers, and fetchSelectedAnswer later
            // re-requests the page stored on an item.
            adapter.data.addAll(StudyModelFactory.createPractiseAnswerModels(answerList.answers,
                    routerPath, false, pageIndex))
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent and attachToRoot false, so the container's layout params are
        // not applied to the root.
        return inflater.inflate(R.layout.fragment_company_good_work_list, null, false)
    }

    override fun initView(rootView: View) {
        practiceRecyclerView = rootView.findViewById(R.id.rv_practice)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        practiceRecyclerView.layoutManager = layoutManager
        practiceRecyclerView.adapter = adapter
        // 1dp divider with 16dp side margins; isFirstPosition decides visibility per position.
        practiceRecyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                        .visibilityProvider { position: Int, parent: RecyclerView -> //第一个不显示分割线，其余显示
                            isFirstPosition(position, parent)
                        }
                        .size(ScreenUtils.getInstance().dp2px(1f))
                        .margin(ScreenUtils.getInstance().dp2px(16f))
                        .color(practiceRecyclerView.resources.getColor(R.color.HD_grey04))
                        .build())
    }

    /**
     * True only for adapter position 0.
     */
    private fun isFirstPosition(position: Int, parent: RecyclerView): Boolean = 0 == position

    @Suppress("DEPRECATION")
    private inner class CallBackListener: SimplePracticeCallBack(), IOnTopicAnswerFeedBackClick, ITrackPageProperties {

        override fun onVideoClick(contentNo: String) {
            sendPractiseEvent("视频", "话题回答", contentNo)
        }

        override fun onContentClick(contentNo: String) {
            sendPractiseEvent("", "话题回答", contentNo)
        }

        /**
         * Besides tracking, it remembers the item so onResume can refresh it. If contentNo is not
         * numeric, the previous selection stays; an unknown id sets it to null.
         */
        override fun onCommentClick(contentNo: String) {
            sendPractiseEvent("评论", "话题回答", contentNo)
            //记录选中的回答，页面恢复时刷新
            try {
                selectedItem = findPractiseItem(Integer.parseInt(contentNo))
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }

        override fun onLikeClick(actionDesc: String, contentNo: String) {
            sendPractiseEvent(actionDesc, "话题回答", contentNo)
        }

        override fun onRewardClick(contentNo: String) {
            sendPractiseEvent("赞赏", "话题回答", contentNo)
        }

        override fun onPictrueClick(contentNo: String) {
            sendPractiseEvent("图片", "话题回答", contentNo)
        }

        override fun onAuthorClick(userId: String) {
            sendPractiseEvent("", "头像", userId)
        }

        override fun onContentExpand(isExpand: Boolean, contentNo: String) {
            sendPractiseEvent(if (isExpand) "展开" else "收起", "话题回答", contentNo)
        }

        override fun getPageId(): String? =
                TrackPropertyHelper.getPageId(this)

        override fun getViewTabName(): String? =
                TrackPropertyHelper.getPageType(this)

        /**
         * order must be numeric, since parseInt here is not guarded. Only a real change resets to
         * page 0 and reloads, and that response takes the refresh branch because no load-more is
         * in progress.
         */
        override fun onOrderChanged(order: String) {
            super.onOrderChanged(order)

            if (sortType != Integer.parseInt(order)) {
                sortType = Integer.parseInt(order)
                pageIndex = 0
                requestAnswerPage()
            }
        }

        override fun onPageTypeChanged(pageType: Int) {
            super.onPageTypeChanged(pageType)
        }

        override fun getSearchKey(): String? =
                TrackPropertyHelper.getPageName(this)

        override fun onReset(bundle: Int) {}

        /**
         * Tags the event with the name of the active sort option.
         */
        override fun getEventProperties(eventProperties: EventProperties): EventProperties {
            eventProperties.put("module", getOrderName())
            return eventProperties
        }

        /**
         * answer_id and request_id are added only for "话题回答" content; content_no and module are
         * always set.
         */
        override fun onGoodAnswerInnerClick(contentType: String, contentNo: String, requestId: String) {
            val properties = EventProperties()
            properties.put("page_id", routerPath)
            properties.put("content_type", contentType)
            if (TextUtils.equals("话题回答", contentType)) {
                properties.put("answer_id", contentNo)
                properties.put("request_id", requestId)
            }
            properties.put("content_no", contentNo)
            properties.put("module", getOrderName())
            ElementTrack.trackElementClick(properties)
        }

        /**
         * Filter tab clicks carry the tab name under the fixed module "筛选项".
         */
        override fun onPracticeTabClick(position: Int, tabName: String) {
            val properties = EventProperties()
            properties.put("page_id", routerPath)
            properties.put("element_name", tabName)
            properties.put("module", "筛选项")
            ElementTrack.trackElementClick(properties)
        }
    }

    /**
     * 发送埋点
     *
     * @param studyElementContentType
     * @param studyPageContentType
     * @param answerId
     */
    private fun sendPractiseEvent(studyElementContentType: String, studyPageContentType: String, answerId: String) {
        // Uses a fixed page_id and the legacy tracker, whereas onGoodAnswerInnerClick and
        // onPracticeTabClick send routerPath through ElementTrack.
        val properties = EventProperties().apply {
            put("page_id", "/business/playback")
            put("element_name", studyElementContentType)
            put("module", getOrderName())
            put("content_type", studyPageContentType)
            put("content_no", answerId)
        }
        EventTracker.trackElementClickLegacy(properties)
    }

    /**
     * Empty: data arrives through the request chain started in initData.
     */
    override fun bindData() {
    }
}
