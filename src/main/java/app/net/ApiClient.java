package app.net;

import i.t;
import i.x;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.e0;
import l.f0;
import l.j0;
import l.k0.a.h_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one f0 built once in the static block; create returns proxy implementations of API
 * interfaces backed by it.
 */
public final class ApiClient {

    public static final f0 retrofit;
    public static final ApiClient instance;

    @SuppressWarnings("unchecked")
    public final <T> T create(@NotNull Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // When validating eagerly, every service method is loaded up front.
        if (retrofit.f) {
            a0 platform = a0.a;
            for (Method method : service.getDeclaredMethods()) {
                // Static methods never go through the proxy, so they are not loaded here.
                if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on the returned object is handled by e0 with the shared retrofit.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new e0(retrofit, service));
    }

    static {
        i.i0.a interceptor = new i.i0.a();
        interceptor.c = i.i0.a.a_2.NONE;

        x.b_2 builder = new x.b_2();
        builder.e.add(TokenInterceptor.instance);
        builder.f.add(interceptor);

        // All three timeouts are 15000 ms, i.e. 15 seconds each.
        builder.b(15000L, TimeUnit.MILLISECONDS);
        builder.c(15000L, TimeUnit.MILLISECONDS);
        builder.a(15000L, TimeUnit.MILLISECONDS);
        a0 platform = a0.a;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        x client = new x(builder);
        j0.b(client, "client == null");
        j0.b(client, "factory == null");
        j0.b("https://server.example/", "baseUrl == null");
        t.a urlBuilder = new t.a();
        urlBuilder.d(null, "https://server.example/");
        t baseUrl = urlBuilder.a();
        j0.b(baseUrl, "baseUrl == null");
        List<String> segments = baseUrl.f;
        if (!"".equals(segments.get(segments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        h_2 callAdapterFactory = new h_2(null, false);
        j0.b(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        Executor executor = platform.b();
        // Call adapters: the added ones first, then the platform defaults.
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        adapterFactories.addAll(platform.a(executor));
        // Converters: the built-in one first, then the added ones, then the platform defaults.
        int addedCount = converterFactories.size() + 1;
        int capacity = platform.d() + addedCount;
        ArrayList converters = new ArrayList<>(capacity);
        converters.add(new l.a());
        converters.addAll(converterFactories);
        converters.addAll(platform.c());
        List converterList = Collections.unmodifiableList(converters);
        List adapterList = Collections.unmodifiableList(adapterFactories);
        retrofit = new f0(client, baseUrl, converterList, adapterList, executor, false);

        instance = new ApiClient();

    }
}
