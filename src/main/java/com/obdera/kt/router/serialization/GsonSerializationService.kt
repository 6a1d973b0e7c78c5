/*
 * Implements ARouter's SerializationService with Gson, converting between JSON text and objects.
 * init must run before any conversion, because every method uses the lateinit Gson that init
 * creates.
 */
package com.obdera.kt.router.serialization

import android.content.Context

import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson

import java.lang.reflect.Type

class GsonSerializationService : SerializationService {
    private lateinit var gson: Gson
    override fun init(context: Context?) {
        gson = Gson()
    }

    override fun <T : Any?> json2Object(text: String?, clazz: Class<T>?): T {
        return gson.fromJson(text, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return gson.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T {
        return gson.fromJson(input, clazz)
    }
}
