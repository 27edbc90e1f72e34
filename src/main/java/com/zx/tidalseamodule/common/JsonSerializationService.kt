/*
 * Lets ARouter turn objects into JSON and back through fastjson. Each method hands its input
 * straight to JSON.parseObject or JSON.toJSONString. init needs no setup.
 */
package com.zx.tidalseamodule.common

import android.content.Context
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.fastjson.JSON
import java.lang.reflect.Type

class JsonSerializationService : SerializationService {
    override fun init(context: Context) {
    }

    override fun <T : Any?> json2Object(input: String, clazz: Class<T>): T {
        return JSON.parseObject(input, clazz)
    }

    override fun object2Json(instance: Any): String {
        return JSON.toJSONString(instance)
    }

    /**
     * Takes a reflective Type rather than a Class, so parameterised types such as lists can be
     * parsed.
     */
    override fun <T : Any?> parseObject(input: String, clazz: Type): T {
        return JSON.parseObject(input, clazz)
    }

}
