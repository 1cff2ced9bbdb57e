// Stand-in for OkGo's result model (com.lzy.okgo.model.Response, not served): the HTTP status and
// the converted body of one call, or the transport failure that ended it.
package com.lzy.okgo.model;

/**
 * Result handed to a callback. code() is the HTTP status, or -1 when no response arrived.
 */
public class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(-1, null, exception);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
