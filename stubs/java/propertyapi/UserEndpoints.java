// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Login, logout, password reset by SMS code, and the mine-tab home info (UserApiService).
 */
public class UserEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final PropertyApiServer server;
    private final State state;

    public UserEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        server.route("POST user/login", (query, body) -> login(body));
        server.route("POST user/logout", (query, body) -> logout(query.get("userId")));
        server.route("GET verifycode/getVerifyCode", (query, body) -> sendVerifyCode(query.get("mobile")));
        server.route("POST user/updatePwd", (query, body) -> updatePwd(body));
        server.route("GET user/homeInfo", (query, body) -> homeInfo(state.requireSession(query)));
    }

    /** Body {"mobile","password"}; answers the user as com.rx.mvp.bean.User reads it. */
    JsonObject login(JsonObject body) {
        String mobile = field(body, "mobile");
        String password = field(body, "password");
        State.StaffUser user = state.userByMobile(mobile);
        if (user == null) {
            throw ApiError.badRequest("用户不存在");
        }
        if (!user.password.equals(password)) {
            throw ApiError.badRequest("密码错误");
        }
        String accessToken = randomHex(16);
        state.sessions.put(user.userId, accessToken);

        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("roleCode", user.roleCodes.isEmpty() ? "" : user.roleCodes.get(0));
        data.addProperty("accessToken", accessToken);
        data.addProperty("qiNiuPrefix", server.filesUrl());
        data.addProperty("identity", user.identity);
        data.addProperty("wyToken", user.wyToken);
        data.addProperty("biotopeId", state.property.biotopeId);
        data.addProperty("isHead", user.isHead);
        data.addProperty("mobile", user.mobile);
        JsonArray roles = new JsonArray();
        for (String code : user.roleCodes) {
            JsonObject role = new JsonObject();
            role.addProperty("code", code);
            roles.add(role);
        }
        data.add("roleVoList", roles);
        return data;
    }

    /** Ends the session of userId (if any). */
    Object logout(String userId) {
        if (userId == null || userId.isEmpty()) {
            throw ApiError.badRequest("缺少userId");
        }
        state.sessions.remove(userId);
        return null;
    }

    /** "Sends" a 6-digit code by SMS: it is kept for the mobile (tests read it back). */
    JsonObject sendVerifyCode(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            throw ApiError.badRequest("请输入手机号码");
        }
        if (state.userByMobile(mobile) == null) {
            throw ApiError.badRequest("用户不存在");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        state.verifyCodes.put(mobile, code);
        return new JsonObject();
    }

    /** Body {"mobile","newPwd","reNewPwd","verifyCode"}; needs no session (forgotten password). */
    Object updatePwd(JsonObject body) {
        String mobile = field(body, "mobile");
        String newPwd = field(body, "newPwd");
        String reNewPwd = field(body, "reNewPwd");
        String verifyCode = field(body, "verifyCode");
        State.StaffUser user = state.userByMobile(mobile);
        if (user == null) {
            throw ApiError.badRequest("用户不存在");
        }
        String issued = state.verifyCodes.get(mobile);
        if (issued == null || !issued.equals(verifyCode)) {
            throw ApiError.badRequest("验证码错误");
        }
        if (!newPwd.equals(reNewPwd)) {
            throw ApiError.badRequest("两次输入的密码不一致");
        }
        if (!newPwd.matches("[A-Za-z0-9]{6,16}")) {
            throw ApiError.badRequest("密码由6-16位英文字母或阿拉伯数字组成");
        }
        user.password = newPwd;
        state.verifyCodes.remove(mobile);
        return null;
    }

    /** What the mine tab shows: {mobile, avatar (full URL or ""), name, propertyName}. */
    JsonObject homeInfo(State.StaffUser user) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", user.mobile);
        data.addProperty("avatar", user.avatar.isEmpty() ? "" : server.filesUrl() + user.avatar);
        data.addProperty("name", user.name);
        data.addProperty("propertyName", state.property.propertyName);
        return data;
    }

    /** A string field of the body; "" when the body or the field is missing. */
    static String field(JsonObject body, String name) {
        if (body == null) {
            return "";
        }
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        return sb.toString();
    }
}
