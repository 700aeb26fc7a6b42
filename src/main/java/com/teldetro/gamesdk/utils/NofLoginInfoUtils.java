package com.teldetro.gamesdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// saved accounts: {"accounts":{u:p,...},"last":u} in nof_login_info.json
public class NofLoginInfoUtils {

    private static File file(Context context) {
        // Uses the external app files dir when available, otherwise internal storage. The two
        // locations hold separate copies.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "nof_login_info.json");
    }

    private static JSONObject read(Context context) {
        try {
            File f = file(context);
            // The buffer is sized from the file length. A missing or unreadable file, or bad JSON,
            // yields an empty object.
            byte[] b = new byte[(int) f.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
                in.readFully(b);
            }
            return new JSONObject(new String(b, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static LoginInfo getLastLoginInfo(Context context) {
        JSONObject root = read(context);
        LoginInfo info = new LoginInfo();
        // Without "last", both fields stay null. A last user with no stored password gives a null
        // p.
        if (root.has("last")) {
            info.u = root.optString("last");
            JSONObject accounts = root.optJSONObject("accounts");
            info.p = accounts == null ? null : accounts.optString(info.u, null);
        }
        return info;
    }

    public static void addLoginInfoToSDCard(Context context, String u, String p, boolean last) {
        try {
            JSONObject root = read(context);
            JSONObject accounts = root.optJSONObject("accounts");
            if (accounts == null) accounts = new JSONObject();
            // The same user replaces the stored password. Passing last as false keeps the previous
            // last user.
            accounts.put(u, p);
            root.put("accounts", accounts);
            if (last) root.put("last", u);
            // Rewrites the whole file each time from what was just read.
            try (FileOutputStream out = new FileOutputStream(file(context))) {
                out.write(root.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            NofLogUtils.e("save login info fail:" + e);
        }
    }

    public static class LoginInfo {
        private String u;
        private String p;

        public String getU() { return u; }

        public String getP() { return p; }
    }
}
