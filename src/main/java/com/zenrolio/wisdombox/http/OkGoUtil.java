/*
 * Wraps the OkGo library's get, post, put, delete and file-download builders. Each call attaches a
 * cancel tag, the caller's parameters and a "token" header, then relays the outcome to the
 * caller's callback. The four string methods also set a JSON Content-Type header and forward only
 * onSuccess and onError, so hooks such as onStart or onFinish overridden in the passed callback
 * are never invoked by these wrappers. The tag links requests to cancalRequest, which cancels
 * requests sent under it.
 */
package com.zenrolio.wisdombox.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;

public class OkGoUtil {

    /**
     * get请求
     */
    public static void getRequets(
            String url,
            Object tag,
            String token,
            Map<String, String> params,
            StringCallback callback) {
        // The builder steps run in order and execute is asynchronous, so this method returns
        // before either callback fires; the token travels as a header literally named "token".
        OkGo.<String>get(url)
                .tag(tag)
                .params(params)
                .headers("Content-Type", "application/json; charset=utf-8")
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onError(response);
                        // The caller receives the same Response object, so response.body() holds
                        // the server's text as decoded by StringCallback.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(response);
                    }
                });
    }

    //    post
    public static void postRequest(
            String url,
            Object tag,
            String token,
            Map<String, String> params,
            StringCallback callback) {
        // Identical to getRequets except for the HTTP method; the parameters go through OkGo's
        // params map rather than a serialized body.
        OkGo.<String>post(url)
                .tag(tag)
                .params(params)
                .headers("Content-Type", "application/json; charset=utf-8")
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onError(response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(response);
                    }
                });
    }

    //    put头
    public static void putRequest(
            String url,
            Object tag,
            String token,
            Map<String, String> params,
            StringCallback callback) {
        // Same chain again with PUT; deleteRequest below repeats it with DELETE.
        OkGo.<String>put(url)
                .tag(tag)
                .params(params)
                .headers("Content-Type", "application/json; charset=utf-8")
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onError(response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(response);
                    }
                });

    }

    //    delete头
    public static void deleteRequest(
            String url,
            Object tag,
            String token,
            Map<String, String> params,
            StringCallback callback) {
        OkGo.<String>delete(url)
                .tag(tag)
                .params(params)
                .headers("Content-Type", "application/json; charset=utf-8")
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onError(response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(response);
                    }
                });

    }

    //  下载带头文件
    public static void downLoad(String url, Object tag, String token, FileCallback callback) {
        // Conversion is done by a default FileCallback, so the location the file is written to is
        // chosen by that class, not by the caller's callback. Only the token header is sent, with
        // no parameters or Content-Type.
        OkGo.<File>get(url)
                .tag(tag)
                .headers("token", token)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Unlike the error path, success goes straight to the caller without
                        // calling the superclass first.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callback.onError(response);
                    }
                });
    }


    //取消请求
    public static void cancalRequest(Object tag) {
        // Cancels by tag, so the same tag object given to a request method must be passed here to
        // reach that request; requests sent under other tags keep running.
        OkGo.getInstance().cancelTag(tag);
    }


}
