// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The mine tab's screens: the profile (user/personInfo, user/updatePersonInfo), the take-orders
 * setting, feedback, the community's door code, and the version check (app/version) with the
 * release file it names, served from the upload host like any uploaded file.
 */
public class MineEndpoints {

    static final int FEEDBACK_MAX_LENGTH = 400;

    private final PropertyApiServer server;
    private final State state;

    public MineEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        state.files.put(doorCodeKey(), doorCodeImage(state.property.biotopeId));
        state.files.put(releaseKey(), releaseFile(state.appVersion));
        for (State.StaffUser u : state.users) {
            if (!u.avatar.isEmpty()) {
                state.files.put(u.avatar, HomeEndpoints.plainImage(u.avatar));
            }
        }

        server.route("GET user/personInfo", (query, body) -> personInfo(state.requireSession(query)));
        server.route("POST user/updatePersonInfo", (query, body) -> updatePersonInfo(state.requireSession(query), body));
        server.route("GET user/receiveSettingInfo", (query, body) -> receiveSettingInfo(state.requireSession(query)));
        server.route("POST user/receiveSetting", (query, body) -> receiveSetting(state.requireSession(query), body));
        server.route("POST feedback/add", (query, body) -> addFeedback(state.requireSession(query), body));
        server.route("GET user/getBiotopeInfo", (query, body) -> biotopeInfo(state.requireSession(query)));
        server.route("GET app/version", (query, body) -> newestVersion());
    }

    /** As com.rx.mvp.bean.PersonInfo reads it; avatar is a full URL or "". */
    JsonObject personInfo(State.StaffUser user) {
        JsonObject data = new JsonObject();
        data.addProperty("avatar", user.avatar.isEmpty() ? "" : server.filesUrl() + user.avatar);
        data.addProperty("name", user.name);
        data.addProperty("sex", user.sex);
        data.addProperty("propertyName", state.property.propertyName);
        data.addProperty("mobile", user.mobile);
        data.addProperty("departName", user.departName);
        data.addProperty("job", user.job);
        data.addProperty("jobTime", user.jobTime);
        return data;
    }

    /**
     * Body with any of "name", "avatar" (the key of an uploaded file), "sex" (1 or 2); only the
     * fields given change, and nothing changes when one of them is wrong.
     */
    Object updatePersonInfo(State.StaffUser user, JsonObject body) {
        if (body == null || body.size() == 0) {
            throw ApiError.badRequest("没有要修改的资料");
        }
        String name = body.has("name") ? UserEndpoints.field(body, "name").trim() : null;
        String avatar = body.has("avatar") ? UserEndpoints.field(body, "avatar") : null;
        Integer sex = body.has("sex") ? intField(body, "sex") : null;
        if (name != null && name.isEmpty()) {
            throw ApiError.badRequest("姓名不能为空");
        }
        if (avatar != null && !state.files.containsKey(avatar)) {
            throw ApiError.badRequest("头像图片不存在");
        }
        if (sex != null && sex != 1 && sex != 2) {
            throw ApiError.badRequest("性别错误");
        }
        if (name != null) {
            user.name = name;
        }
        if (avatar != null) {
            user.avatar = avatar;
        }
        if (sex != null) {
            user.sex = sex;
        }
        return null;
    }

    JsonObject receiveSettingInfo(State.StaffUser user) {
        JsonObject data = new JsonObject();
        data.addProperty("isReceive", user.isReceive);
        return data;
    }

    /** Body {"isReceive": "Y" or "N"}. */
    Object receiveSetting(State.StaffUser user, JsonObject body) {
        String isReceive = UserEndpoints.field(body, "isReceive");
        if (!isReceive.equals("Y") && !isReceive.equals("N")) {
            throw ApiError.badRequest("接单设置错误");
        }
        user.isReceive = isReceive;
        return null;
    }

    /** Body {"content"}: kept trimmed; empty or longer than FEEDBACK_MAX_LENGTH is refused. */
    Object addFeedback(State.StaffUser user, JsonObject body) {
        String content = UserEndpoints.field(body, "content").trim();
        if (content.isEmpty()) {
            throw ApiError.badRequest("反馈内容不能为空");
        }
        if (content.length() > FEEDBACK_MAX_LENGTH) {
            throw ApiError.badRequest("反馈内容不能超过" + FEEDBACK_MAX_LENGTH + "字");
        }
        state.feedbacks.add(new State.Feedback(user.userId, content, System.currentTimeMillis()));
        return null;
    }

    /** The communities the user works in (here the one of the property) and their door codes. */
    JsonArray biotopeInfo(State.StaffUser user) {
        JsonObject biotope = new JsonObject();
        biotope.addProperty("biotopeName", state.property.biotopeName);
        biotope.addProperty("biotopeQr", server.filesUrl() + doorCodeKey());
        JsonArray list = new JsonArray();
        list.add(biotope);
        return list;
    }

    /** As com.evrabex.property.update.model.Update reads it. */
    JsonObject newestVersion() {
        State.AppVersion version = state.appVersion;
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", version.versionCode);
        data.addProperty("versionName", version.versionName);
        data.addProperty("updateContent", version.updateContent);
        data.addProperty("updateUrl", server.filesUrl() + releaseKey());
        data.addProperty("forced", version.forced);
        return data;
    }

    private String doorCodeKey() {
        return "door_" + state.property.biotopeId + ".png";
    }

    private String releaseKey() {
        return "property-" + state.appVersion.versionName + ".apk";
    }

    private static int intField(JsonObject body, String name) {
        JsonElement value = body.get(name);
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw ApiError.badRequest(name + "格式错误");
        }
    }

    /**
     * The door code of a community: a PNG of 21 x 21 black and white squares drawn from the
     * SHA-256 of its id, standing in for the QR code the real door readers take.
     */
    static byte[] doorCodeImage(String biotopeId) {
        int modules = 21;
        int scale = 8;
        byte[] bits = sha256(("door:" + biotopeId).getBytes(StandardCharsets.UTF_8));
        BufferedImage image = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < modules * scale; y++) {
            for (int x = 0; x < modules * scale; x++) {
                int bit = (y / scale * modules + x / scale) % (bits.length * 8);
                boolean black = (bits[bit / 8] >> (bit % 8) & 1) == 1;
                image.setRGB(x, y, black ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The release file: a zip (as an APK is) naming the version it holds. */
    static byte[] releaseFile(State.AppVersion version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + version.versionCode + "\nversionName=" + version.versionName + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
