/*
 * Marker interface extending Gson's JsonDeserializer, implemented by the default-zero number
 * adapters such as the Integer and Long ones.
 */
package com.eltalix.connect.gson;

import com.google.gson.JsonDeserializer;

public interface NumberJsonAdapter<T> extends JsonDeserializer<T> {
}
