/*
 * Adds the stored user token as a user_token header to every outgoing request, through one shared
 * instance.
 */
package app.net;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加上 token
 **/
public final class TokenInterceptor implements Interceptor {

	private TokenInterceptor() {
	}

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
		// The token is read on each request, so a newly stored token applies to the next call.
		builder.header("user_token", SPUtils.getInstance().getString("system.token")); // 加上 token
		return chain.proceed(builder.build());
	}

	public static final TokenInterceptor instance;

	static {
		instance = new TokenInterceptor();
	}
}
