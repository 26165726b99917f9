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
    }

    /** Approvals (ApprovalEndpoints): staff by department, approver chains, leave rules, applications. */
    public static class Approvals {
        public List<Department> departments = new ArrayList<>();
        /** Application type ("LEAVE", "TY", "YZ") -> userIds of its approvers, in order. */
        public Map<String, List<String>> approvers = new HashMap<>();
        public List<LeaveType> leaveTypes = new ArrayList<>();
        public WorkTime workTime;
        /** Oldest first. */
        public List<Application> applications = new ArrayList<>();
    }

    public static class Department {
        public String orgId;
        public String orgName;
        public List<Member> members = new ArrayList<>();
    }

    /** A staff member in a department, with the duty shown beside the name. */
    public static class Member {
        public String userId;
        public String headName;
    }

    public static class LeaveType {
        public String id;
        public String holidayName;
        /** "DAYLEAVE" (counted in days) or "HOURLEAVE" (in hours). */
        public String holidayUnit;
        public String countHolidayDurationMode;
        public String holidayNumbers;
    }

    /** "HH:mm" bounds of the morning and afternoon work periods. */
    public static class WorkTime {
        public String morningWorkingTime;
        public String morningWorkTime;
        public String afternoonWorkingTime;
        public String afternoonWorkTime;
    }

    /** A leave ("LEAVE"), general ("TY") or seal ("YZ") application and its flow. */
    public static class Application {
        public String id;
        public String type;
        /** The applicant. */
        public String userId;
        /** "yyyy-MM-dd HH:mm". */
        public String createTime;
        /** 审核中, 审批通过, 审批拒绝 or 已撤销. */
        public String state;
        /** Leave: type, "yyyy-MM-dd HH:mm:ss" times, minutes, reason. */
        public String holidayId;
        public String startTime;
        public String endTime;
        public long holidayDuration;
        public String holidayThem;
        /** Seal: department (orgId), operator, document, copies, kinds, date, remark. */
        public String propertyInfoId;
        public String name;
        public String fileName;
        public String fileNum;
        public String fileType;
        public String fileSeal;
        public String useDateTime;
        public String remark;
        /** General: content and detail. */
        public String content;
        public String detail;
        public List<AttachedFile> images = new ArrayList<>();
        public List<AttachedFile> files = new ArrayList<>();
        /** userIds the application is copied to, and those of them who have opened it. */
        public List<String> ccList = new ArrayList<>();
        public List<String> readBy = new ArrayList<>();
        /** The approvers in order, then the applicant's cancel when there is one. */
        public List<FlowStep> flow = new ArrayList<>();
    }

    /** An uploaded file (its Qiniu key) sent with an application. */
    public static class AttachedFile {
        public String urlName;
        public String suffix;
        public String size;
    }

    public static class FlowStep {
        public String userId;
        /** 待审核 (not reached yet), 审核中, 已同意, 已拒绝, 已转交; 已撤销 for the applicant. */
        public String state;
        /** "yyyy-MM-dd HH:mm" once acted on. */
        public String dateTime;
        public String refuse;
    }

    /** Shape of the seed file. */
    static class Seed {
        Property property;
        List<StaffUser> users;
        Approvals approvals;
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
    public Approvals approvals = new Approvals();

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
            if (seed.approvals != null) {
                state.approvals = seed.approvals;
            }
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
