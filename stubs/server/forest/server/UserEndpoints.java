/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). Accounts:
 * login, logout, verify code, whether a phone number is free, registration, the user's info, the
 * login and pay passwords (change, forgotten), the phone number, the profile, the photo upload and
 * feedback, with the request and answer fields that LoginActivity, LauncherActivity, RegisterActivity(2),
 * PayPswActivity, PhoneVeriActivity, mine/SetActivity, mine/set/* and MineUtils use.
 */
package forest.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UserEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    /** The app's own host, which the app puts in front of uploaded file paths. */
    private static final String APP_SERVER = "https://www.appserver.example";

    private UserEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.ROOT + "/login", UserEndpoints::login);
        s.on(StubServer.ROOT + "/logout", UserEndpoints::logout);
        s.on(StubServer.ROOT + "/getMobileVerifyCode", UserEndpoints::verifyCode);
        s.on(StubServer.API + "/user/validAccount", UserEndpoints::validAccount);
        s.on(StubServer.API + "/user/employeeRegister", UserEndpoints::register);
        s.on(StubServer.API + "/user/getUserByAccount", Handler.loggedIn(UserEndpoints::userInfo));
        s.on(StubServer.API + "/user/updatePass", Handler.loggedIn(UserEndpoints::updatePass));
        s.on(StubServer.API + "/user/forgetPassword", UserEndpoints::forgetPassword);
        s.on(StubServer.ROOT + "/changeMobile", Handler.loggedIn(UserEndpoints::changeMobile));
        s.on(StubServer.API + "/user/updateUser", Handler.loggedIn(UserEndpoints::updateUser));
        s.on("/ecology.file/upload.do", UserEndpoints::upload);
        s.on(StubServer.API + "/useropinions/updateJoin", UserEndpoints::opinion);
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

    /**
     * MODIFY_PSW: fields oldPass, newPass, type ("2" the pay password, else the login password).
     * The old one must match; a pay password not set yet is set without one. Success is
     * returnValue 2.
     */
    static Reply updatePass(Req req, Map<String, Object> user) {
        boolean pay = "2".equals(req.param("type", ""));
        String field = pay ? "paypassword" : "password";
        String newPass = req.param("newPass", "");
        if (newPass.isEmpty()) return Reply.fail("密码不能为空");
        Object old = user.get(field);
        boolean isSet = old != null && !String.valueOf(old).isEmpty();
        if (isSet && !String.valueOf(old).equals(req.param("oldPass", ""))) {
            return Reply.fail(pay ? "原支付密码错误" : "原密码错误");
        }
        user.put(field, newPass);
        return Reply.ok(2, "修改成功");
    }

    /**
     * FORGET_PSW and FORGET_PAY_PSW (one path). With field account: the login password of that
     * account becomes newPassWord. Without it: the logged-in user's pay password becomes
     * newPassWord. The app checks the typed code itself, so here the phone must hold an issued
     * code, which this uses up. Success is returnValue 2.
     */
    static Reply forgetPassword(Req req) {
        Store store = req.store();
        String account = req.param("account", "");
        Map<String, Object> user = account.isEmpty() ? req.user() : store.find("users", "username", account);
        if (user == null) return account.isEmpty() ? Reply.notLoggedIn() : Reply.fail("账号不存在");
        String newPass = req.param("newPassWord", "");
        if (newPass.isEmpty()) return Reply.fail("密码不能为空");
        String mobile = String.valueOf(account.isEmpty() ? user.get("mobile") : account);
        if (store.codeFor(mobile) == null) return Reply.fail("请先获取验证码");
        store.useCode(mobile);
        user.put(account.isEmpty() ? "paypassword" : "password", newPass);
        return Reply.ok(2, "修改成功");
    }

    /**
     * The phone change (ecology.api/changeMobile): field mobile, the new number, which becomes
     * the account's number and login name. It must be free and hold an issued code (the app
     * checks the typed code itself), which this uses up. Success is returnValue 2.
     */
    static Reply changeMobile(Req req, Map<String, Object> user) {
        Store store = req.store();
        String mobile = req.param("mobile", "");
        if (!MOBILE.matcher(mobile).matches()) return Reply.fail("请输入正确的手机号码");
        if (store.find("users", "username", mobile) != null) return Reply.fail("账号已被注册");
        if (store.codeFor(mobile) == null) return Reply.fail("请先获取验证码");
        store.useCode(mobile);
        user.put("mobile", mobile);
        user.put("username", mobile);
        return Reply.ok(2, "修改成功");
    }

    /**
     * USER_INFO_MODIFY: fields nickname, sex (M / F), birthday, portrait; each one sent replaces
     * the stored value. A portrait on the app's own host is stored under "{base}".
     */
    static Reply updateUser(Req req, Map<String, Object> user) {
        for (String field : new String[]{"nickname", "sex", "birthday"}) {
            String value = req.param(field, "");
            if (!value.isEmpty()) user.put(field, value);
        }
        String portrait = req.param("portrait", "");
        if (portrait.startsWith(APP_SERVER + "/")) portrait = "{base}" + portrait.substring(APP_SERVER.length());
        if (!portrait.isEmpty()) {
            user.put("portrait", portrait);
            user.put("img", portrait);
        }
        return Reply.ok(null, "保存成功");
    }

    /**
     * The file upload (ecology.file/upload.do): a multipart body. Each file is recorded in the
     * table "uploads"; the answer is the bare list of their paths, which the app puts after its
     * ecology.file root.
     */
    static Reply upload(Req req) {
        Store store = req.store();
        String body = new String(req.body(), StandardCharsets.ISO_8859_1);
        List<String> paths = new ArrayList<>();
        Matcher m = FILE_NAME.matcher(body);
        while (m.find()) {
            Map<String, Object> row = new LinkedHashMap<>();
            String id = store.nextId("uploads", "uploadId");
            String path = "/upload/" + id + "/" + m.group(1);
            row.put("uploadId", id);
            row.put("name", m.group(1));
            row.put("path", path);
            store.insert("uploads", row);
            paths.add(path);
        }
        return Reply.raw(paths);
    }

    /** SUGGESTION: field opinion, stored in "opinions" with the user's id when logged in. */
    static Reply opinion(Req req) {
        Store store = req.store();
        String opinion = req.param("opinion", "").trim();
        if (opinion.isEmpty()) return Reply.fail("请填写建议内容");
        Map<String, Object> user = req.user();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("opinionId", store.nextId("opinions", "opinionId"));
        row.put("userId", user == null ? "" : user.get("userId"));
        row.put("opinion", opinion);
        store.insert("opinions", row);
        return Reply.ok(null, "感谢你提出的宝贵意见");
    }
}
