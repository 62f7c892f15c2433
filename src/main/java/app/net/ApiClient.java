/*
 * Builds one shared Retrofit on first use of the class, over an OkHttp client that adds a token
 * header to each request and waits at most 15 seconds to connect, read or write. It then hands out
 * API implementations through the singleton instance. Any exception thrown in the static block
 * surfaces as an ExceptionInInitializerError on first access.
 */
package app.net;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one Retrofit built once in the static block; create returns proxy implementations of API
 * interfaces backed by it.
 */
public final class ApiClient {

    public static final Retrofit retrofit;
    public static final ApiClient instance;

    @SuppressWarnings("unchecked")
    public final <T> T create(@NotNull Class<T> service) {
        // Only plain interfaces with no superinterfaces pass; anything else is rejected here
        // before Retrofit sees it.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return retrofit.create(service);
    }

    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As an application interceptor the token step runs first, so the network interceptor
        // added next sees the header already set; at level NONE it logs nothing.
        builder.addInterceptor(TokenInterceptor.instance);
        builder.addNetworkInterceptor(interceptor);

        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("ourphoto.server", "https://server.example/"));
        List<String> segments = baseUrl.pathSegments();
        // The last path segment is empty only for a trailing slash: a path of /api/ gives ["api",
        // ""] and passes, while /api gives ["api"] and throws.
        if (!"".equals(segments.get(segments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        instance = new ApiClient();

    }
}
