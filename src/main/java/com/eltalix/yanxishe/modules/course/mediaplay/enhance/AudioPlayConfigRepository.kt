/*
 * Keeps one audio enhancement config in memory, backed by a JSON string in app preferences whose
 * key depends on platform and channel, and refreshes it from the network on a background thread.
 * ensureLoaded reads memory, then preferences. If neither holds a config it starts a bootstrap
 * fetch; otherwise it starts an async refresh, limited to one every 30 seconds. A fetched config
 * with a non-blank version is written to preferences and memory. Registered listeners run on the
 * fetch thread only when the new serialized JSON differs from the cached one.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

import api.AudioEnhanceConfigApi
import appinfo.AppContextHolder
import appinfo.AppInfoUtil
import com.eltalix.connect.JsonUtil
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.connect.ApiResponse as ApiResult
import com.eltalix.yanxishe.modules.course.config.entity.AudioEnhanceConfigNet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import storage.AppPreferences

/**
 * 音频增强配置仓库：负责加载、缓存和通知音频增强配置。
 */
object AudioPlayConfigRepository {
    /**
     * The API proxy is created on first access, which is the first fetch, not when the object is
     * loaded.
     */
    private val apiLazy = lazy { ServiceLocator.getInstance().create(AudioEnhanceConfigApi::class.java) }
    private val api: AudioEnhanceConfigApi
        get() = apiLazy.value

    /**
     * Volatile because the fetch thread writes it while callers on other threads read it.
     */
    @Volatile
    private var cachedConfig: AudioEnhanceConfigNet? = null
    /**
     * Set by compareAndSet in triggerFetch and cleared in the thread's finally block, so at most
     * one fetch runs at a time and a failing fetch still releases it.
     */
    private val fetching = AtomicBoolean(false)
    /**
     * Only async fetches stamp this. It starts at zero, so the first async refresh always passes
     * the 30 second check.
     */
    private val lastAsyncFetchTime = AtomicLong(0)
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * A config parsed from preferences is promoted into memory. An empty string or unparseable
     * JSON returns null and leaves memory empty, so the next call reads preferences again.
     */
    fun getCachedConfig(): AudioEnhanceConfigNet? {
        cachedConfig?.let { return it }
        val cachedJson = AppPreferences.getInstance().getString(cacheKey())
        if (cachedJson.isNullOrEmpty()) return null
        val parsed = parseCachedConfig(cachedJson)
        if (parsed != null) {
            cachedConfig = parsed
        }
        return parsed
    }

    fun ensureLoaded() {
        if (getCachedConfig() != null) {
            refreshIfStale()
            return
        }
        triggerFetch("bootstrap")
    }

    fun refreshIfStale() {
        // 异步刷新至少间隔 30 秒
        if (System.currentTimeMillis() - lastAsyncFetchTime.get() < 30_000) return
        triggerFetch("async")
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    /**
     * Conditions are checked again because the config or the timestamp may have changed since the
     * caller checked. The timestamp is set only after winning the flag. Example: an async fetch at
     * t=0 stamps 0, a call at t=20s returns, and a call at t=31s fetches if no fetch is running.
     */
    private fun triggerFetch(source: String) {
        if (source == "bootstrap" && getCachedConfig() != null) return
        if (source == "async" && System.currentTimeMillis() - lastAsyncFetchTime.get() < 30_000) return
        if (!fetching.compareAndSet(false, true)) return
        if (source == "async") {
            lastAsyncFetchTime.set(System.currentTimeMillis())
        }
        Thread({
            try {
                fetchRemoteAndPersist(source)
            } finally {
                fetching.set(false)
            }
        }, "audio-enhance-$source").start()
    }

    private fun fetchRemoteAndPersist(source: String): AudioEnhanceConfigNet? {
        // runBlocking blocks only the dedicated fetch thread, not the thread that called
        // triggerFetch.
        val response = runBlocking { apiCall(showError = false) { api.getAudioEnhanceConfig() } }
        val config: AudioEnhanceConfigNet? = if (response is ApiResult.Success) {
            response.data
        } else {
            KLog.log("AudioPlayConfigRepo fetch failed source=$source")
            null
        }
        if (config == null) return null
        val version = config.configVersion.orEmpty()
        // A config without a version is dropped, so the previously cached config stays in place.
        if (version.isBlank()) {
            KLog.log("AudioPlayConfigRepo invalid config_version source=$source")
            return null
        }
        persistConfig(config, source)
        return config
    }

    private fun persistConfig(config: AudioEnhanceConfigNet, source: String) {
        // The old value is read before it is overwritten so the two can be compared afterwards.
        val oldConfig = getCachedConfig()
        val oldJson = oldConfig?.let { JsonUtil.getInstance().toJson(it) }
        val newJson = JsonUtil.getInstance().toJson(config)
        val dataFetcher = AppPreferences.getInstance()
        dataFetcher.putString(cacheKey(), newJson)

        cachedConfig = config

        // The comparison uses serialized JSON. An identical refetch still rewrites preferences and
        // memory but notifies no one.
        if (oldJson == newJson) return

        KLog.log("AudioPlayConfigRepo config updated source=$source version=${config.configVersion}")
        notifyListeners()
    }

    private fun notifyListeners() {
        // Each listener runs inside runCatching, so one that throws is logged and the rest still
        // run.
        listeners.forEach { listener ->
            runCatching { listener.invoke() }
                .onFailure { KLog.log("AudioPlayConfigRepo listener error ${it.message}") }
        }
    }

    private fun parseCachedConfig(json: String): AudioEnhanceConfigNet? {
        return runCatching {
            JsonUtil.getInstance().fromJson(json, AudioEnhanceConfigNet::class.java)
        }.onFailure {
            KLog.log("AudioPlayConfigRepo parse cache failed ${it.message}")
        }.getOrNull()
    }

    /**
     * A blank platform becomes "unknown" and a blank channel becomes "default", giving for example
     * "android:unknown:default". A different platform or channel reads a different stored config.
     */
    fun cacheKey(): String {
        val platform = AppInfoUtil.getPlatform(AppContextHolder.getInstance().getContext()).orEmpty().ifBlank { "unknown" }
        val channel = AppInfoUtil.getChannel().orEmpty().ifBlank { "default" }
        return "android:$platform:$channel"
    }
}
