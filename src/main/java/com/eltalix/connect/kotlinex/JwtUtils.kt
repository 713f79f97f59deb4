package com.eltalix.connect.kotlinex

import android.util.Base64
import org.json.JSONObject

/**
 * Reads the claims of a JSON Web Token (its middle, base64url part) without checking the signature.
 */
object JwtUtils {

    /**
     * The token's claims, or null when the token is empty or not a JWT.
     */
    @JvmStatic
    fun decodePayload(token: String?): JSONObject? {
        val parts = token?.split(".") ?: return null
        if (parts.size < 2) {
            return null
        }
        return try {
            val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            JSONObject(String(Base64.decode(parts[1], flags), Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }
}
