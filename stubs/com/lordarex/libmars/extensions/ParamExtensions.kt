// Stand-in for the libmars request-parameter extensions (not served by any registry): an object's
// non-null fields, superclasses included, as query parameters.
package com.lordarex.libmars.extensions

import java.lang.reflect.Modifier

fun Any.toParamsMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    var type: Class<*>? = javaClass
    while (type != null && type != Any::class.java) {
        for (field in type.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
            field.isAccessible = true
            val value = field.get(this) ?: continue
            map.putIfAbsent(field.name, value.toString())
        }
        type = type.superclass
    }
    return map
}

fun Any.toParamMap(): Map<String, String> = toParamsMap()
