// Stand-in for the libmars common provider (not served by any registry): app context, device info,
// app config (server address setting) and the app keys.
package com.lordarex.libmars.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class CommonProvider {
    private static Context appContext;
    private static DeviceInfoManager deviceInfoManager;
    private static AppConfigManager appConfigManager;

    private CommonProvider() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("libmars_common", Context.MODE_PRIVATE);
        deviceInfoManager = new DeviceInfoManager(prefs);
        appConfigManager = new AppConfigManager(prefs);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DeviceInfoManager getDeviceInfoManager() {
        return deviceInfoManager;
    }

    public static AppConfigManager getAppConfigManager() {
        return appConfigManager;
    }

    public static AppKey getWxKey() {
        return new AppKey("wx_mibook");
    }

    public static AppKey getAppKey() {
        return new AppKey("mibook");
    }

    public static final class AppKey {
        public final String appId;

        AppKey(String appId) {
            this.appId = appId;
        }
    }

    public static final class DeviceInfoManager {
        private final SharedPreferences prefs;

        DeviceInfoManager(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getOaid() {
            return prefs.getString("oaid", "");
        }

        public void setOaid(String oaid) {
            prefs.edit().putString("oaid", oaid).apply();
        }

        public void reset() {
            prefs.edit().remove("oaid").apply();
        }
    }

    public static final class AppConfigManager {
        /** The server address when no setting gives one: this machine. */
        public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";
        private final SharedPreferences prefs;

        AppConfigManager(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean isTestMode() {
            return prefs.getBoolean("test_mode", false);
        }

        public boolean isDebugMode() {
            return prefs.getBoolean("debug_mode", false);
        }

        /** The server address: the stored setting, else loopback. */
        public String getServerUrl() {
            return prefs.getString("server_url", DEFAULT_SERVER_URL);
        }

        public void setServerUrl(String url) {
            prefs.edit().putString("server_url", url).apply();
        }

        public String getAccountLogoutUrl() {
            return getServerUrl() + "account/logout.html";
        }
    }
}
