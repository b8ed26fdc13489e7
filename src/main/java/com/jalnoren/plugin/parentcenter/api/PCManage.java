/*
 * Builds one Retrofit service lazily under a synchronized get(). Gson converts the replies, and
 * the callback executor posts every callback to the main looper, so PCService callbacks may touch
 * views.
 */
package com.jalnoren.plugin.parentcenter.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The parent centre's server: get() gives its requests (PCService), whose answers come back on
 * the main thread.
 */
public class PCManage {

    private static final String BASE_URL = "http://pc.example/";

    private static PCService service;

    public static synchronized PCService get() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // A new Handler is made for each callback, but all of them post to the
                            // same main looper, so callbacks run in the order they are posted.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(PCService.class);
        }
        return service;
    }
}
