// Stand-in for the platform server that NofApi and DataApi call: a small HTTP server on 127.0.0.1
// keeping accounts, devices and orders in memory and answering the game's config from its settings.
package com.teldetro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NofServerStub {

    private static final Map<Integer, NofServerStub> RUNNING = new HashMap<>();
    private static final String[] DEFAULTS = {"app_id", "1001", "app_key", "nofdemokey", "payment_page_type", "0",
            "user_agree_tan", "0", "hd_tc_img", "", "base_pay_type", "1", "update_type", "0", "download_url", "",
            "verify", "0", "wechat_pay_way", "1", "vip_qq", "", "gift_img", ""};

    // route names received, plus "role:<type>" and "user_action:<action>"
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> channelAccounts = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>(); // orderid -> state
    private final Set<String> devices = new HashSet<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final int port;
    private int nextUid = 10001;
    private int orderCount;
    private String lastOrderId;

    private static class Account {
        String name, password, day;
        int uid, bindPhone, fcm;
    }

    private NofServerStub(int port) throws IOException {
        this.port = port;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String route = ex.getRequestURI().getPath().substring(1);
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
                String type = "application/json; charset=utf-8";
                String text;
                if ("paypage".equals(route)) {
                    type = "text/html; charset=utf-8";
                    text = "<html><body>order " + p.get("orderid") + " (" + p.get("type") + ")</body></html>";
                } else {
                    requests.add(route);
                    text = gson.toJson(answer(route, p));
                }
                byte[] out = text.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
    }

    public static synchronized NofServerStub start(int port) {
        NofServerStub s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new NofServerStub(port);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    // the port of NOF_DOMAIN in src/main/AndroidManifest.xml
    public static int portFromManifest() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
            Matcher m = Pattern.compile("<meta-data[^>]*NOF_DOMAIN[^>]*>").matcher(xml);
            m.find();
            Matcher v = Pattern.compile("value=\"[^\"]*:(\\d+)").matcher(m.group());
            v.find();
            return Integer.parseInt(v.group(1));
        } catch (Exception e) {
            throw new RuntimeException("no NOF_DOMAIN port in the manifest", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        NofServerStub s = start(portFromManifest());
        System.out.println("NofServerStub on http://127.0.0.1:" + s.port);
        Thread.currentThread().join();
    }

    public void stop() {
        synchronized (NofServerStub.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
    }

    public synchronized void reset() {
        accounts.clear();
        channelAccounts.clear();
        orders.clear();
        devices.clear();
        requests.clear();
        lastOrderId = null;
        settings.clear();
        for (int i = 0; i < DEFAULTS.length; i += 2) {
            settings.put(DEFAULTS[i], DEFAULTS[i + 1]);
        }
    }

    public synchronized void set(String key, String value) {
        settings.put(key, value);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    // 1 paid, 2 failed
    public synchronized void markOrder(String orderId, int state) {
        orders.put(orderId, state);
    }

    private synchronized Map<String, Object> answer(String route, Map<String, String> p) {
        Account acc = byUid(p.get("uid"));
        String u = p.get("u");
        switch (route) {
            case "init":
                if (!settings.get("app_id").equals(p.get("appid")) || !settings.get("app_key").equals(p.get("appkey"))) {
                    return fail("appid或appkey错误");
                }
                Map<String, Object> data = map("payment_page_type", settings.get("payment_page_type"),
                        "user_agree_tan", settings.get("user_agree_tan"), "hd_tc_img", settings.get("hd_tc_img"),
                        "base_pay_type", settings.get("base_pay_type"), "game_version",
                        map("update_type", settings.get("update_type"), "download_url", settings.get("download_url")));
                return ok("data", data);
            case "activate":
                return ok("isfirst", devices.add(p.get("oaid") + "/" + p.get("appid")) ? 1 : 0);
            case "app_control":
                return ok("verify", Integer.parseInt(settings.get("verify")));
            case "login":
                acc = accounts.get(u);
                if (acc == null) {
                    return fail("账号不存在");
                }
                return acc.password.equals(p.get("p")) ? login(acc, 0) : fail("密码错误");
            case "register":
                if (empty(u) || empty(p.get("p"))) {
                    return fail("账号或密码不能为空");
                }
                return accounts.containsKey(u) ? fail("账号已存在") : login(create(u, p.get("p")), 1);
            case "one_key_login":
                String token = p.get("token");
                if (token == null || !token.matches("phone:1\\d{10}")) {
                    return fail("一键登录失败");
                }
                String phone = token.substring(6);
                acc = accounts.get(phone);
                if (acc != null) {
                    return login(acc, 0);
                }
                acc = create(phone, UUID.randomUUID().toString());
                acc.bindPhone = 1;
                return login(acc, 1);
            case "verify":
                try {
                    JsonObject d = JsonParser.parseString(p.get("data")).getAsJsonObject();
                    String sdkUid = d.get("sdkuid").getAsString();
                    acc = channelAccounts.get(sdkUid);
                    if (acc != null) {
                        return login(acc, 0);
                    }
                    acc = create(d.get("sdkusername").getAsString(), UUID.randomUUID().toString());
                    channelAccounts.put(sdkUid, acc);
                    return login(acc, 1);
                } catch (Exception e) {
                    return fail("渠道数据错误");
                }
            case "login_gift":
                if (acc == null || empty(settings.get("gift_img"))) {
                    return fail("没有礼包");
                }
                String code = "NOF" + Integer.toHexString((p.get("appid") + "/" + acc.uid).hashCode()).toUpperCase();
                return ok("data", map("img", settings.get("gift_img"), "code", code));
            case "query_phone":
                return acc == null ? fail("未登录") : ok("data", map("regday", today().equals(acc.day)));
            case "vip_qq":
                return empty(settings.get("vip_qq")) ? fail("没有VIP客服") : ok("msg", "VIP专属客服QQ", "qq", settings.get("vip_qq"));
            case "wechat_pay_way":
                return ok("data", settings.get("wechat_pay_way"));
            case "order":
                int price = num(p.get("price"));
                if (acc == null || price <= 0) {
                    return map("ret", "0", "msg", acc == null ? "未登录" : "金额错误");
                }
                lastOrderId = "NOF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orderCount);
                orders.put(lastOrderId, 0);
                return map("ret", "1", "msg", "ok", "orderid", lastOrderId);
            case "pay":
                String id = p.get("orderid");
                if (empty(p.get("ext"))) {
                    return fail("ext is empty");
                }
                if (!orders.containsKey(id)) {
                    return fail("订单不存在");
                }
                Map<String, Object> r = ok("orderid", id, "pay_url", "http://127.0.0.1:" + port + "/paypage?orderid=" + id + "&type=" + p.get("type"));
                if ("zft_wxmini".equals(p.get("type"))) {
                    r.put("token_id", UUID.randomUUID().toString().replace("-", ""));
                }
                return r;
            case "order_state":
                Integer state = orders.get(p.get("orderid"));
                return state == null ? fail("订单不存在") : ok("orderid", p.get("orderid"), "state", state);
            case "bind_name":
                if (acc == null || empty(p.get("name")) || p.get("idcard") == null || !p.get("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return fail(acc == null ? "未登录" : "身份信息错误");
                }
                acc.fcm = 1;
                return login(acc, 0);
            case "bind_tel":
                if (acc == null || p.get("phone") == null || !p.get("phone").matches("1\\d{10}")) {
                    return fail(acc == null ? "未登录" : "手机号错误");
                }
                acc.bindPhone = 1;
                return login(acc, 0);
            case "role":
                requests.add("role:" + p.get("type"));
                return ok();
            case "user_action":
                requests.add("user_action:" + p.get("action"));
                return ok();
            case "logout":
            case "heartbeat":
                return ok();
            default:
                return fail("unknown route " + route);
        }
    }

    private Account create(String name, String password) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.uid = nextUid++;
        a.day = today();
        accounts.put(name, a);
        return a;
    }

    private Map<String, Object> login(Account a, int isNew) {
        return ok("isnew", isNew, "uid", a.uid, "username", a.name, "token", UUID.randomUUID().toString(), "bind_phone", a.bindPhone, "fcm", a.fcm);
    }

    private Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (("" + a.uid).equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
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
        if (form != null) {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }
}
