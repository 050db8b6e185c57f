/*
 * Builds Retrofit service proxies for any base URL; all of them share one HTTP client and deliver
 * callbacks through a main-thread executor.
 */
package com.dralador.sharetv.data.networks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services over one shared OkHttp client. Callbacks run on the main thread, where the
 * screens touch their views: Retrofit does so by itself only where it detects Android. Call<String>
 * bodies are read as plain text (scalars, which must come before Gson); every model goes through
 * Gson.
 */
public class ServiceGenerator {
    /**
     * One client for every service, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Posts each callback to the main Looper's queue, so it runs after the current main-thread
     * work and never inline.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * A new Retrofit is built per call; baseUrl must end in a slash, or Retrofit rejects it with
     * IllegalArgumentException.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
