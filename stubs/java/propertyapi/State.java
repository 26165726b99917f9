// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
        /** The code merchants join the property's community with. */
        public String inviteCode;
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

    /** A point of a patrol track, as the app sends it: degrees as text. */
    public static class PathPoint {
        public String lng;
        public String lat;
    }

    /** A patrol of a staff user: its track as segments of points and the Qiniu key of its map. */
    public static class Patrol {
        public String id;
        public String userId;
        public String startTime;
        public String endTime;
        public List<List<PathPoint>> patrolPath = new ArrayList<>();
        /** Qiniu key of the map snapshot, or "" while none is uploaded. */
        public String patrolPathImage = "";
    }

    /** A repair reported by an owner, open to grab until a repair worker takes it. */
    public static class RepairOrder {
        public String id;
        /** The owner. */
        public String username;
        public String userPhone;
        /** The owner's address. */
        public String houseName;
        /** The kind of repair, e.g. "水电维修". */
        public String parentLongName;
        public String repairName;
        public String orderTypeName;
        public String repairContent;
        /** Seed only: the reservation time in hours from the server start (negative: past). */
        public Integer reservationHoursFromNow;
        /** "yyyy-MM-dd HH:mm". */
        public String reservationTime;
        /** Qiniu keys of the owner's photos. */
        public List<String> photos = new ArrayList<>();
        /** 1 open to grab, 7 taken, 8 cancel waiting for approval, 9 finished, 10 cancelled. */
        public int status;
        /** The staff member who took the order; null while it is open. */
        public String userId;
        public String finishTime;
        public String cancelTime;
        public String canceledReason;
        public String delayReason;
        /** "Y" when the owner rated the repair. */
        public String isComment = "N";
    }

    /** A cleaning or greening order given to a staff member. */
    public static class WorkOrder {
        public String id;
        /** The staff member who does it. */
        public String userId;
        public String content;
        /** When it is to be done, "yyyy-MM-dd HH:mm". */
        public String time;
        /** WAIT, PROCESSING (a photo was taken), FINISHED or CANCELED. */
        public String status;
        public String endTime;
        public String cancelTime;
        public List<Photo> photos = new ArrayList<>();
    }

    /** A photo taken for a work order. */
    public static class Photo {
        /** Qiniu key of the uploaded file. */
        public String key;
        public String createTime;
    }

    /** An emergency raised in a community, and the staff handling it. */
    public static class Alarm {
        public String id;
        public String biotopeId;
        /** UNDISPOSED, PROCESSING or FINISHED. */
        public String status;
        /** userIds of the staff handling it. */
        public List<String> disposeIds = new ArrayList<>();
    }

    /** An ad of a community's banner. */
    public static class Ad {
        public String biotopeId;
        /** Qiniu key of the image. */
        public String imgUrl;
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
        List<Patrol> patrols;
        List<RepairOrder> repairOrders;
        List<String> cancelReasons;
        List<String> delayReasons;
        List<WorkOrder> cleanOrders;
        List<WorkOrder> greenOrders;
        AppVersion appVersion;
        Approvals approvals;
        List<Alarm> alarms;
        List<Ad> ads;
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
    /** Every patrol, oldest first. */
    public final List<Patrol> patrols = new ArrayList<>();
    /** userId -> whether the user's patrol is running, as the app last reported it. */
    public final Map<String, Boolean> patrolling = new HashMap<>();
    public final List<RepairOrder> repairOrders = new ArrayList<>();
    public final List<String> cancelReasons = new ArrayList<>();
    public final List<String> delayReasons = new ArrayList<>();
    public final List<WorkOrder> cleanOrders = new ArrayList<>();
    public final List<WorkOrder> greenOrders = new ArrayList<>();
    /** The newest release, from the seed. */
    public AppVersion appVersion;
    /** Feedback in the order received. */
    public final List<Feedback> feedbacks = new ArrayList<>();
    public Approvals approvals = new Approvals();
    public final List<Alarm> alarms = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();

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
            if (seed.patrols != null) {
                state.patrols.addAll(seed.patrols);
            }
            long now = System.currentTimeMillis();
            if (seed.repairOrders != null) {
                for (RepairOrder o : seed.repairOrders) {
                    if (o.reservationHoursFromNow != null) {
                        o.reservationTime = formatTime(now + o.reservationHoursFromNow * 3600000L);
                    }
                    if (o.photos == null) {
                        o.photos = new ArrayList<>();
                    }
                    state.repairOrders.add(o);
                }
            }
            if (seed.cancelReasons != null) {
                state.cancelReasons.addAll(seed.cancelReasons);
            }
            if (seed.delayReasons != null) {
                state.delayReasons.addAll(seed.delayReasons);
            }
            addWorkOrders(seed.cleanOrders, state.cleanOrders);
            addWorkOrders(seed.greenOrders, state.greenOrders);
            state.appVersion = seed.appVersion;
            if (seed.approvals != null) {
                state.approvals = seed.approvals;
            }
            if (seed.alarms != null) {
                state.alarms.addAll(seed.alarms);
            }
            if (seed.ads != null) {
                state.ads.addAll(seed.ads);
            }
            return state;
        }
    }

    private static void addWorkOrders(List<WorkOrder> seeded, List<WorkOrder> into) {
        if (seeded == null) {
            return;
        }
        for (WorkOrder o : seeded) {
            if (o.photos == null) {
                o.photos = new ArrayList<>();
            }
            into.add(o);
        }
    }

    /** millis as "yyyy-MM-dd HH:mm", the time format of the work orders. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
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
