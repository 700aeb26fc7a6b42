package com.teldetro.gamesdk.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

// device environment check, answered once through a proxy of EnvCallback
public class SafeLibUtil {

    public interface EnvCallback {
        void onEnv(boolean rooted, boolean emulator);
    }

    public static void env(Context context, InvocationHandler handler, ClassLoader loader) {
        EnvCallback callback = (EnvCallback) Proxy.newProxyInstance(loader, new Class[]{EnvCallback.class}, handler);
        boolean rooted = false;
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            rooted |= new File(path).exists();
        }
        String fp = String.valueOf(Build.FINGERPRINT);
        callback.onEnv(rooted, fp.contains("generic"));
    }
}
