/*
 * Serialises by reflection, walking from the concrete class up to, but not including, JsonObject,
 * so inherited fields appear beside the class's own. Field order in the output is whatever
 * reflection reports, and a nested JsonObject is serialised through the same walk.
 */
package com.kakao.ad.common.json

import org.json.JSONArray
import org.json.JSONObject
import java.util.Currency

/**
 * Base of the tracker's JSON classes: toJson writes each non-null property under its field name
 * (numbers, strings and booleans as they are, a Currency as its code, lists as arrays, nested
 * objects as objects).
 */
abstract class JsonObject {
    fun toJson(): JSONObject {
        val json = JSONObject()
        var type: Class<*>? = javaClass
        while (type != null && type != JsonObject::class.java) {
            for (field in type.declaredFields) {
                // Static and synthetic fields are skipped, so only instance properties are
                // written.
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                field.get(this)?.let { json.put(field.name, toValue(it)) }
            }
            type = type.superclass
        }
        return json
    }

    private fun toValue(value: Any): Any = when (value) {
        is JsonObject -> value.toJson()
        is Currency -> value.currencyCode
        is Collection<*> -> JSONArray(value.filterNotNull().map { toValue(it) })
        else -> value
    }
}
