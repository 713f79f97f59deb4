package com.eltalix.connect.kotlinex

import android.util.Base64
import org.json.JSONObject

/**
 * Reads the claims of a JSON Web Token (header.payload.signature) without checking its signature.
 */
object JwtUtils {

    /** The payload's claims, or null when the token is missing or not a readable JWT. */
    @JvmStatic
    fun decodePayload(token: String?): JSONObject? {
        val parts = token?.split(".") ?: return null
        if (parts.size < 2) return null
        return try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }
}
