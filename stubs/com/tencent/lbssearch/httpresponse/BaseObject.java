// Stand-in for the Tencent place search SDK's BaseObject (com.tencent.lbssearch.httpresponse).
// Part of the place search stand-in: the base of every answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {

    public int status;
    public String message;
}
