/*
 * Stores the signed-in user's settings through SPUtils in a preferences file whose name is itself
 * kept under "sp.name" in the default preferences. Every accessor calls getSpName first, so all
 * values follow whatever file name is stored there. The setters write only non-null values, and a
 * null argument never reaches the store.
 */
package app.photo;

import com.blankj.utilcode.util.SPUtils;

import h.n.c.h_2;

/**
 * 用户相关的配置项
 *
 */
public final class UserPrefsKt {

    /**
     * Returns false when the key has never been written.
     */
    public static final boolean isFullImage() {
        return SPUtils.getInstance(getSpName()).getBoolean("fullImage", false);
    }

    public static final String getSpName() {
        // Read from the default preferences, since it names the file that every other accessor
        // opens.
        String spName = SPUtils.getInstance().getString("sp.name");
        h_2.b(spName, "SPUtils.getInstance().getString(SP_NAME)");
        return spName;
    }

    public static final String getName() {
        String name = SPUtils.getInstance(getSpName()).getString("user.name");
        h_2.b(name, "SPUtils.getInstance(spName).getString(USER_NAME)");
        return name;
    }

    public static final void setName(String str) {
        if (str != null) {
            SPUtils.getInstance(getSpName()).put("user.name", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final String getEmail() {
        String email = SPUtils.getInstance(getSpName()).getString("user.email");
        h_2.b(email, "SPUtils.getInstance(spName).getString(USER_EMAIL)");
        return email;
    }

    public static final void setEmail(String str) {
        if (str != null) {
            SPUtils.getInstance(getSpName()).put("user.email", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final int getUserId() {
        // Returns -1 when no id is stored; getUUID then returns the text "-1".
        return SPUtils.getInstance(getSpName()).getInt("user.id", -1);
    }

    /**
     * The signed-in user's id as text, which identifies the user when signing out.
     */
    public static final String getUUID() {
        return String.valueOf(getUserId());
    }

    public static final int getAccountType() {
        // Returns -1 when no account type is stored.
        return SPUtils.getInstance(getSpName()).getInt("user.account", -1);
    }

    public static final void setPassword(String str) {
        if (str != null) {
            SPUtils.getInstance(getSpName()).put("user.password", str);
            return;
        }
        h_2.f("value");
        throw null;
    }

    public static final void setAvatar(String str) {
        if (str != null) {
            SPUtils.getInstance(getSpName()).put("user.avatar", str);
            return;
        }
        h_2.f("value");
        throw null;
    }
}
