// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

/**
 * base/qiniu/token: issues upload tokens in the Qiniu form "accessKey:signature:encodedPolicy",
 * which the Qiniu Android SDK parses before it uploads (scope non-empty, deadline non-zero).
 * Issued tokens are kept in the state; the upload host accepts only those.
 */
public class QiniuEndpoints {

    static final String BUCKET = "property";
    static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final PropertyApiServer server;
    private final State state;
    /** Made up per server run; only this server checks the tokens. */
    private final String accessKey = "ak" + UserEndpoints.randomHex(8);
    private final String secretKey = UserEndpoints.randomHex(20);

    public QiniuEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        server.route("GET base/qiniu/token", (query, body) -> token());
    }

    JsonObject token() {
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", deadline);
        String encodedPolicy = urlSafeBase64(policy.toString().getBytes(StandardCharsets.UTF_8));
        String token = accessKey + ":" + urlSafeBase64(hmacSha1(encodedPolicy)) + ":" + encodedPolicy;
        state.uploadTokens.put(token, deadline);

        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    private byte[] hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlSafeBase64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
