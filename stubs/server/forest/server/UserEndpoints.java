/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). Accounts:
 * login, logout, verify code, whether a phone number is free, registration and the user's info,
 * with the request and answer fields that LoginActivity, LauncherActivity, RegisterActivity(2),
 * PayPswActivity, PhoneVeriActivity, mine/SetActivity, mine/set/* and MineUtils use.
 */
package forest.server;

import java.util.Map;
import java.util.regex.Pattern;

final class UserEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private UserEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.ROOT + "/login", UserEndpoints::login);
        s.on(StubServer.ROOT + "/logout", UserEndpoints::logout);
        s.on(StubServer.ROOT + "/getMobileVerifyCode", UserEndpoints::verifyCode);
        s.on(StubServer.API + "/user/validAccount", UserEndpoints::validAccount);
        s.on(StubServer.API + "/user/employeeRegister", UserEndpoints::register);
        s.on(StubServer.API + "/user/getUserByAccount", Handler.loggedIn(UserEndpoints::userInfo));
    }

    /** LOGIN: fields username, userpass; returnValue is the token the app sends back in "token". */
    static Reply login(Req req) {
        String username = req.param("username", "");
        String userpass = req.param("userpass", "");
        if (username.isEmpty() || userpass.isEmpty()) return Reply.fail("请填写用户名和密码");
        Map<String, Object> user = req.store().find("users", "username", username);
        if (user == null) return Reply.fail("账号不存在");
        if (!userpass.equals(String.valueOf(user.get("password")))) return Reply.fail("密码错误");
        return Reply.ok(req.store().newToken(user), "登录成功");
    }

    /** LOGOUT: drops the token of the "token" header. */
    static Reply logout(Req req) {
        if (!req.store().dropToken(req.token())) return Reply.notLoggedIn();
        return Reply.ok(null, "已退出登录");
    }

    /**
     * IDENTIFYING_CODE: fields mobile, type. The app compares the typed code with returnValue
     * itself, so the code goes back as returnValue (and is logged, standing in for the SMS).
     */
    static Reply verifyCode(Req req) {
        String mobile = req.param("mobile", "");
        if (!MOBILE.matcher(mobile).matches()) return Reply.fail("请输入正确的手机号码");
        String code = req.store().issueCode(mobile);
        System.out.println("[stub-server] verify code for " + mobile + ": " + code);
        return Reply.ok(code, "验证码已发送");
    }

    /** ACCOUNT_USEFUL: field account; returnValue true when no user has it, false when taken. */
    static Reply validAccount(Req req) {
        String account = req.param("account", "");
        if (account.isEmpty()) return Reply.fail("请输入手机号码");
        return Reply.ok(req.store().find("users", "username", account) == null);
    }

    /**
     * USER_REGISTER: fields username (the phone), password (mark is sent too and not needed).
     * The app checks the typed code against the issued one itself and doesn't send it, so here the
     * phone must hold an issued code, which registration uses up. Success is returnValue 2.
     */
    static Reply register(Req req) {
        Store store = req.store();
        String username = req.param("username", "");
        String password = req.param("password", "");
        if (!MOBILE.matcher(username).matches()) return Reply.fail("请输入正确的手机号码");
        if (password.isEmpty()) return Reply.fail("请填写密码");
        if (store.find("users", "username", username) != null) return Reply.fail("账号已被注册");
        if (store.codeFor(username) == null) return Reply.fail("请先获取验证码");
        store.useCode(username);
        Map<String, Object> user = Store.copyWithout(store.object("newUser"));
        user.put("userId", store.nextId("users", "userId"));
        user.put("username", username);
        user.put("password", password);
        user.put("mobile", username);
        user.put("nickname", username);
        store.insert("users", user);
        return Reply.ok(2, "注册成功");
    }

    /**
     * USER_INFO: the logged-in user's row without its passwords, plus paypasswordstate ("1" when a
     * pay password is set, else "0") and address (the default address as a JSON string, or "").
     */
    static Reply userInfo(Req req, Map<String, Object> user) {
        Map<String, Object> info = Store.copyWithout(user, "password", "paypassword");
        Object pay = user.get("paypassword");
        info.put("paypasswordstate", pay == null || String.valueOf(pay).isEmpty() ? "0" : "1");
        String address = "";
        for (Map<String, Object> a : req.store().where("addresses", "userId", user.get("userId"))) {
            if ("1".equals(String.valueOf(a.get("defaultAdress")))) {
                address = Json.write(Store.copyWithout(a, "userId"));
                break;
            }
        }
        info.put("address", address);
        return Reply.ok(info);
    }
}
