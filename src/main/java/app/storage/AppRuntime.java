/*
 * Exposes one shared instance holding Runtime.getRuntime(), created when SingletonHolder is first
 * initialized.
 */
package app.storage;

public class AppRuntime {
    public Runtime r;
    private AppRuntime() {
        r = Runtime.getRuntime();
    }

    // 单例持有者
    public static class SingletonHolder {
        public static AppRuntime instance = new AppRuntime();
    }

}
