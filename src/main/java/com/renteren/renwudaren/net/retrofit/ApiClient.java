/*
 * Builds the app's single Retrofit instance on first use and returns that same instance
 * afterwards. An OkHttp interceptor adds the Authorization header to each request, Gson parses the
 * replies, and an executor moves every callback onto the main thread, so RetrofitCallback methods
 * may touch views.
 */
package com.renteren.renwudaren.net.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.MyApp;
import com.renteren.renwudaren.service.BaseService;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance. Its base URL is the string resource base_url, every request carries
 * BaseService's authHeader as Authorization once one is set, and callbacks run on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * synchronized stops two first callers from each building a client.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // authHeader is read on every request rather than at build time, so a
                            // header set after login applies to later calls. While it is null,
                            // requests go out without the header.
                            String authHeader = BaseService.getInstance().authHeader;
                            if (authHeader != null) {
                                request = request.newBuilder().header("Authorization", authHeader).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Relative paths such as api/user/login resolve against base_url, which Retrofit
            // requires to end in a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
