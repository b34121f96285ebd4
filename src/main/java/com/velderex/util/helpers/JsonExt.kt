package com.velderex.util.helpers

import org.json.JSONObject

/**
 * Builds a [JSONObject]: `json { to("action", "read") }`.
 */
fun json(build: JsonObjectBuilder.() -> Unit): JSONObject = JsonObjectBuilder().apply(build).jsonObject

/**
 * Receiver of the [json] block; each [to] call adds one key.
 */
class JsonObjectBuilder {
    val jsonObject = JSONObject()

    /**
     * A null value leaves the key out.
     */
    fun to(key: String, value: Any?) {
        // A repeated key replaces the earlier value.
        jsonObject.put(key, value)
    }
}
