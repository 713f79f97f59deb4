/*
 * Gson adapter for a rich-text list that is carried as a JSON string containing encoded JSON, not
 * as a nested array. Deserialization reads the element as text and parses it again through
 * ApiResponseParser, with RichTextListTypeToken supplying the generic list type. Serialization
 * does the reverse: it encodes the list to text and wraps it in a primitive.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.eltalix.connect.ApiResponseParser
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import java.lang.reflect.Type

class SparkContentJsonAdapter : JsonSerializer<ArrayList<ShareContentRichText>>,
    JsonDeserializer<ArrayList<ShareContentRichText>> {

    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ArrayList<ShareContentRichText> {

        // Missing or JSON null input gives an empty list rather than null.
        if (element == null || element.isJsonNull) {
            return ArrayList()
        }

        val json = element.asString

        return try {
            ApiResponseParser.getInstance().fromJson<ArrayList<ShareContentRichText>>(
                json,
                RichTextListTypeToken().type
            )!!
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }

    }

    override fun serialize(
        src: ArrayList<ShareContentRichText>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null list is written as JSON null, mirroring the null check in deserialize.
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            val json = ApiResponseParser.getInstance().toJson(src)
            JsonPrimitive(json)
        }
    }

    /**
     * The subclass captures the full generic type, which a plain class literal would lose to
     * erasure.
     */
    class RichTextListTypeToken internal constructor() : TypeToken<ArrayList<ShareContentRichText>>()
}
