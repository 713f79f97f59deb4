/*
 * Shows the signed-in user's coin detail list and reloads it from the coin service on each resume
 * and whenever the activity-shared recharge view model emits a success. Both paths subscribe the
 * same lifecycle-bound callback. That callback reports the whole Coin to an optional listener and
 * refills the details list backing the adapter. initView must run before initData, because
 * initData attaches the layout manager and adapter to the RecyclerView found in initView.
 */
package com.eltalix.yanxishe.modules.coin

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import app.coin.api.CoinApi
import app.http.HttpRestManager
import app.http.HttpResultMerger
import account.AccountManager
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.CoinDetail
import com.eltalix.yanxishe.modules.coin.adapter.CoinDetailAdapter
import com.eltalix.yanxishe.modules.coin.bean.net.Coin
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import com.eltalix.yanxishe.person.R
import kotlinx.coroutines.launch

@SuppressLint("ValidFragment")
class CoinDetailFragment : AbsBaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var adapter: CoinDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var coinService: CoinApi? = null
    private var coinCallback: CoinLoadCallback? = null

    /**
     * Scoped to the host activity, so this fragment observes the same payStateFlow that the
     * recharge flow updates.
     */
    private val viewModel : CoinRechargeViewModel by activityViewModels()

    fun setListener(listener: CoinLoadListener?) {
        this.listener = listener
    }

    private var listener: CoinLoadListener? = null
    /**
     * Handed to the adapter in initData, and the callback refills this list in place rather than
     * replacing it.
     */
    private val details = mutableListOf<CoinDetail>()

    override fun bindData() {}

    override fun initData() {
        layoutManager = LinearLayoutManager(mContext)
        recyclerView!!.layoutManager = layoutManager
        adapter = CoinDetailAdapter(mContext, details)
        recyclerView!!.adapter = adapter
        coinService = HttpRestManager.getInstance().createService(CoinApi::class.java)
        coinCallback = CoinLoadCallback()
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_coin_detail)
        // Launched in the view lifecycle's scope, so the collection is cancelled when the
        // fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Reload the coin details whenever the shared recharge state reports success
            viewModel.payStateFlow.collect {
                // Before initData has run, the reload is left to onResume.
                if (it is ApiResponse.Success && coinService != null && coinCallback != null && !TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
                    HttpResultMerger.subscribeWithFlagAndCallback(coinService!!.coinDetail, coinCallback!!.bindLifeCycle(this@CoinDetailFragment), true)
                }
            }
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.person_fragment_coin_detail, null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while a uid is present, so with an empty uid the list keeps whatever it
        // last showed.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            HttpResultMerger.subscribeWithFlagAndCallback(coinService!!.coinDetail, coinCallback!!.bindLifeCycle(this), true)
        }
    }

    override fun bindListener() {}


    inner class CoinLoadCallback : HttpCallback<Coin>() {
        override fun onSuccess(requestCode: Int, data: Coin) {
            // The listener hears every successful load, even one that carries no detail rows.
            listener?.onCoinLoaded(data)
            // A null or empty detail list leaves the previous rows in place instead of clearing
            // them.
            if (data.detail != null && data.detail!!.size > 0) {
                details.clear()
                details.addAll(data.detail!!)
                adapter!!.notifyDataSetChanged()
            }
        }

        /**
         * Failures are ignored, so the list stays as last loaded.
         */
        override fun onFail(requestCode: Int, exception: Throwable) {}
    }

    interface CoinLoadListener {
        fun onCoinLoaded(coin: Coin?)
    }
}
