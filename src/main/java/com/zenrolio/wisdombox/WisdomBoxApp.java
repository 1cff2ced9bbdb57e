package com.zenrolio.wisdombox;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.zenrolio.wisdombox.esptouch.Constants;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Sets up what the libraries need before the first screen: OkGo with its OkHttpClient. The system
 * property wisdombox.server (e.g. http://127.0.0.1:8090) sends every request to that server with its
 * path kept, and wisdombox.box (e.g. 127.0.0.1) sends the UDP commands for the box to that address.
 */
public class WisdomBoxApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("wisdombox.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        OkGo.getInstance().init(this);
        OkGo.getInstance().setOkHttpClient(builder.build());

        String box = System.getProperty("wisdombox.box");
        if (box != null && !box.isEmpty()) {
            Constants.BROADCAST_IP = box;
        }
    }
}
