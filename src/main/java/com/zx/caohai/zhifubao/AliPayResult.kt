/*
 * Parses the map returned by the Alipay SDK pay call into fields. It pulls result_code out of the
 * &-separated result string and can strip the quotes around it.
 */
package com.zx.caohai.zhifubao

/**
 * 支付宝返回结果：resultStatus、result、memo，result 中的 result_code
 */
class AliPayResult(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    var resultStatus: String? = null
    var result: String = ""
    var memo: String? = null
    var resultCode: String? = null

    init {
        for (key in rawResult.keys) {
            when (key) {
                "resultStatus" -> resultStatus = rawResult[key]
                "result" -> result = rawResult[key] ?: ""
                "memo" -> memo = rawResult[key]
            }
        }
        // For example, result a=1&result_code="x" with removeBrackets set gives x. If several
        // parts start with result_code, the last one wins.
        for (value in result.split("&")) {
            if (value.startsWith("result_code")) {
                // trim('"') removes only double quotes at either end.
                resultCode = value.substring("result_code=".length).let { if (removeBrackets) it.trim('"') else it }
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
