/*
 * Message base whose payload may arrive either as plain data or as a gzip-compressed,
 * Base64-encoded JSON string in data_compress. Gson fills data_compress through
 * ZipJsonDeserializer, which decodes and decompresses the string, reparses the text as JSON and
 * deserializes it to the field's type. Reading data then prefers that result and falls back to the
 * plain value.
 */
package com.eltalix.yanxishe.modules.tencent.message

import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.JsonAdapter
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.tools.GzipUtils
import java.lang.reflect.Type

open class SuperEltaLixMessageBasic<T> : EltaLixMessageBasic() {
    //优先返回压缩后的数据
    var data: T? = null
        get() {
            return data_compress ?: field
        }

    /**
     * 压缩后的信息
     */
    @JsonAdapter(ZipJsonDeserializer::class)
    var data_compress: T? = null
        private set

    override fun getMsgProtocolType(): MessageProtocol {
        return MessageProtocol.get(type)
    }

    /**
     * 自定义gson解码序列化
     */
    class ZipJsonDeserializer : JsonDeserializer<Any> {
        /**
         * Any failure along the chain, such as a non-string element, bad Base64 or bad gzip, is
         * printed and yields null, so data falls back to the plain field.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
            try {
                if (null == json) {
                    return null
                } else {
                    //base64转码
                    val base64Code = json.asString
                    val bytes = Base64.decode(base64Code, Base64.DEFAULT)
                    //执行解压操作
                    val data = GzipUtils.decompress(bytes)
                    EltaLixLog.logDebug("解码后为-->$data")
                    //转为JsonElement
                    var newElement = JsonParser.parseString(data.toString())
                    return if (context != null) {
                        context.deserialize<Any>(newElement, typeOfT)
                    } else null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
