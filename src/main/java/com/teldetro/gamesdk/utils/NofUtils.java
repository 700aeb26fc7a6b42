package com.teldetro.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

public class NofUtils {

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // R.styleable members of the app are read by name
    private static Object styleable(Context context, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (Exception e) {
            throw new IllegalStateException("no styleable " + name, e);
        }
    }

    public static int[] getStyleableIntArray(Context context, String name) { return (int[]) styleable(context, name); }

    public static int getStyleableIntArrayIndex(Context context, String name) { return (Integer) styleable(context, name); }

    public static int dp2px(float dp) { return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    public static void showToast(Context context, String msg) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static Bundle metaData(Context context) {
        try {
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return b == null ? new Bundle() : b;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getIntFromMateData(Context context, String key) { return metaData(context).getInt(key); }

    public static String getStringFromMateData(Context context, String key) {
        Object v = metaData(context).get(key);
        return v == null ? null : String.valueOf(v);
    }

    public static String getAgentId(Context context) { return getStringFromMateData(context, "NOF_AGENT_ID"); }

    public static String getSiteId(Context context) { return getStringFromMateData(context, "NOF_SITE_ID"); }

    public static boolean isPhone(String s) { return s != null && s.matches("1\\d{10}"); }

    public static String getInstallAppNameListStr(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (sb.length() > 0) sb.append(',');
            sb.append(pm.getApplicationLabel(info));
        }
        return sb.toString();
    }
}
