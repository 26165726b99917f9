// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, in memory. Starts from the seed file; requests change it. Callers
 * lock on the State object while they read or change it.
 */
public class State {

    /** The property company and the community (biotope) its staff work in. */
    public static class Property {
        public String propertyName;
        public String biotopeId;
        public String biotopeName;
    }

    /** A staff member who logs into the app. */
    public static class StaffUser {
        public String userId;
        public String mobile;
        public String password;
        public String name;
        /** Qiniu key of the avatar image, or "" for none. */
        public String avatar;
        /** 1 male, 2 female. */
        public int sex;
        /** "1" employee, "9" manager. */
        public String identity;
        /** "Y" or "N". */
        public String isHead;
        /** "1000" repair, "1001" security patrol, "1002" cleaning, "1003" greening. */
        public List<String> roleCodes = new ArrayList<>();
        public String wyToken;
        public String departName;
        public String job;
        /** Date of joining, "yyyy-MM-dd". */
        public String jobTime;
        /** Takes repair orders: "Y" or "N". */
        public String isReceive;
    }

    /** The newest release of the app, which the version check offers. */
    public static class AppVersion {
        public int versionCode;
        public String versionName;
        /** Release notes, HTML. */
        public String updateContent;
        public boolean forced;
    }

    /** A feedback a user sent from the app. */
    public static class Feedback {
        public final String userId;
        public final String content;
        public final long time;

        public Feedback(String userId, String content, long time) {
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    /** Shape of the seed file. */
    static class Seed {
        Property property;
        List<StaffUser> users;
        AppVersion appVersion;
    }

    public final Property property;
    public final List<StaffUser> users;
    /** userId -> access token of the active session. */
    public final Map<String, String> sessions = new HashMap<>();
    /** mobile -> last verify code sent and not yet used. */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** Qiniu upload token -> deadline (unix seconds). */
    public final Map<String, Long> uploadTokens = new HashMap<>();
    /** Qiniu key -> uploaded bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The newest release, from the seed. */
    public AppVersion appVersion;
    /** Feedback in the order received. */
    public final List<Feedback> feedbacks = new ArrayList<>();

    public State(Property property, List<StaffUser> users) {
        this.property = property;
        this.users = users;
    }

    /** Reads the seed file (a relative path is taken from the working directory). */
    public static State load(File seedFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile.getAbsoluteFile()),
                StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(in, Seed.class);
            if (seed == null || seed.property == null || seed.users == null) {
                throw new IOException("seed file needs \"property\" and \"users\": " + seedFile);
            }
            for (StaffUser u : seed.users) {
                if (u.avatar == null) {
                    u.avatar = "";
                }
                if (u.roleCodes == null) {
                    u.roleCodes = new ArrayList<>();
                }
            }
            State state = new State(seed.property, new ArrayList<>(seed.users));
            state.appVersion = seed.appVersion;
            return state;
        }
    }

    public StaffUser userByMobile(String mobile) {
        for (StaffUser u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public StaffUser userById(String userId) {
        for (StaffUser u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The user named by the "userId" query parameter, who must be logged in (else 1008). */
    public StaffUser requireSession(Map<String, String> query) {
        String userId = query.get("userId");
        StaffUser user = userId == null ? null : userById(userId);
        if (user == null || !sessions.containsKey(userId)) {
            throw new ApiError(ApiError.LOGIN_TIMEOUT, "登录超时");
        }
        return user;
    }
}
