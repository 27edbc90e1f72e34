/*
 * Turns any Throwable from a request into a ResponseException by testing its type in a fixed
 * order, keeping the original as the cause. A ResponseException passes through as it is, and
 * anything unmatched becomes UNKNOWN.
 */
package com.zx.tidalseamodule.api;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求中的各种异常统一成 ResponseException(错误码 + 提示文字)
 */
public class ExceptionHandle {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORD_ERROR = 1002;
    /** 证书出错 */
    public static final int SSL_ERROR = 1005;
    /** 连接超时 */
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseException handleException(Throwable e) {
        // Passing an existing one through keeps its code, so handling the same exception twice
        // gives the same result.
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        } else if (e instanceof HttpException) {
            // HTTP 状态码作为错误码
            return new ResponseException(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Gson and org.json parse failures share one code, e.g. a malformed body yields 1001.
            return new ResponseException(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // A refused connection and a failed host lookup both become 1002.
            return new ResponseException(e, NETWORD_ERROR, "连接失败");
        } else if (e instanceof SSLException) {
            return new ResponseException(e, SSL_ERROR, "证书验证失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseException(e, TIMEOUT_ERROR, "连接超时");
        }
        // A null e fails every instanceof test and also lands here.
        return new ResponseException(e, UNKNOWN, "未知错误");
    }

    /**
     * 交给 View 的 showError 的异常: code 为错误码, getMessage() 为提示文字
     */
    public static class ResponseException extends Exception {
        /**
         * Public and mutable; for HTTP failures it holds the status code, e.g. 404, alongside the
         * 1000-series codes.
         */
        public int code;

        public ResponseException(Throwable throwable, int code) {
            // super(throwable) takes its message from the cause's toString, unlike the
            // three-argument form, which sets the prompt text.
            super(throwable);
            this.code = code;
        }

        public ResponseException(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
        }
    }
}
