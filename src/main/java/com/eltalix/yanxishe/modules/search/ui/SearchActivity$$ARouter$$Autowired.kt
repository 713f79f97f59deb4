/*
 * Copies the search hint, SKU mode and page-from extras from the launching intent into a
 * SearchActivity, keeping each field's current value when the extras or the key are missing.
 */
package com.eltalix.yanxishe.modules.search.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The target must be a SearchActivity, or the cast throws.
        val substitute = target as SearchActivity
        // getString with a default covers an absent key, and the elvis covers an intent with no
        // extras.
        substitute.hintKey = substitute.intent.extras?.getString("search_key", substitute.hintKey) ?: substitute.hintKey
        substitute.mSkuMode = substitute.intent.extras?.getString(SearchActivity.SEARCH_SKU_MODE, substitute.mSkuMode) ?: substitute.mSkuMode
        substitute.pageFrom = substitute.intent.extras?.getString("page_from", substitute.pageFrom) ?: substitute.pageFrom

    }
}
