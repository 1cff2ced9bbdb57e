// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback, not served): converts the
// raw OkHttp response on OkHttp's thread and receives the result on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Callback of one request: onSuccess for any HTTP response, onError for a transport failure.
 */
public abstract class AbsCallback<T> {

    /** Turns the raw response into the body; runs on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) {
            e.printStackTrace();
        }
    }
}
