package app.net;

import b.d.a.b.n;

import i.a0;
import i.c0;
import i.h0.f.f_2;
import i.u;

/**
 * 加上 token
 **/
public final class TokenInterceptor implements u {

	/**
	 * Not instantiable; use instance.
	 */
	private TokenInterceptor() {
	}

	/**
	 * Every request is rebuilt with a "user_token" header from the stored "system.token" value and
	 * then passed on.
	 */
	@Override
	public final c0 intercept(u.a chain) {
		f_2 chain0 = (f_2) chain;
		a0.a builder = new a0.a(chain0.f);
		builder.b("user_token", n.a().d("system.token")); // 加上 token
		return chain0.b(builder.a(), chain0.b_4, chain0.c, chain0.d);
	}

	public static final TokenInterceptor instance;

	static {
		instance = new TokenInterceptor();
	}
}
