package app.photo;

import b.d.a.b.n;

import h.n.c.h_2;

/**
 * 用户相关的配置项
 *
 */
public final class UserPrefsKt {

    public static final boolean isFullImage() {
        // This defaults to false when the key was never written.
        return n.b(getSpName()).a.getBoolean("fullImage", false);
    }

    public static final String getSpName() {
        String spName = n.a().d("sp.name");
        h_2.b(spName, "SPUtils.getInstance().getString(SP_NAME)");
        return spName;
    }

    public static final String getName() {
        String name = n.b(getSpName()).d("user.name");
        h_2.b(name, "SPUtils.getInstance(spName).getString(USER_NAME)");
        return name;
    }

    /**
     * Every setter rejects null with an exception instead of storing it.
     */
    public static final void setName(String str) {
        if (str != null) {
            n.b(getSpName()).f("user.name", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final String getEmail() {
        String email = n.b(getSpName()).d("user.email");
        h_2.b(email, "SPUtils.getInstance(spName).getString(USER_EMAIL)");
        return email;
    }

    public static final void setEmail(String str) {
        if (str != null) {
            n.b(getSpName()).f("user.email", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final int getUserId() {
        // Returns -1 when no user id is stored. The upload key then contains "uid-1".
        return n.b(getSpName()).a.getInt("user.id", -1);
    }

    public static final int getAccountType() {
        return n.b(getSpName()).a.getInt("user.account", -1);
    }

    public static final void setPassword(String str) {
        if (str != null) {
            n.b(getSpName()).f("user.password", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final void setAvatar(String str) {
        if (str != null) {
            n.b(getSpName()).f("user.avatar", str);
            return;
        }
        h_2.f("value");
        throw null;
    }
}
