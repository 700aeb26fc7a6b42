package com.teldetro.gamesdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.extension.NofExtensionFunc;
import com.teldetro.gamesdk.net.model.NofAppControlBean;
import com.teldetro.gamesdk.net.model.NofConfigBean;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.net.model.NofLoginGiftBean;
import com.teldetro.gamesdk.net.model.NofOrderIDBean;
import com.teldetro.gamesdk.net.model.NofPayOrderBean;
import com.teldetro.gamesdk.net.model.NofUserInfoBean;
import com.teldetro.gamesdk.net.model.NofVipQQBean;
import com.teldetro.gamesdk.normal.NofNormal;
import com.teldetro.gamesdk.utils.NofDomainUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.widget.NofProgressDialogUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton client for the server routes. Every call goes through post and shares one worker
 * thread.
 */
public class NofApi {

    private static final NofApi instance = new NofApi();
    /**
     * With a single thread, requests run one at a time in call order, so a slow one delays every
     * later one, heartbeats included.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read from other threads through isIniting. It is true from init until its answer arrives.
     */
    private volatile boolean isIniting;

    public static NofApi getInstance() {
        return instance;
    }

    public boolean isIniting() { return isIniting; }

    public void init(Activity activity) {
        isIniting = true;
        NofProgressDialogUtils.getInstance().showProgressDialog(activity, "初始化中...");
        post("init", null, NofConfigBean.class, new NofHttpCallBack<NofConfigBean>() {
            @Override
            public void onSuccess(NofConfigBean data) {
                NofBaseInfo.configBean = data;
                NofExtensionFunc.getInstance().onInitConfigResult(data);
                // Cleared before checkInitSuccess so that code already sees init as finished.
                isIniting = false;
                NofConnectSDK.getInstance().checkInitSuccess(true, true, data.getMsg());
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                isIniting = false;
                NofConnectSDK.getInstance().checkInitSuccess(false, false, e.getMessage());
            }
        });
    }

    public void activateGame(Activity activity) {
        post("activate", null, JsonObject.class, new NofHttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing isfirst, or any value other than 1, leaves isFirstRun unchanged.
                if (data.has("isfirst") && data.get("isfirst").getAsInt() == 1) {
                    NofConnectSDK.getInstance().isFirstRun = true;
                    NofExtensionFunc.getInstance().activate();
                }
            }
        });
    }

    // the answer is kept for NofNormal.shouldVerify before the caller hears of it
    public void appControl(String u, final NofHttpCallBack<NofAppControlBean> cb) {
        post("app_control", map("u", u), NofAppControlBean.class, new NofHttpCallBack<NofAppControlBean>() {
            @Override
            public void onSuccess(NofAppControlBean data) {
                // Stored before cb runs, so cb can already rely on shouldVerify. A failure keeps
                // the previous value.
                NofNormal.getInstance().appControlBean = data;
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                cb.onFailure(e);
            }
        });
    }

    public void login(String u, String p, NofHttpCallBack<NofLoginBean> cb) {
        post("login", map("u", u, "p", p), NofLoginBean.class, cb);
    }

    public void register(String u, String p, NofHttpCallBack<NofLoginBean> cb) {
        post("register", map("u", u, "p", p), NofLoginBean.class, cb);
    }

    public void oneKeyLogin(String token, NofHttpCallBack<NofLoginBean> cb) {
        post("one_key_login", map("token", token), NofLoginBean.class, cb);
    }

    public void verify(String channelData, NofHttpCallBack<NofLoginBean> cb) {
        post("verify", map("data", channelData), NofLoginBean.class, cb);
    }

    public void getLoginGift(NofHttpCallBack<NofLoginGiftBean> cb) {
        post("login_gift", null, NofLoginGiftBean.class, cb);
    }

    public void queryPhone(NofHttpCallBack<NofUserInfoBean> cb) {
        post("query_phone", null, NofUserInfoBean.class, cb);
    }

    public void getVipQQ(NofHttpCallBack<NofVipQQBean> cb) {
        post("vip_qq", null, NofVipQQBean.class, cb);
    }

    public void chooseWechatPayWay(NofHttpCallBack<String> cb) {
        post("wechat_pay_way", null, String.class, cb);
    }

    public void getOrder(NofPayParams params, NofHttpCallBack<NofOrderIDBean> cb) {
        // With checkRet off, the answer is parsed whatever its ret, so the caller has to check
        // NofOrderIDBean's ret itself.
        post("order", map("price", "" + params.getPrice(), "productid", params.getProductId(),
                "productname", params.getProductName(), "productdesc", params.getProductDesc(),
                "buynum", "" + params.getBuyNum(), "ext", params.getExtension()), NofOrderIDBean.class, cb, false);
    }

    public void pay(NofPayParams params, String type, String payWay, NofHttpCallBack<NofPayOrderBean> cb) {
        post("pay", map("orderid", params.getOrderID(), "price", "" + params.getPrice(), "type", type,
                "pay_way", payWay, "ext", params.getExtension()), NofPayOrderBean.class, cb);
    }

    public void queryOrder(String orderId, NofHttpCallBack<NofPayOrderBean> cb) {
        post("order_state", map("orderid", orderId), NofPayOrderBean.class, cb);
    }

    public void logout() {
        post("logout", null, null, null);
    }

    public void heartbeat() {
        post("heartbeat", null, null, null);
    }

    public void upDataToServer(int type, String serverId, String serverName, String uid, String roleId,
                               String roleName, String roleLevel, int moneyNum) {
        post("role", map("type", "" + type, "serverid", serverId, "servername", serverName, "uid", uid,
                "roleid", roleId, "rolename", roleName, "rolelevel", roleLevel, "money", "" + moneyNum), null, null);
    }

    public void bindName(String name, String idCard, NofHttpCallBack<NofLoginBean> cb) {
        post("bind_name", map("name", name, "idcard", idCard), NofLoginBean.class, cb);
    }

    public void bindTel(String phone, NofHttpCallBack<NofLoginBean> cb) {
        post("bind_tel", map("phone", phone), NofLoginBean.class, cb);
    }

    /**
     * Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a repeated
     * key keeps the last value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    <T> void post(String route, Map<String, String> extra, Class<T> type, NofHttpCallBack<T> cb) {
        post(route, extra, type, cb, true);
    }

    // POSTs common + extra params to <domain>/<route>, one at a time; cb (may be null) gets the answer on the main thread.
    // With checkRet an answer whose ret is not 1 fails; String.class takes "data".
    private <T> void post(String route, Map<String, String> extra, final Class<T> type, NofHttpCallBack<T> cb, final boolean checkRet) {
        // uid: the token's user, or in the login callbacks (no token yet) the login answer's
        final Map<String, String> p = map("appid", NofBaseInfo.appId, "appkey", NofBaseInfo.appKey,
                "channel", NofBaseInfo.channelId, "agent", NofBaseInfo.agentId, "site", NofBaseInfo.siteId, "oaid", NofBaseInfo.oaid,
                "uid", NofSDK.getInstance().getUToken() != null ? "" + NofSDK.getInstance().getUToken().getUserID()
                        : NofBaseInfo.loginBean == null ? "" : "" + NofBaseInfo.loginBean.getUid(),
                "roleid", NofBaseInfo.roleId, "serverid", NofBaseInfo.serviceId);
        // Extra keys overwrite common ones, so an extra uid replaces the token's uid.
        if (extra != null) {
            p.putAll(extra);
        }
        final String url = NofDomainUtils.getInstance().getDomain() + "/" + route;
        // A no-op callback stands in for null, so the code below never checks cb.
        final NofHttpCallBack<T> c = cb != null ? cb : new NofHttpCallBack<T>() {
        };
        // onStart runs on the calling thread before the request is queued.
        c.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object r;
                try {
                    JsonObject o = JsonParser.parseString(request(url, p)).getAsJsonObject();
                    // A missing ret becomes "", which fails the check with the message "ret ".
                    String ret = o.has("ret") ? o.get("ret").getAsString() : "";
                    if (checkRet && !"1".equals(ret)) {
                        throw new Exception(o.has("msg") ? o.get("msg").getAsString() : "ret " + ret);
                    }
                    // Other types are parsed from the whole answer object, not from its data
                    // field.
                    r = type == String.class ? o.get("data").getAsString() : type == null ? null : gson.fromJson(o, type);
                } catch (Exception e) {
                    // Network, HTTP status, parse and ret errors all end in onFailure.
                    r = e;
                }
                final Object res = r;
                // Callbacks always run on the main thread, and in request order.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (res instanceof Exception) {
                            c.onFailure((Exception) res);
                            return;
                        }
                        c.onSuccess(type == null ? null : type.cast(res));
                    }
                });
            }
        });
    }

    private static String request(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys go out unencoded. Null values are sent as empty strings.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // 10 s to connect and 15 s to read. A timeout throws and reaches onFailure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new Exception("http " + conn.getResponseCode());
            }
            // "\\A" makes the whole body one token. An empty body throws NoSuchElementException.
            return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Runs on success and failure alike.
            conn.disconnect();
        }
    }
}
