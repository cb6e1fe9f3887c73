/*
 * Provides an Application base class that, when the process starts, stores the default
 * SharedPreferences and the application context in static fields, enables an HTTP response cache
 * and records the current network state. The static getters expose these to code that has no
 * Context of its own, and they return null until onCreate has run. hasShortCut looks for a
 * launcher favorites row matching the shortcut title and falls back to a flag kept in those same
 * preferences. Subclasses supply the actual shortcut creation through addShortcut.
 */
package com.dev.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dev.core.log.Logger;
import com.dev.core.utils.HttpResponseCache;
import com.dev.core.utils.NetUtil;
import com.dev.core.utils.SystemUtils;

/**
 * 项目应用
 */
public abstract class CoreApp extends Application {
    protected ActivityManager activityManager;

    private static SharedPreferences pref;

    private static Context sContext;

    private static final String LAUNCHER_FAVORITES_URI = "content://com.android.launcher.settings/favorites?notify=true";

    private static final String LAUNCHER2_FAVORITES_URI = "content://com.android.launcher2.settings/favorites?notify=true";

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate() {
        super.onCreate();
        // The field is static, so getSharedPreferences, and the fallback inside hasShortCut,
        // return null if they are called before this line has run.
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        Logger.d("内核启动....PID:", android.os.Process.myPid());
        // The manager is fetched only when the field is still unset, so a value assigned earlier
        // is kept.
        if (activityManager == null) {
            activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(ACTIVITY_SERVICE);
        }
        Logger.d("MemoryClass ： ", activityManager.getMemoryClass(), "Mib");
        // 设置HTTP文件缓存
        HttpResponseCache.enableHttpResponseCache(getApplicationContext());

        // 获得网络连接服务
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetUtil.setNetState(cm, getApplicationContext());

        // 设置上下文
        sContext = getApplicationContext();
    }

    /**
     * 判断是否存在指定快捷方式
     * 
     * @param appName
     *            快捷方式名称
     */
    public boolean hasShortCut(Context ctx, String key, String appName) {
        String url;
        // Systems older than FROYO query the first launcher's favorites provider, and all later
        // versions query the launcher2 provider.
        if (SystemUtils.getSystemVersionCode() < Build.VERSION_CODES.FROYO)
            url = LAUNCHER_FAVORITES_URI;
        else
            url = LAUNCHER2_FAVORITES_URI;
        ContentResolver resolver = ctx.getContentResolver();
        boolean isInstallShortcut = false;
        @SuppressWarnings("deprecation")
        final Cursor c = resolver.query(Uri.parse(url), null,
                "title=?", new String[] { appName }, null);
        // A matching row proves the shortcut exists. If there is no row, or the provider returns a
        // null cursor, the answer comes from the preference stored under key, which defaults to
        // false.
        if (c != null && c.moveToFirst()) {
            isInstallShortcut = true;
            c.close();
        } else {
            if (c != null)
                c.close();
            isInstallShortcut = getSharedPreferences().getBoolean(key,
                    false);
        }
        return isInstallShortcut;
    }

    /**
     * 添加桌面快捷方式
     */
    public abstract void addShortcut();

    /**
     * 获得SharedPreferences
     */
    public static SharedPreferences getSharedPreferences() {
        return pref;
    }

    /**
     * 获得ApplicationContext
     */
    public static Context getApp() {
        return sContext;
    }

}
