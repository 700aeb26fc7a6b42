// Stand-in for the platform server that NofApi and DataApi call: HTTP on 127.0.0.1, accounts, devices
// and orders in memory, the game's config from its settings.
package com.teldetro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NofServerStub {

    private static final Map<Integer, NofServerStub> RUNNING = new HashMap<>();
    private static final String[] DEFAULTS = {"app_id", "1001", "app_key", "nofdemokey", "payment_page_type", "0",
            "user_agree_tan", "0", "hd_tc_img", "", "base_pay_type", "1", "update_type", "0", "download_url", "",
            "verify", "0", "wechat_pay_way", "1", "vip_qq", "", "gift_img", ""};

    // route names received, plus "role:<type>" and "user_action:<action>"
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> channelAccounts = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>(); // orderid -> state
    private final Set<String> devices = new HashSet<>();
    private final int port;
    private int nextUid = 10001;
    private int orderCount;
    private String lastOrderId;

    // a new account, kept under its name
    private class Account {
        final String name, password;
        final LocalDate day = LocalDate.now();
        final int uid = nextUid++;
        int bindPhone, fcm, isNew = 1;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
            accounts.put(name, this);
        }
    }

    private NofServerStub(int port) throws IOException {
        this.port = port;
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String route = ex.getRequestURI().getPath().substring(1);
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
                boolean page = "paypage".equals(route);
                byte[] out = (page ? "<html><body>order " + p.get("orderid") + " (" + p.get("type") + ")</body></html>"
                        : new Gson().toJson(answer(route, p))).getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
    }

    public static synchronized NofServerStub start(int port) {
        if (!RUNNING.containsKey(port)) {
            try {
                RUNNING.put(port, new NofServerStub(port));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return RUNNING.get(port);
    }

    // the port of NOF_DOMAIN in src/main/AndroidManifest.xml
    public static int portFromManifest() {
        try {
            return Integer.parseInt(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8")
                    .replaceAll("(?s).*<meta-data(?=[^>]*NOF_DOMAIN)[^>]*value=\"[^\"]*:(\\d+).*", "$1"));
        } catch (Exception e) {
            throw new RuntimeException("no NOF_DOMAIN port in the manifest", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("NofServerStub on http://127.0.0.1:" + start(portFromManifest()).port);
        Thread.currentThread().join();
    }

    public synchronized void reset() {
        accounts.clear();
        channelAccounts.clear();
        orders.clear();
        devices.clear();
        requests.clear();
        lastOrderId = null;
        for (int i = 0; i < DEFAULTS.length; i += 2) {
            settings.put(DEFAULTS[i], DEFAULTS[i + 1]);
        }
    }

    public synchronized void set(String key, String value) {
        settings.put(key, value);
    }

    public synchronized String lastOrderId() { return lastOrderId; }

    // 1 paid, 2 failed
    public synchronized void markOrder(String orderId, int state) {
        orders.put(orderId, state);
    }

    private synchronized Map<String, Object> answer(String route, Map<String, String> p) {
        requests.add(route);
        Account acc = null; // the caller, by uid
        for (Account a : accounts.values()) {
            if (("" + a.uid).equals(p.get("uid"))) {
                acc = a;
            }
        }
        String u = p.get("u"), id = p.get("orderid");
        switch (route) {
            case "init":
                if (!settings.get("app_id").equals(p.get("appid")) || !settings.get("app_key").equals(p.get("appkey"))) {
                    return fail("appid或appkey错误");
                }
                return ok("data", map("payment_page_type", settings.get("payment_page_type"), "user_agree_tan",
                        settings.get("user_agree_tan"), "hd_tc_img", settings.get("hd_tc_img"), "base_pay_type", settings.get("base_pay_type"),
                        "game_version", map("update_type", settings.get("update_type"), "download_url", settings.get("download_url"))));
            case "activate":
                return ok("isfirst", devices.add(p.get("oaid") + "/" + p.get("appid")) ? 1 : 0);
            case "app_control":
                return ok("verify", Integer.parseInt(settings.get("verify")));
            case "login":
                acc = accounts.get(u);
                return acc == null ? fail("账号不存在") : acc.password.equals(p.get("p")) ? login(acc) : fail("密码错误");
            case "register":
                return empty(u) || empty(p.get("p")) ? fail("账号或密码不能为空")
                        : accounts.containsKey(u) ? fail("账号已存在") : login(new Account(u, p.get("p")));
            case "one_key_login":
                String token = "" + p.get("token");
                if (!token.matches("phone:1\\d{10}")) {
                    return fail("一键登录失败");
                }
                acc = accounts.get(token.substring(6));
                if (acc == null) {
                    acc = new Account(token.substring(6), UUID.randomUUID().toString());
                    acc.bindPhone = 1;
                }
                return login(acc);
            case "verify":
                try {
                    JsonObject d = JsonParser.parseString(p.get("data")).getAsJsonObject();
                    String sdkUid = d.get("sdkuid").getAsString();
                    if (!channelAccounts.containsKey(sdkUid)) {
                        channelAccounts.put(sdkUid, new Account(d.get("sdkusername").getAsString(), UUID.randomUUID().toString()));
                    }
                    return login(channelAccounts.get(sdkUid));
                } catch (Exception e) {
                    return fail("渠道数据错误");
                }
            case "login_gift":
                return acc == null || empty(settings.get("gift_img")) ? fail("没有礼包") : ok("data", map("img", settings.get("gift_img"),
                        "code", "NOF" + Integer.toHexString((p.get("appid") + "/" + acc.uid).hashCode()).toUpperCase()));
            case "query_phone":
                return acc == null ? fail("未登录") : ok("data", map("regday", LocalDate.now().equals(acc.day)));
            case "vip_qq":
                return empty(settings.get("vip_qq")) ? fail("没有VIP客服") : ok("msg", "VIP专属客服QQ", "qq", settings.get("vip_qq"));
            case "wechat_pay_way":
                return ok("data", settings.get("wechat_pay_way"));
            case "order":
                if (acc == null || num(p.get("price")) <= 0) {
                    return map("ret", "0", "msg", acc == null ? "未登录" : "金额错误");
                }
                lastOrderId = "NOF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orderCount);
                orders.put(lastOrderId, 0);
                return map("ret", "1", "msg", "ok", "orderid", lastOrderId);
            case "pay":
                // Gson leaves out the null token_id
                return empty(p.get("ext")) ? fail("ext is empty") : !orders.containsKey(id) ? fail("订单不存在") : ok("orderid", id,
                        "pay_url", "http://127.0.0.1:" + port + "/paypage?orderid=" + id + "&type=" + p.get("type"),
                        "token_id", "zft_wxmini".equals(p.get("type")) ? UUID.randomUUID().toString().replace("-", "") : null);
            case "order_state":
                return !orders.containsKey(id) ? fail("订单不存在") : ok("orderid", id, "state", orders.get(id));
            case "bind_name":
                if (acc == null || empty(p.get("name")) || !("" + p.get("idcard")).matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return fail(acc == null ? "未登录" : "身份信息错误");
                }
                acc.fcm = 1;
                return login(acc);
            case "bind_tel":
                if (acc == null || !("" + p.get("phone")).matches("1\\d{10}")) {
                    return fail(acc == null ? "未登录" : "手机号错误");
                }
                acc.bindPhone = 1;
                return login(acc);
            case "role":
            case "user_action":
                requests.add(route + ":" + p.get("role".equals(route) ? "type" : "action"));
                return ok();
            case "logout":
            case "heartbeat":
                return ok();
            default:
                return fail("unknown route " + route);
        }
    }

    // isnew is 1 on an account's first login answer (the one that created it)
    private Map<String, Object> login(Account a) {
        Map<String, Object> m = ok("isnew", a.isNew, "uid", a.uid, "username", a.name, "token", UUID.randomUUID().toString(),
                "bind_phone", a.bindPhone, "fcm", a.fcm);
        a.isNew = 0;
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("ret", 1, "msg", "ok");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return map("ret", 0, "msg", msg);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }
}
