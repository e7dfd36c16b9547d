// Stand-in for the app's server (port 8002) and pay server (port 8080): in memory, answers computed from what was posted; its static operator calls do what the back office would.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final String[] VERIFY = {"IsIdentityVerify", "IsContactVerify", "IsMobSupplierVerify", "IsZhimaVerify"};
    private static final String[][] STATES = {null, {"待审核", "申请审核中"}, {"待放款", "审核通过，等待放款"},
        {"审核拒绝", "申请未通过审核"}, {"已放款", "已放款，请按时还款"}, {"已还款", "借款已还清"}, {"放款中", "正在放款"}};
    private static final Random RANDOM = new Random();
    private static boolean started, versionState;
    private static JSONObject customers, borrows, appCodes, lastCodes, serials, settings, seq;
    private static JSONArray messages, suggestions, goods;

    static {
        reset();
    }

    public static synchronized void start() {
        if (started) return;
        serve(8002, false);
        serve(8080, true);
        started = true;
    }

    public static synchronized void reset() {
        customers = new JSONObject(true);
        borrows = new JSONObject(true);
        appCodes = new JSONObject();
        lastCodes = new JSONObject();
        serials = new JSONObject();
        settings = new JSONObject(true);
        seq = new JSONObject();
        messages = new JSONArray();
        suggestions = new JSONArray();
        goods = new JSONArray();
        versionState = false;
    }

    public static synchronized void setVersionState(boolean value) {
        versionState = value;
    }

    public static synchronized String lastCode(String phone) {
        return lastCodes.getString(phone);
    }

    public static synchronized void setVerify(String phone, boolean identity, boolean contact, boolean mobSupplier, boolean zhima) {
        JSONObject c = byPhone(phone);
        boolean[] values = {identity, contact, mobSupplier, zhima};
        for (int i = 0; i < VERIFY.length; i++) c.put(VERIFY[i], values[i]);
    }

    public static synchronized void setLimit(String phone, String limit, String period) {
        byPhone(phone).fluentPut("borrowLimit", limit).put("loanPeriod", period);
    }

    public static synchronized void setBorrowState(String borrowNo, int status) {
        JSONObject b = borrows.getJSONObject(borrowNo);
        b.put("status", status);
        if (status == 4) {
            b.put("loanTime", LocalDate.now().toString());
            b.put("expireTime", LocalDate.now().plusDays(b.getIntValue("loanPeriod")).toString());
        }
        trace(b, STATES[status][0], STATES[status][1]);
    }

    public static synchronized void setting(String key, Object value) {
        settings.put(key, value);
    }

    public static synchronized void addGoods(String name, String price) {
        goods.add(obj("id", next("goods", 1), "name", name, "price", price));
    }

    public static synchronized void addMessage(String phone, String title, String content, String icon) {
        messages.add(obj("title", title, "createTime", now(), "icon", icon, "content", content, "type", phone == null ? 1 : 2, "phone", phone));
    }

    public static synchronized JSONArray suggestions() {
        return suggestions;
    }

    public static synchronized JSONObject borrow(String borrowNo) {
        return borrows.getJSONObject(borrowNo);
    }

    private static void serve(int port, boolean pay) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> handle(exchange, pay));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot serve port " + port, e);
        }
    }

    private static void handle(HttpExchange exchange, boolean pay) throws IOException {
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().toString().replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
            byte[] body = exchange.getRequestBody().readAllBytes();
            answer = pay ? payServer(path, JSON.parseObject(new String(body, UTF_8)))
                    : appServer(path, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = obj("code", 500, "message", String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static synchronized JSONObject appServer(String path, byte[] body, String type) {
        if (path.equals("customer/addsuggestion")) return addSuggestion(multipart(body, type));
        JSONObject f = form(new String(body, UTF_8));
        JSONObject c = customers.getJSONObject(f.getString("CustomerId"));
        JSONObject b = borrows.getJSONObject(f.getString("borrowNo"));
        switch (path) {
            case "home/getversionstate": return ok("成功", obj("Value", versionState));
            case "customer/sendsms": return sendSms(f.getString("phone"), f.getString("type"));
            case "customer/registcustomer": return register(f);
            case "customer/logincustomer": return login(f, false);
            case "customer/smslogin": return login(f, true);
            case "customer/forgetpassword": return forgetPassword(f);
            case "customer/getbankcards": return c == null ? no("用户不存在") : ok("成功", c.get("cards"));
            case "borrow/customerprofilesv2": return profiles(c);
            case "borrow/confirm": return confirm(f, c);
            case "home/getborrowcommoditylist": return commodities(f.getString("borrowAmount"));
            case "home/getmallhome": return ok("成功", goods);
            case "borrow/detail": return detail(b);
            case "borrow/borrowlistv2": return borrowList(c, f.getString("status"));
            case "borrow/repay": return repay(b, f.getString("BankCardId"), dbl(f.getString("amount")));
            case "borrow/delay": return delay(b, dbl(f.getString("amount")));
            case "customer/getmessagelist": return messageList(c, f.getString("type"));
            default: return obj("code", 404, "message", "no such path");
        }
    }

    private static synchronized JSONObject payServer(String path, JSONObject f) {
        if (f == null) f = new JSONObject();
        switch (path) {
            case "xqfq-web/api/protocol/bindmsg.do": return bindMsg(f);
            case "xqfq-web/api/protocol/bindcommit.do": return bindCommit(f);
            default: return obj("code", 404, "message", "no such path");
        }
    }

    private static JSONObject sendSms(String phone, String type) {
        if (blank(phone)) return no("手机号不能为空");
        if ("1".equals(type) && byPhone(phone) != null) return no("该手机号已注册");
        if (!"1".equals(type) && byPhone(phone) == null) return no("该手机号未注册");
        appCodes.put(phone, sendCode(phone));
        return ok("验证码已发送", null);
    }

    private static JSONObject register(JSONObject f) {
        String phone = f.getString("phoneNo");
        if (byPhone(phone) != null) return no("该手机号已注册");
        if (blank(f.getString("loginPwd"))) return no("密码不能为空");
        if (!useCode(phone, f.getString("validateCode"))) return no("验证码错误");
        JSONObject c = obj("id", next("customer", 10001), "phone", phone, "pwd", f.getString("loginPwd"), "token", null,
                VERIFY[0], false, VERIFY[1], false, VERIFY[2], false, VERIFY[3], false,
                "borrowLimit", "0", "loanPeriod", "7", "cards", new JSONArray());
        customers.put(c.getString("id"), c);
        return ok("注册成功", null);
    }

    private static JSONObject login(JSONObject f, boolean bySms) {
        String phone = f.getString("phoneNo");
        JSONObject c = byPhone(phone);
        if (bySms && (c == null || !useCode(phone, f.getString("validateCode")))) return no("手机号或验证码错误");
        if (!bySms && (c == null || !c.getString("pwd").equals(f.getString("loginPwd")))) return no("手机号或密码错误");
        c.put("token", UUID.randomUUID().toString());
        return ok("登录成功", obj("Access_Token", c.get("token"), "customerId", c.getString("id")));
    }

    private static JSONObject forgetPassword(JSONObject f) {
        JSONObject c = byPhone(f.getString("phoneNo"));
        if (c == null) return no("该手机号未注册");
        if (blank(f.getString("loginPwd"))) return no("密码不能为空");
        if (!useCode(f.getString("phoneNo"), f.getString("validateCode"))) return no("验证码错误");
        c.put("pwd", f.getString("loginPwd"));
        return ok("密码修改成功", null);
    }

    private static JSONObject profiles(JSONObject c) {
        if (c == null) return no("用户不存在");
        JSONObject user = pick(c, VERIFY[0], VERIFY[1], VERIFY[2], VERIFY[3], "borrowLimit");
        user.put("config", new JSONArray().fluentAdd(obj("loanPeriod", c.getString("loanPeriod"))));
        for (JSONObject b : borrowsOf(c)) {
            if (b.getIntValue("status") != 3 && b.getIntValue("status") != 5) {
                user.put("lastBorrow", pick(b, "borrowNo", "status", "borrowAmount", "borrowTime", "expireTime"));
                break;
            }
        }
        JSONObject data = obj("userInfo", user, "IsShowCashLoan", false);
        List<JSONObject> system = messagesOf(1, c);
        List<JSONObject> personal = messagesOf(2, c);
        if (!system.isEmpty()) data.put("systemNotification", pick(system.get(0), "title", "createTime"));
        if (!personal.isEmpty()) data.put("custNotification", pick(personal.get(0), "title", "createTime"));
        data.putAll(settings);
        return ok("成功", data);
    }

    private static JSONObject confirm(JSONObject f, JSONObject c) {
        if (c == null) return no("用户不存在");
        for (String flag : VERIFY) if (!c.getBooleanValue(flag)) return no("请先完成认证");
        double amount = dbl(f.getString("borrowAmount"));
        if (!(amount > 0 && amount <= dbl(c.getString("borrowLimit")))) return no("借款金额超出额度");
        int period = f.getIntValue("loanPeriod");
        for (JSONObject b : borrowsOf(c)) if (List.of(1, 2, 4, 6).contains(b.getIntValue("status"))) return no("您有未完成的借款");
        JSONObject card = card(c, f.getString("BankCardId"));
        if (card == null) return no("银行卡不存在");
        double serviceFee = dbl(money(amount * 0.1));
        double rateFee = dbl(money(amount * 0.001 * period));
        String borrowNo = "B" + next("borrow", 1001);
        JSONObject b = obj("borrowNo", borrowNo, "customerId", c.getString("id"), "borrowAmount", money(amount),
                "loanPeriod", String.valueOf(period), "serviceFee", money(serviceFee), "rateFee", money(rateFee),
                "incomeAmount", money(amount - serviceFee), "repayAmount", money(amount + rateFee), "repayed", "0.00",
                "bankCardId", card.getString("id"), "bankCode", card.get("bankCode"), "bankCardNo", card.get("cardNo"),
                "status", 1, "borrowTime", now(), "expireTime", null, "lastRepayTime", null, "trace", new JSONArray());
        trace(b, "提交申请", "借款申请已提交");
        borrows.put(borrowNo, b);
        return ok("申请已提交", obj("borrowNo", borrowNo));
    }

    private static JSONObject commodities(String borrowAmount) {
        JSONArray list = new JSONArray();
        for (Object g : goods) {
            if (blank(borrowAmount) || dbl(((JSONObject) g).getString("price")) <= dbl(borrowAmount)) list.add(g);
        }
        return ok("成功", list);
    }

    private static JSONObject detail(JSONObject b) {
        if (b == null) return no("借款不存在");
        boolean lent = b.getIntValue("status") == 4;
        JSONObject info = pick(b, "borrowAmount", "incomeAmount", "serviceFee", "rateFee", "loanPeriod", "borrowTime", "bankCode", "bankCardNo")
                .fluentPut("IsShowDelay", lent).fluentPut("IsShowRepayment", lent);
        JSONObject repay = obj("repayAmount", b.get("repayAmount"), "remainAmount", money(remain(b)), "repayed", b.get("repayed"),
                "expireTime", b.get("expireTime") == null ? "-" : b.get("expireTime"), "lastRepayTime", b.get("lastRepayTime"));
        return ok("成功", obj("borrowInfo", info, "repayInfo", repay, "trace", b.get("trace")));
    }

    private static JSONObject borrowList(JSONObject c, String status) {
        if (c == null) return no("用户不存在");
        JSONArray list = new JSONArray();
        for (JSONObject b : borrowsOf(c)) {
            if (blank(status) || status.equals("0") || status.equals(b.getString("status"))) {
                list.add(pick(b, "borrowNo", "borrowAmount", "loanPeriod", "borrowTime", "status"));
            }
        }
        return ok("成功", list);
    }

    private static JSONObject repay(JSONObject b, String cardId, double amount) {
        if (b == null || b.getIntValue("status") != 4) return no("该借款当前不能还款");
        if (card(customers.getJSONObject(b.getString("customerId")), cardId) == null) return no("银行卡不存在");
        b.put("repayed", money(dbl(b.getString("repayed")) + amount));
        b.put("lastRepayTime", now());
        if (remain(b) < 0.005) {
            b.put("status", 5);
            trace(b, "已还款", "借款已还清");
        }
        return ok("还款成功", null);
    }

    private static JSONObject delay(JSONObject b, double amount) {
        if (b == null || b.getIntValue("status") != 4) return no("该借款当前不能展期");
        double fee = dbl(b.getString("serviceFee")) + dbl(b.getString("rateFee"));
        if (!(Math.abs(amount - fee) <= 0.01)) return no("展期费用应为" + money(fee));
        String expire = LocalDate.parse(b.getString("expireTime")).plusDays(b.getIntValue("loanPeriod")).toString();
        b.put("expireTime", expire);
        trace(b, "展期成功", "还款日延至" + expire);
        return ok("展期成功", null);
    }

    private static JSONObject messageList(JSONObject c, String type) {
        if (c == null) return no("用户不存在");
        JSONArray list = new JSONArray();
        for (JSONObject m : messagesOf(Integer.parseInt(type), c)) list.add(pick(m, "title", "createTime", "icon", "content", "type"));
        return ok("成功", list);
    }

    private static JSONObject addSuggestion(JSONObject f) {
        if (blank(f.getString("Content"))) return no("反馈内容不能为空");
        suggestions.add(obj("customerId", f.get("CustomerId"), "contact", f.get("Contact"), "content", f.get("Content"), "files", f.get("files")));
        return ok("提交成功", null);
    }

    private static JSONObject bindMsg(JSONObject f) {
        JSONObject c = byPhone(f.getString("userPhone"));
        String bankPhone = f.getString("bankPhone");
        if (c == null) return reply("1002", "用户不存在", null);
        if (blank(bankPhone)) return reply("1001", "预留手机号不能为空", null);
        String serial = "S" + next("serial", 1);
        serials.put(serial, obj("code", sendCode(bankPhone), "userPhone", c.getString("phone"), "bankPhone", bankPhone));
        return reply("0000", "验证码已发送", serial);
    }

    private static JSONObject bindCommit(JSONObject f) {
        JSONObject posted = obj("code", f.getString("msgCode"), "userPhone", f.getString("userPhone"), "bankPhone", f.getString("bankPhone"));
        if (!posted.equals(serials.get(f.getString("mchntssn")))) return reply("1003", "验证码错误", null);
        if (blank(f.getString("cardNo")) || blank(f.getString("bankCode"))) return reply("1004", "卡号和银行不能为空", null);
        byPhone(f.getString("userPhone")).getJSONArray("cards").add(obj("id", next("card", 1),
                "cardNo", f.getString("cardNo"), "bankCode", f.getString("bankCode"), "bankPhone", f.getString("bankPhone")));
        serials.remove(f.getString("mchntssn"));
        return reply("0000", "绑卡成功", null);
    }

    private static JSONObject ok(String message, Object data) {
        return obj("code", 200, "message", message, "data", data);
    }

    private static JSONObject no(String message) {
        return obj("code", 400, "message", message);
    }

    private static JSONObject reply(String code, String message, Object data) {
        return obj("RESPONSECODE", code, "RESPONSEMSG", message, "RETURNDATA", data);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) o.put(key, from.get(key));
        return o;
    }

    private static int next(String counter, int first) {
        seq.put(counter, seq.containsKey(counter) ? seq.getIntValue(counter) + 1 : first);
        return seq.getIntValue(counter);
    }

    private static String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True, and the code is used up, when it is the pending app SMS code of that phone. */
    private static boolean useCode(String phone, String code) {
        return code != null && appCodes.remove(phone, code);
    }

    private static JSONObject byPhone(String phone) {
        for (Object c : customers.values()) if (((JSONObject) c).getString("phone").equals(phone)) return (JSONObject) c;
        return null;
    }

    private static JSONObject card(JSONObject c, String cardId) {
        for (Object card : c.getJSONArray("cards")) if (((JSONObject) card).getString("id").equals(cardId)) return (JSONObject) card;
        return null;
    }

    private static List<JSONObject> borrowsOf(JSONObject c) {
        List<JSONObject> newestFirst = new ArrayList<>();
        for (Object b : borrows.values()) if (((JSONObject) b).get("customerId").equals(c.getString("id"))) newestFirst.add(0, (JSONObject) b);
        return newestFirst;
    }

    /** System messages (type 1) or the customer's personal ones (type 2), newest first. */
    private static List<JSONObject> messagesOf(int type, JSONObject c) {
        List<JSONObject> newestFirst = new ArrayList<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("type") == type && (type == 1 || m.get("phone").equals(c.get("phone")))) newestFirst.add(0, m);
        }
        return newestFirst;
    }

    private static void trace(JSONObject b, String summary, String detail) {
        b.getJSONArray("trace").add(obj("createTime", now(), "summary", summary, "detail", detail));
    }

    private static double remain(JSONObject b) {
        return dbl(b.getString("repayAmount")) - dbl(b.getString("repayed"));
    }

    private static double dbl(String s) {
        return Double.parseDouble(s);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject form(String body) {
        JSONObject form = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** Text parts become fields; parts with a filename go to "files" as {name, size}. ISO-8859-1 keeps one char per byte. */
    private static JSONObject multipart(byte[] body, String type) {
        JSONObject form = obj("files", new JSONArray());
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(type));
        if (!boundary.find()) return form;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1).trim()))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = utf8(part.substring(0, headEnd));
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename != null) form.getJSONArray("files").add(obj("name", filename, "size", value.length()));
            else if (name != null) form.put(name, utf8(value));
        }
        return form;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(ISO_8859_1), UTF_8);
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
