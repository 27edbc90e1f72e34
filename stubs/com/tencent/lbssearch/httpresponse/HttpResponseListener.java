// Stand-in for the Tencent place search SDK's HttpResponseListener (com.tencent.lbssearch.httpresponse).
// Part of the place search stand-in: the callbacks as the app implements them.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
