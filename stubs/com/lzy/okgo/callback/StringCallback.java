// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback.StringCallback, not served): hands on
// the response body as text.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Callback whose body is the response text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
