package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The endpoints of the local server and the state they share: accounts, tokens, the codes sent,
 * coins and logs per user (User), and the content of data.json, whose "{base}" marks become the
 * server's own address. Every reply is the app's envelope: status (0 = OK), message, details, data.
 */
class Backend {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final String[] LIST_KINDS = {null, "video", "pic", "car", "small_video"};
    private static final int PAGE = 10;

    private final String base;
    private final JsonObject data;
    private final JsonObject rules;
    private final JsonObject update;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> analyses = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 10001;

    /** Thrown by need() where an endpoint acts for a user and the request has no valid bearer. */
    private static class LoginNeeded extends RuntimeException {
    }

    Backend(String base, String dataJson) {
        this.base = base;
        data = new JsonParser().parse(dataJson.replace("{base}", base)).getAsJsonObject();
        rules = data.getAsJsonObject("rules");
        update = data.getAsJsonObject("update");
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("imgIco", base + "img/goods/" + g.get("id").getAsInt() + ".png");
        }
        for (JsonElement e : data.getAsJsonArray("information")) {
            JsonObject i = e.getAsJsonObject();
            i.addProperty("imageUrl", base + "img/info/" + i.get("id").getAsInt() + ".png");
        }
        for (JsonElement e : data.getAsJsonArray("media")) {
            fillMedia(e.getAsJsonObject());
        }
    }

    /** The addresses and texts of a media item that follow from its id, kind and title. */
    private void fillMedia(JsonObject m) {
        int id = m.get("id").getAsInt();
        String kind = str(m, "kind");
        String title = str(m, "title");
        String picture = base + "img/" + kind + "/" + id + ".png";
        m.addProperty("ucId", String.valueOf(id));
        m.addProperty("name", title);
        m.addProperty("wbody", title);
        m.addProperty("des", title);
        m.addProperty("url", base + "page/news/" + id);
        m.addProperty("imageUrl", picture);
        m.addProperty("picUrl", picture);
        m.addProperty("vpicSmall", picture);
        m.addProperty("registerUrl", base + "page/share/" + kind + "?id=" + id);
        JsonArray urls = new JsonArray();
        if (kind.equals("news") && m.get("styleType").getAsInt() != 2) {
            for (int n = 1; n <= (m.get("styleType").getAsInt() == 5 ? 3 : 1); n++) {
                JsonObject url = new JsonObject();
                url.addProperty("url", base + "img/news/" + id + "-" + n + ".png");
                urls.add(url);
            }
        }
        m.add("imageUrls", urls);
        if (kind.contains("video")) {
            m.addProperty("vsourceUrl", num(m, "isAnalysis") == 1 ? mediaFile(id) : base + "page/video/" + id);
        }
    }

    synchronized JsonObject handle(String method, String path, Map<String, String> p, JsonObject body, String auth) {
        User u = null;
        if (auth != null && auth.toLowerCase().startsWith("bearer ")) {
            u = tokens.get(auth.substring(7).trim());
        }
        try {
            return route(method + " " + path, p, body == null ? new JsonObject() : body, u);
        } catch (LoginNeeded e) {
            return fail("请先登录", "登录已失效，请重新登录");
        } catch (NumberFormatException e) {
            return fail("请求有误", "参数格式有误：" + e.getMessage());
        }
    }

    private JsonObject route(String route, Map<String, String> p, JsonObject body, User u) {
        switch (route) {
            // user
            case "POST api/user/login":
                return login(p.get("phone"), p.get("password"));
            case "POST api/user/sms-code":
                return sendCode(p.get("phone"));
            case "POST api/user/register":
                return register(p.get("phone"), p.get("smsCode"), p.get("password"));
            case "POST api/user/password/reset":
                return resetPassword(str(body, "username"), str(body, "smsCode"), str(body, "password"));
            case "POST api/user/password":
                return changePassword(need(u), str(body, "oldPwd"), str(body, "newPwd"));
            case "GET api/user/info":
                return ok(custInfo(need(u)));
            case "POST api/user/certification":
                return certify(need(u), str(body, "userName"), str(body, "cardNumber"));
            case "POST api/user/openid":
                return bindOpenid(need(u), p.get("openid"));
            case "POST api/user/feedback":
                return feedback(u, p.get("content"));
            // app start and home tab
            case "GET api/app/version":
                return checkUpdate(num(p, "versionCode", 0));
            case "GET api/app/start":
                return startInfo();
            case "GET api/index":
                return indexData();
            // coins
            case "GET api/coin/top":
                return top();
            case "GET api/coin/info":
                return coinInfo(need(u));
            case "GET api/coin/in":
                return listData(page(need(u).coinIn, num(p, "page", 1), 20));
            case "GET api/coin/out":
                return listData(page(need(u).coinOut, num(p, "page", 1), 20));
            case "GET api/coin/timeline":
                return timeline(need(u), num(p, "page", 1));
            case "GET api/share/log":
                return listData(page(need(u).shares, num(p, "page", 1), num(p, "pageSize", 20)));
            case "GET api/report/list":
                return ok(array(need(u).reports));
            // tasks
            case "GET api/task/channels":
                return ok(new JsonPrimitive(channels("taskChannels")));
            case "GET api/task/list":
                return taskList(u, p.get("channelCode"), num(p, "page", 1));
            case "GET api/task/log":
                return listData(page(need(u).taskLog, num(p, "page", 1), num(p, "pageSize", 20)));
            case "GET api/task/sign":
                return signStatus(need(u));
            case "POST api/task/sign":
                return sign(need(u));
            case "GET api/task/link":
                return link(need(u), p.get("name"));
            case "POST api/task/apk":
                return appTask(need(u), p.get("apkId"), num(p, "status", 0));
            // cash and bank card
            case "GET api/cash/channels":
                return cashChannels(need(u));
            case "POST api/cash/submit":
                return cashToWechat(need(u), str(body, "money"), str(body, "channelCode"));
            case "POST api/cash/withdraw":
                return withdraw(need(u), p.get("amount"));
            case "GET api/cash/log":
                return ok(array(need(u).cashLog));
            case "GET api/bank/card":
                return ok(need(u).card);
            case "POST api/bank/bind":
                return bindCard(need(u), str(body, "bankCardNo"), str(body, "mobile"));
            case "POST api/bank/auth":
                return authenticateCard(need(u), str(body, "bankCardNo"));
            case "POST api/bank/unbind":
                return unbindCard(need(u));
            // shop
            case "GET api/shop/goods":
                return ok(data.get("goods"));
            case "POST api/shop/exchange":
                return exchange(need(u), num(p, "id", 0));
            case "GET api/shop/orders":
                return ok(array(page(need(u).orders, num(p, "page", 1), num(p, "pageSize", 20))));
            // news, information, pictures and videos
            case "GET api/news/channels":
                return ok(new JsonPrimitive(channels("newsChannels")));
            case "GET api/news/list":
                return ok(mediaPage(u, media("news", p.get("channelCode")), num(p, "page", 1)));
            case "GET api/news/likes":
                return ok(mediaPage(u, likes(need(u), p.get("channelCode")), num(p, "page", 1)));
            case "GET api/info/list":
                return information(num(p, "page", 1), num(p, "pageSize", PAGE));
            case "GET api/info/detail":
                return informationPage(p.get("id"));
            case "GET api/news/detail":
                return newsDetail(num(p, "id", 0));
            case "POST api/news/action":
                return action(need(u), num(p, "action", 0), num(p, "id", 0), num(p, "flag", 0));
            case "POST api/news/read":
                return read(need(u), p.get("id"), num(p, "time", 0));
            case "GET api/news/liked":
                return collected(u, p.get("id"));
            case "POST api/news/like":
                return collect(need(u), str(body, "ucId"), num(body, "status"));
            case "POST api/news/share":
                return share(need(u), body);
            case "POST api/video/play":
                return playUrl(num(body, "id"));
            case "GET api/video/list":
                return playList(u, num(p, "type", 0), num(p, "page", 1));
            case "POST api/video/analy":
                analyses.add(body);
                return ok(JsonNull.INSTANCE);
            default:
                return null;
        }
    }

    // user

    private JsonObject login(String phone, String password) {
        User u = phone == null ? null : users.get(phone);
        if (u == null || !u.password.equals(password)) {
            return fail("登录失败", "手机号或密码错误");
        }
        String access = token();
        tokens.put(access, u);
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("access_token", access);
        d.addProperty("refresh_token", token());
        d.addProperty("jti", token());
        return ok(d);
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return fail("发送失败", "手机号码有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code is only written to the server's log and kept for lastCode. Unlike a real
        // account service, no text message is sent.
        LocalServer.log("code for " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject register(String phone, String code, String password) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return fail("注册失败", "验证码错误");
        }
        if (users.containsKey(phone)) {
            return fail("注册失败", "该手机号已注册");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return fail("注册失败", "密码须为6-16位字母或数字");
        }
        users.put(phone, new User(nextUserId++, phone, password));
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject resetPassword(String phone, String code, String password) {
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            return fail("重置失败", "该手机号未注册");
        }
        if (code == null || !code.equals(codes.get(phone))) {
            return fail("重置失败", "验证码错误");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return fail("重置失败", "密码须为6-16位字母或数字");
        }
        u.password = password;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject changePassword(User u, String oldPwd, String newPwd) {
        if (!u.password.equals(oldPwd)) {
            return fail("修改失败", "原密码错误");
        }
        if (newPwd == null || !PASSWORD.matcher(newPwd).matches()) {
            return fail("修改失败", "密码须为6-16位字母或数字");
        }
        u.password = newPwd;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject custInfo(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("loginname", u.phone);
        d.addProperty("userName", u.realName);
        d.addProperty("nickName", u.nickName);
        d.addProperty("avatar", base + "img/avatar/" + u.id + ".png");
        d.addProperty("diamonds", String.valueOf(u.coins));
        d.addProperty("cashMin", num(rules, "cashMin"));
        d.addProperty("likeCount", u.stored.size());
        d.addProperty("certificationStatus", u.certificationStatus);
        d.addProperty("openid", u.openid);
        d.addProperty("userShareImage", base + "img/share/" + u.id + ".png");
        d.addProperty("registerNoteInfo", str(rules, "registerNoteInfo"));
        d.addProperty("lookInfoGetCoin", str(rules, "lookInfoGetCoin"));
        return d;
    }

    private JsonObject certify(User u, String name, String idNumber) {
        if (name == null || name.trim().isEmpty()) {
            return fail("认证失败", "请输入有效的姓名");
        }
        String id = idNumber == null ? "" : idNumber.replace(" ", "");
        if (id.length() != 15 && id.length() != 18) {
            return fail("认证失败", "身份证号码有误");
        }
        u.realName = name.trim();
        u.idNumber = id;
        u.certificationStatus = 1;
        addReport(u, "certification");
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject bindOpenid(User u, String openid) {
        if (openid == null || openid.trim().isEmpty()) {
            return fail("授权失败", "没有取得微信账号");
        }
        u.openid = openid;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject feedback(User u, String content) {
        if (content == null || content.trim().isEmpty()) {
            return fail("提交失败", "请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", u == null ? 0 : u.id);
        f.addProperty("content", content);
        f.addProperty("createTime", System.currentTimeMillis());
        feedback.add(f);
        LocalServer.log("feedback: " + f);
        return ok(JsonNull.INSTANCE);
    }

    // app start and home tab

    private JsonObject checkUpdate(int versionCode) {
        JsonObject d = new JsonObject();
        d.addProperty("needUpdate", num(update, "versionCode") > versionCode ? 1 : 0);
        d.addProperty("mustFlag", num(update, "mustFlag"));
        d.addProperty("notice", str(update, "notice"));
        d.addProperty("updateNote", str(update, "updateNote"));
        d.addProperty("updateUrl", base + "files/" + str(update, "file"));
        return ok(d);
    }

    /** Publishes a newer update (dev endpoint). */
    synchronized void publishUpdate(int versionCode, int mustFlag) {
        update.addProperty("versionCode", versionCode);
        update.addProperty("mustFlag", mustFlag);
    }

    private JsonObject startInfo() {
        JsonObject start = data.getAsJsonObject("start");
        JsonObject d = new JsonObject();
        d.addProperty("feedbackEmai", str(start, "feedbackEmail"));
        d.addProperty("awardCarH5Url", str(start, "awardCarH5Url"));
        d.addProperty("awardBeautyH5Url", str(start, "awardBeautyH5Url"));
        d.addProperty("awardInfoH5Url", str(start, "awardInfoH5Url"));
        JsonArray pictures = new JsonArray();
        for (JsonElement e : start.getAsJsonArray("pictures")) {
            JsonObject picture = new JsonObject();
            picture.add("imageUrl", e);
            pictures.add(picture);
        }
        d.add("appStartPicsList", pictures);
        return ok(d);
    }

    private JsonObject indexData() {
        JsonObject index = data.getAsJsonObject("index");
        JsonObject activities = new JsonObject();
        activities.add("activityList", index.get("banners"));
        JsonObject d = new JsonObject();
        d.add("authList", index.get("selected"));
        d.add("activityDto", activities);
        return ok(d);
    }

    // coins

    private JsonObject top() {
        List<User> all = new ArrayList<>(users.values());
        Collections.sort(all, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return b.coins - a.coins;
            }
        });
        JsonArray list = new JsonArray();
        for (User u : all.subList(0, Math.min(5, all.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("nickName", u.nickName);
            t.addProperty("coin", String.valueOf(u.coins));
            t.addProperty("avatar", base + "img/avatar/" + u.id + ".png");
            list.add(t);
        }
        return ok(list);
    }

    private JsonObject coinInfo(User u) {
        int today = 0;
        for (JsonObject e : u.coinIn) {
            if (day(e.get("createTime").getAsLong()).equals(today())) {
                today += e.get("coinAmount").getAsInt();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("earnAmount", u.earned);
        d.addProperty("earnToday", today);
        d.addProperty("coinBlance", u.coins);
        d.addProperty("canAward", u.coins);
        d.addProperty("canAwardCNY", String.format("%.2f", u.coins / 100.0));
        return ok(d);
    }

    /** The coins earned, grouped per day, newest day first, 20 days a page. */
    private JsonObject timeline(User u, int page) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject e : u.coinIn) {
            String day = day(e.get("createTime").getAsLong());
            JsonObject group = days.get(day);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("coinDay", day);
                group.addProperty("coinAmount", 0);
                group.add("detailList", new JsonArray());
                days.put(day, group);
            }
            group.addProperty("coinAmount", group.get("coinAmount").getAsInt() + e.get("coinAmount").getAsInt());
            group.getAsJsonArray("detailList").add(e);
        }
        return listData(page(new ArrayList<>(days.values()), page, 20));
    }

    private void earn(User u, int coins, String name, String label, String img) {
        u.coins += coins;
        u.earned += coins;
        u.coinIn.add(0, coinEntry(name, coins, label, img));
    }

    private void spend(User u, int coins, String name, String label, String img) {
        u.coins -= coins;
        u.coinOut.add(0, coinEntry(name, coins, label, img));
    }

    private JsonObject coinEntry(String name, int coins, String label, String img) {
        JsonObject e = new JsonObject();
        e.addProperty("taskName", name);
        e.addProperty("createTime", System.currentTimeMillis());
        e.addProperty("coinAmount", coins);
        e.addProperty("imgIco", img);
        e.addProperty("taskLable", label);
        return e;
    }

    // tasks

    private JsonObject taskList(User u, String channel, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "channel").equals(channel)) {
                list.add(taskItem(t, u));
            }
        }
        return listData(page(list, page, PAGE));
    }

    private JsonObject taskItem(JsonObject t, User u) {
        String name = str(t, "shortName");
        JsonObject o = t.deepCopy();
        o.remove("channel");
        o.remove("steps");
        o.add("taskStepDesList", t.has("steps") ? t.get("steps") : new JsonArray());
        o.addProperty("imgIco", taskImage(name));
        o.addProperty("h5Url", base + "page/task/" + name);
        if (name.equals("daySign")) {
            o.addProperty("coinAward", String.valueOf(num(rules, "signCoins")));
        } else if (name.equals("dayReadInfo")) {
            o.addProperty("coinAward", String.valueOf(num(rules, "readCoins")));
        }
        int status = taskStatus(u, name);
        o.addProperty("taskStaus", status);
        o.addProperty("taskStausDes", status == 100 ? "已完成" : status == 1 ? "进行中" : "去完成");
        return o;
    }

    /** 0 to do, 1 started (an app's download), 100 done (today, for the daily ones). */
    private int taskStatus(User u, String name) {
        if (u == null) {
            return 0;
        } else if (name.equals("daySign")) {
            return u.signDay.equals(today()) ? 100 : 0;
        } else if (name.equals("dayReadInfo")) {
            return u.readDay.equals(today()) ? 100 : 0;
        } else if (u.doneTasks.contains(name)) {
            return 100;
        }
        return u.startedTasks.containsKey(name) ? 1 : 0;
    }

    private JsonObject signStatus(User u) {
        JsonArray list = new JsonArray();
        list.add(taskItem(task("shortName", "daySign"), u));
        return listData(list);
    }

    private JsonObject sign(User u) {
        if (u.signDay.equals(today())) {
            return fail("签到失败", "今天已经签到过了");
        }
        u.signDay = today();
        JsonObject t = task("shortName", "daySign");
        int coins = num(rules, "signCoins");
        earn(u, coins, str(t, "name"), str(t, "taskLable"), taskImage("daySign"));
        logTask(u, t, coins);
        JsonObject reply = ok(JsonNull.INSTANCE);
        reply.addProperty("message", "签到成功");
        return reply;
    }

    /** The link of a task (its package file for an app task, else its page) or of a named page. */
    private JsonObject link(User u, String name) {
        JsonObject links = data.getAsJsonObject("links");
        JsonObject reply;
        if (name != null && links.has(name)) {
            if (name.equals("authentication") && u.certificationStatus != 0) {
                return fail("无法认证", "已经提交过实名认证");
            }
            reply = ok(links.get(name));
        } else {
            JsonObject t = task("shortName", name);
            if (t == null) {
                return fail("获取任务有误", "没有这个任务");
            }
            reply = ok(new JsonPrimitive(t.has("apkId") ? base + "files/" + str(t, "apkId") + ".apk"
                    : base + "page/task/" + name));
        }
        reply.addProperty("msg", name);
        return reply;
    }

    /** An app task's state: 3 (installed) completes it and awards its coins once. */
    private JsonObject appTask(User u, String apkId, int status) {
        JsonObject t = task("apkId", apkId);
        if (t == null) {
            return fail("上报失败", "没有这个应用任务");
        }
        String name = str(t, "shortName");
        JsonObject reply = ok(JsonNull.INSTANCE);
        if (u.doneTasks.contains(name)) {
            reply.addProperty("message", "任务已完成");
        } else if (status == 3) {
            u.doneTasks.add(name);
            u.startedTasks.remove(name);
            int coins = Integer.parseInt(str(t, "coinAward"));
            earn(u, coins, str(t, "name"), str(t, "taskLable"), taskImage(name));
            logTask(u, t, coins);
        } else {
            u.startedTasks.put(name, status);
        }
        return reply;
    }

    private void logTask(User u, JsonObject t, int coins) {
        JsonObject e = new JsonObject();
        e.addProperty("taskName", str(t, "name"));
        e.addProperty("modifyTime", System.currentTimeMillis());
        e.addProperty("coinAward", String.valueOf(coins));
        e.addProperty("imgIco", taskImage(str(t, "shortName")));
        u.taskLog.add(0, e);
    }

    private JsonObject task(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String taskImage(String shortName) {
        return base + "img/task/" + shortName + ".png";
    }

    // cash and bank card

    private JsonObject cashChannels(User u) {
        JsonObject cash = data.getAsJsonObject("cash");
        JsonObject limit = new JsonObject();
        limit.addProperty("firstCash", num(rules, "firstCash"));
        limit.addProperty("secondCash", num(rules, "secondCash"));
        limit.addProperty("userCashNum", u.cashLog.size());
        JsonArray channels = new JsonArray();
        for (JsonElement e : cash.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("isChoose", false);
            channels.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("channelLimitDto", limit);
        d.add("channelListDto", channels);
        d.add("cashChoose", cash.get("amounts"));
        d.add("cashMsg", cash.get("tips"));
        return ok(d);
    }

    private JsonObject cashToWechat(User u, String money, String channelCode) {
        if (u.openid.isEmpty()) {
            return fail("提现失败", "请先授权微信");
        }
        boolean known = false;
        for (JsonElement e : data.getAsJsonObject("cash").getAsJsonArray("channels")) {
            known |= str(e.getAsJsonObject(), "channelCode").equals(channelCode);
        }
        if (!known) {
            return fail("提现失败", "没有这个提现渠道");
        }
        int yuan = Integer.parseInt(money);
        if (yuan <= 0) {
            return fail("提现失败", "提现金额有误");
        }
        return cashOut(u, yuan * 100, money, "微信提现");
    }

    private JsonObject withdraw(User u, String amount) {
        if (u.card == null) {
            return fail("提现失败", "请先绑定银行卡");
        }
        double yuan = Double.parseDouble(amount);
        if (yuan < num(rules, "cashMin")) {
            return fail("提现失败", "提现金额不得少于" + num(rules, "cashMin") + "元");
        }
        return cashOut(u, (int) Math.round(yuan * 100), amount, "银行卡提现");
    }

    private JsonObject cashOut(User u, int coins, String yuan, String name) {
        if (coins > u.coins) {
            return fail("提现失败", "钱币不足");
        }
        spend(u, coins, name, "提现", base + "img/cash/out.png");
        JsonObject c = new JsonObject();
        c.addProperty("coinAmt", yuan);
        c.addProperty("totalCost", coins);
        c.addProperty("coinBalance", u.coins);
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("orderNo", orderNo());
        c.addProperty("status", "审核中");
        u.cashLog.add(0, c);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject bindCard(User u, String cardNo, String mobile) {
        String digits = cardNo == null ? "" : cardNo.replace(" ", "");
        if (!digits.matches("\\d{15,19}")) {
            return fail("绑定失败", "银行卡号有误");
        }
        JsonObject bank = null;
        for (JsonElement e : data.getAsJsonArray("banks")) {
            if (bank == null && digits.startsWith(str(e.getAsJsonObject(), "prefix"))) {
                bank = e.getAsJsonObject();
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankName", str(bank, "bankName"));
        card.addProperty("cardType", str(bank, "cardType"));
        card.addProperty("cardNumber", digits);
        card.addProperty("mobile", mobile);
        u.card = card;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject authenticateCard(User u, String cardNo) {
        String digits = cardNo == null ? "" : cardNo.replace(" ", "");
        if (!digits.matches("\\d{15,19}")) {
            return fail("认证失败", "信用卡号有误");
        }
        u.creditCard = digits;
        addReport(u, "creditcard");
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject unbindCard(User u) {
        if (u.card == null) {
            return fail("解绑失败", "没有绑定银行卡");
        }
        u.card = null;
        return ok(JsonNull.INSTANCE);
    }

    /** A report from the template of data.json, its {field} marks filled from the user. */
    private void addReport(User u, String key) {
        JsonObject template = data.getAsJsonObject("reports").getAsJsonObject(key);
        JsonObject detail = new JsonObject();
        for (Map.Entry<String, JsonElement> e : template.getAsJsonObject("detail").entrySet()) {
            detail.addProperty(e.getKey(), e.getValue().getAsString().replace("{realName}", u.realName)
                    .replace("{idNumber}", u.idNumber).replace("{phone}", u.phone)
                    .replace("{creditCard}", u.creditCard));
        }
        JsonObject r = new JsonObject();
        r.addProperty("name", str(template, "name"));
        r.addProperty("createTime", System.currentTimeMillis());
        r.add("detail", detail);
        u.reports.add(0, r);
    }

    // shop

    private JsonObject exchange(User u, int id) {
        JsonObject g = null;
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                g = e.getAsJsonObject();
            }
        }
        if (g == null) {
            return fail("兑换失败", "没有这个商品");
        }
        int coins = num(g, "coin");
        if (coins > u.coins) {
            return fail("兑换失败", "钱币不足");
        }
        spend(u, coins, str(g, "name"), "兑换", str(g, "imgIco"));
        boolean card = g.has("card") && g.get("card").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("name", str(g, "name"));
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("coin", coins);
        o.addProperty("status", card ? "SUCCESS" : "SUBMITTED");
        o.addProperty("imgIco", str(g, "imgIco"));
        o.addProperty("productInfo", str(g, "name") + " " + str(g, "remark"));
        o.addProperty("cardInfo", card ? digits(16) : "");
        o.addProperty("cardPwd", card ? digits(8) : "");
        o.addProperty("orderNo", orderNo());
        u.orders.add(0, o);
        return ok(JsonNull.INSTANCE);
    }

    // news, information, pictures and videos

    /** The media of a kind (and of a news channel when one is given), in data order: newest first. */
    private List<JsonObject> media(String kind, String channel) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "kind").equals(kind) && (channel == null || channel.equals(str(m, "channel")))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's favourites of a likes page ("0" news, else a list type's code), newest first. */
    private List<JsonObject> likes(User u, String code) {
        String kind = "0".equals(code) ? "news" : code;
        List<JsonObject> list = new ArrayList<>();
        for (Integer id : u.stored) {
            JsonObject m = mediaById(id);
            if (str(m, "kind").equals(kind)) {
                list.add(0, m);
            }
        }
        return list;
    }

    private JsonArray mediaPage(User u, List<JsonObject> list, int page) {
        JsonArray items = new JsonArray();
        for (JsonObject m : page(list, page, PAGE)) {
            JsonObject o = m.deepCopy();
            int id = m.get("id").getAsInt();
            o.addProperty("likeFlag", u != null && u.liked.contains(id));
            o.addProperty("storeFlag", u != null && u.stored.contains(id));
            items.add(o);
        }
        return items;
    }

    private JsonObject playList(User u, int type, int page) {
        List<JsonObject> list = type > 0 && type < LIST_KINDS.length ? media(LIST_KINDS[type], null)
                : new ArrayList<JsonObject>();
        JsonObject d = new JsonObject();
        d.addProperty("total", String.valueOf(list.size()));
        d.add("list", mediaPage(u, list, page));
        return ok(d);
    }

    private JsonObject newsDetail(int id) {
        JsonObject m = mediaById(id);
        if (m == null) {
            return fail("加载失败", "内容不存在");
        }
        JsonArray images = new JsonArray();
        if (m.has("picCount")) {
            for (int n = 1; n <= num(m, "picCount"); n++) {
                images.add(base + "img/" + str(m, "kind") + "/" + id + "-" + n + ".png");
            }
        } else {
            images.add(str(m, "imageUrl"));
        }
        JsonObject d = new JsonObject();
        d.add("imgList", images);
        return ok(d);
    }

    /** action 3 sets or clears the thumbs-up, 4 the favourite; flag 1 sets, 0 clears. */
    private JsonObject action(User u, int action, int id, int flag) {
        JsonObject m = mediaById(id);
        if (m == null) {
            return fail("操作失败", "内容不存在");
        } else if (action == 3) {
            mark(u.liked, m, "likeCount", flag == 1);
        } else if (action == 4) {
            mark(u.stored, m, "storeCount", flag == 1);
        } else {
            return fail("操作失败", "未知操作");
        }
        return ok(JsonNull.INSTANCE);
    }

    /** Whether the user keeps the item; false for a visitor, as the list flags are. */
    private JsonObject collected(User u, String ucId) {
        JsonObject m = mediaByUcId(ucId);
        if (m == null) {
            return fail("加载失败", "内容不存在");
        }
        return ok(new JsonPrimitive(u != null && u.stored.contains(m.get("id").getAsInt())));
    }

    private JsonObject collect(User u, String ucId, int status) {
        JsonObject m = mediaByUcId(ucId);
        if (m == null) {
            return fail("操作失败", "内容不存在");
        }
        mark(u.stored, m, "storeCount", status == 1);
        return ok(JsonNull.INSTANCE);
    }

    /** Adds or removes the item in the user's set and moves its count when that changed. */
    private void mark(Set<Integer> set, JsonObject m, String count, boolean on) {
        int id = m.get("id").getAsInt();
        if (on ? set.add(id) : set.remove(id)) {
            m.addProperty(count, num(m, count) + (on ? 1 : -1));
        }
    }

    /** A read of at least readSeconds earns the reading coins, once per item. */
    private JsonObject read(User u, String ucId, int seconds) {
        JsonObject m = mediaByUcId(ucId);
        if (m == null) {
            return fail("上报失败", "内容不存在");
        }
        if (seconds >= num(rules, "readSeconds") && u.read.add(m.get("id").getAsInt())) {
            JsonObject t = task("shortName", "dayReadInfo");
            earn(u, num(rules, "readCoins"), str(t, "name"), str(t, "taskLable"), taskImage("dayReadInfo"));
            u.readDay = today();
        }
        return ok(JsonNull.INSTANCE);
    }

    /** Records a share; the first share of an item earns the share coins. */
    private JsonObject share(User u, JsonObject body) {
        JsonObject m = body.has("ucId") ? mediaByUcId(str(body, "ucId")) : mediaById(num(body, "id"));
        if (m == null) {
            return fail("分享失败", "内容不存在");
        }
        int coins = u.shared.add(m.get("id").getAsInt()) ? num(rules, "shareCoins") : 0;
        if (coins > 0) {
            earn(u, coins, "分享资讯", "分享", str(m, "imageUrl"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("nickName", str(m, "title"));
        s.addProperty("createTime", System.currentTimeMillis());
        s.addProperty("coinAmount", coins);
        u.shares.add(0, s);
        return ok(JsonNull.INSTANCE);
    }

    /** Resolves the playable address of a video that is not played from its source directly. */
    private JsonObject playUrl(int id) {
        JsonObject m = mediaById(id);
        if (m == null || !str(m, "kind").contains("video")) {
            return fail("解析失败", "无法解析该视频");
        }
        return ok(new JsonPrimitive(mediaFile(id)));
    }

    private JsonObject information(int page, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("information")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.remove("content");
            all.add(i);
        }
        List<JsonObject> items = page(all, page, pageSize);
        JsonObject d = new JsonObject();
        d.addProperty("pageNum", page);
        d.addProperty("pageSize", pageSize);
        d.addProperty("size", items.size());
        d.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        d.addProperty("total", all.size());
        d.add("list", array(items));
        return ok(d);
    }

    private JsonObject informationPage(String id) {
        if (information(id) == null) {
            return fail("加载失败", "没有这条信息");
        }
        return ok(new JsonPrimitive(base + "page/info/" + id));
    }

    private JsonObject information(String id) {
        for (JsonElement e : data.getAsJsonArray("information")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject mediaById(int id) {
        for (JsonElement e : data.getAsJsonArray("media")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject mediaByUcId(String ucId) {
        for (JsonElement e : data.getAsJsonArray("media")) {
            if (str(e.getAsJsonObject(), "ucId").equals(ucId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String mediaFile(int id) {
        return base + "media/" + id + ".mp4";
    }

    // pages and dev views

    /** The HTML of a page that replies link to (tasks, articles, videos, information, shares), or null. */
    synchronized String page(String path, Map<String, String> p) {
        String[] parts = (path + "/ / ").split("/");
        String key = parts[2];
        String title = p.containsKey("title") ? p.get("title") : path;
        String body = "";
        if (parts[1].equals("task") && task("shortName", key) != null) {
            JsonObject t = task("shortName", key);
            title = str(t, "name");
            // The invitation page shares its link; the others start the task (ForWebDemoActivity's script interface).
            body = "<p>" + str(t, "taskDes") + "</p>" + (key.equals("dayInviterFriends")
                    ? "<button onclick=\"AndroidWebView.shareUrl('" + base + "page/share/invite')\">邀请好友</button>"
                    : "<button onclick=\"AndroidWebView.taskJumpUrl()\">开始任务</button>");
        } else if ((parts[1].equals("news") || parts[1].equals("video")) && key.matches("\\d+")
                && mediaById(Integer.parseInt(key)) != null) {
            JsonObject m = mediaById(Integer.parseInt(key));
            title = str(m, "title");
            body = parts[1].equals("video") ? "<video src=\"" + mediaFile(m.get("id").getAsInt()) + "\" controls></video>"
                    : "<p>" + str(m, "sourceName") + " " + str(m, "publishTimeStr") + "</p><img src=\"" + str(m, "imageUrl") + "\">";
        } else if (parts[1].equals("info") && information(key) != null) {
            JsonObject i = information(key);
            title = str(i, "title");
            body = "<p>" + str(i, "publishesTime") + "</p><img src=\"" + str(i, "imageUrl") + "\"><p>"
                    + str(i, "content") + "</p>";
        } else if (parts[1].equals("task") || parts[1].equals("news") || parts[1].equals("video") || parts[1].equals("info")) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3>" + body + "</body></html>";
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The last resolve report posted to api/video/analy (dev endpoint), "" before any. */
    synchronized String lastAnalysis() {
        return analyses.isEmpty() ? "" : analyses.get(analyses.size() - 1).toString();
    }

    // helpers

    private static User need(User u) {
        if (u == null) {
            throw new LoginNeeded();
        }
        return u;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("message", "成功");
        r.addProperty("details", "");
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static JsonObject fail(String message, String details) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("message", message);
        r.addProperty("details", details);
        return r;
    }

    private static JsonObject listData(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private static JsonObject listData(List<JsonObject> list) {
        return listData(array(list));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** Page n (from 1) of size items. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() || size <= 0 ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private String channels(String key) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray(key)) {
            s.append(s.length() > 0 ? "," : "").append(str(e.getAsJsonObject(), "title")).append('_')
                    .append(str(e.getAsJsonObject(), "code"));
        }
        return s.toString();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> p, String key, int missing) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : missing;
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(4);
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
