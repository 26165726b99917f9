// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Approvals (ApprovalApiService): staff by department, approvers, leave types and work time, the
 * leave, general and seal applications, the lists and details, and agree, refuse, cancel and
 * transfer along each application's flow of approvers.
 *
 * <p>An application starts 审核中 at the first approver of its type's chain (the applicant left
 * out). An agree hands it to the next approver, or passes it after the last; a refuse or the
 * applicant's cancel ends it; a transfer puts another approver in the current one's place.
 */
public class ApprovalEndpoints {

    static final String UNDERWAY = "审核中";
    static final String PASSED = "审批通过";
    static final String REFUSED = "审批拒绝";
    static final String CANCELLED = "已撤销";
    static final String STEP_WAITING = "待审核";
    static final String STEP_AGREED = "已同意";
    static final String STEP_REFUSED = "已拒绝";
    static final String STEP_TRANSFERRED = "已转交";

    private final PropertyApiServer server;
    private final State state;
    private final State.Approvals approvals;

    public ApprovalEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
        this.approvals = state.approvals;
    }

    public void register() {
        server.route("GET user/getDepEmpTree", (query, body) -> staffTree(state.requireSession(query)));
        server.route("GET approverPeople/getDefaultApproverPeopleByShotName",
                (query, body) -> approvers(state.requireSession(query), query.get("type")));
        server.route("GET org/getALlOrgByBiotopeId", (query, body) -> departments(state.requireSession(query)));
        server.route("GET holiday/getHolidayManagementByBiotopeId", (query, body) -> leaveTypes(state.requireSession(query)));
        server.route("GET work/getAllWongTimeByBiotopeId", (query, body) -> workTime(state.requireSession(query)));
        server.route("POST work/countLeaveTime", (query, body) -> countLeaveTime(body));
        server.route("POST leave/addLeave", (query, body) -> addLeave(body));
        server.route("POST generalApproval/addGeneralApproval", (query, body) -> addGeneral(body));
        server.route("POST applicationChapter/addYz", (query, body) -> addSeal(body));
        server.route("GET business/getApprovalPendingApplyByType", (query, body) -> list(query));
        server.route("GET business/getLeaveInfoById", (query, body) -> toJson(application(query.get("id"))));
        server.route("POST business/agreeApplyById", (query, body) -> agree(body));
        server.route("POST business/refuseApplyById", (query, body) -> refuse(body));
        server.route("POST business/cancel", (query, body) -> cancel(body));
        server.route("GET business/transmitApply", (query, body) -> transfer(query));
        server.route("GET business/countIsReadByYes", (query, body) -> unreadCopies(state.requireSession(query)));
        server.route("GET business/isRead", (query, body) -> markRead(state.requireSession(query), query.get("businessId")));
    }

    /** [{orgId, orgName, employeeVos: [{headName, avatar, userId, userName}]}] */
    JsonArray staffTree(State.StaffUser user) {
        JsonArray tree = new JsonArray();
        for (State.Department department : approvals.departments) {
            JsonArray staff = new JsonArray();
            for (State.Member member : department.members) {
                State.StaffUser u = state.userById(member.userId);
                JsonObject employee = new JsonObject();
                employee.addProperty("headName", member.headName);
                employee.addProperty("avatar", avatarUrl(u));
                employee.addProperty("userId", u.userId);
                employee.addProperty("userName", u.name);
                staff.add(employee);
            }
            JsonObject org = new JsonObject();
            org.addProperty("orgId", department.orgId);
            org.addProperty("orgName", department.orgName);
            org.add("employeeVos", staff);
            tree.add(org);
        }
        return tree;
    }

    /** The approvers of type for user, in order: [{id, approverPeopleName, avatar, headName}]. */
    JsonArray approvers(State.StaffUser user, String type) {
        JsonArray list = new JsonArray();
        for (String userId : chain(type, user.userId)) {
            State.StaffUser u = state.userById(userId);
            JsonObject staff = new JsonObject();
            staff.addProperty("id", u.userId);
            staff.addProperty("approverPeopleName", u.name);
            staff.addProperty("avatar", avatarUrl(u));
            staff.addProperty("headName", headName(u.userId));
            list.add(staff);
        }
        return list;
    }

    /** [{id, orgName}] */
    JsonArray departments(State.StaffUser user) {
        JsonArray list = new JsonArray();
        for (State.Department department : approvals.departments) {
            JsonObject org = new JsonObject();
            org.addProperty("id", department.orgId);
            org.addProperty("orgName", department.orgName);
            list.add(org);
        }
        return list;
    }

    List<State.LeaveType> leaveTypes(State.StaffUser user) {
        return approvals.leaveTypes;
    }

    State.WorkTime workTime(State.StaffUser user) {
        return approvals.workTime;
    }

    /**
     * Body {biotopeId, startTime, endTime} ("yyyy-MM-dd HH:mm:ss"): the minutes of the work periods
     * of each day that fall between the two times.
     */
    Long countLeaveTime(JsonObject body) {
        Date start = parse(UserEndpoints.field(body, "startTime"), "yyyy-MM-dd HH:mm:ss", "开始时间");
        Date end = parse(UserEndpoints.field(body, "endTime"), "yyyy-MM-dd HH:mm:ss", "结束时间");
        if (start.after(end)) {
            throw ApiError.badRequest("开始时间不能大于结束时间");
        }
        return workMinutes(start, end);
    }

    long workMinutes(Date start, Date end) {
        State.WorkTime w = approvals.workTime;
        String[][] periods = {{w.morningWorkingTime, w.morningWorkTime}, {w.afternoonWorkingTime, w.afternoonWorkTime}};
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long millis = 0;
        while (day.getTime().before(end)) {
            for (String[] period : periods) {
                long from = Math.max(at(day, period[0]), start.getTime());
                long to = Math.min(at(day, period[1]), end.getTime());
                millis += Math.max(0, to - from);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return millis / 60000;
    }

    private static long at(Calendar day, String hhmm) {
        String[] parts = hhmm.split(":");
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return c.getTimeInMillis();
    }

    /** Body {userId, biotopeId, holidayId, startTime, endTime, holidayDuration, holidayThem, imageVos, ccList}. */
    Object addLeave(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        String holidayId = UserEndpoints.field(body, "holidayId");
        if (leaveType(holidayId) == null) {
            throw ApiError.badRequest("请选择请假类型");
        }
        State.Application app = newApplication("LEAVE", user, body);
        app.holidayId = holidayId;
        app.startTime = UserEndpoints.field(body, "startTime");
        app.endTime = UserEndpoints.field(body, "endTime");
        Date start = parse(app.startTime, "yyyy-MM-dd HH:mm:ss", "开始时间");
        Date end = parse(app.endTime, "yyyy-MM-dd HH:mm:ss", "结束时间");
        if (start.after(end) || workMinutes(start, end) <= 0) {
            throw ApiError.badRequest("无效的请假时长");
        }
        app.holidayDuration = body.has("holidayDuration") ? body.get("holidayDuration").getAsLong() : 0;
        app.holidayThem = required(body, "holidayThem", "请填写请假事由");
        app.images = files(body, "imageVos");
        return start(app);
    }

    /** Body {userId, biotopeId, content, detail, images, files, ccList}. */
    Object addGeneral(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        State.Application app = newApplication("TY", user, body);
        app.content = required(body, "content", "请填写申请内容");
        app.detail = required(body, "detail", "请填写审批详情");
        app.images = files(body, "images");
        app.files = files(body, "files");
        return start(app);
    }

    /** Body {userId, biotopeId, propertyInfoId, name, fileName, fileNum, fileType, fileSeal, useDateTime, remark, ccList}. */
    Object addSeal(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        State.Application app = newApplication("YZ", user, body);
        app.propertyInfoId = UserEndpoints.field(body, "propertyInfoId");
        if (department(app.propertyInfoId) == null) {
            throw ApiError.badRequest("请选择用章部门");
        }
        app.name = required(body, "name", "请填写经办人");
        app.fileName = required(body, "fileName", "请填写用章文件名称");
        app.fileNum = required(body, "fileNum", "请填写文件份数");
        app.fileType = required(body, "fileType", "请选择文件类别");
        app.fileSeal = required(body, "fileSeal", "请选择加盖何种印章");
        app.useDateTime = required(body, "useDateTime", "请选择日期");
        parse(app.useDateTime, "yyyy-MM-dd", "日期");
        app.remark = UserEndpoints.field(body, "remark");
        return start(app);
    }

    private State.Application newApplication(String type, State.StaffUser user, JsonObject body) {
        State.Application app = new State.Application();
        app.id = String.format(Locale.ROOT, "A%04d", approvals.applications.size() + 1);
        app.type = type;
        app.userId = user.userId;
        app.createTime = now();
        app.state = UNDERWAY;
        JsonElement cc = body.get("ccList");
        if (cc != null && cc.isJsonArray()) {
            for (JsonElement id : cc.getAsJsonArray()) {
                if (state.userById(id.getAsString()) == null) {
                    throw ApiError.badRequest("抄送人不存在");
                }
                app.ccList.add(id.getAsString());
            }
        }
        return app;
    }

    /** Puts the application at its first approver (or passes it when there is none) and keeps it. */
    private Object start(State.Application app) {
        for (String userId : chain(app.type, app.userId)) {
            State.FlowStep step = new State.FlowStep();
            step.userId = userId;
            step.state = app.flow.isEmpty() ? UNDERWAY : STEP_WAITING;
            app.flow.add(step);
        }
        if (app.flow.isEmpty()) {
            app.state = PASSED;
        }
        approvals.applications.add(app);
        return null;
    }

    /**
     * Query {userId, type, pageNo, pageSize}: the user's applications of the list type, newest
     * first, as {pageNo, pageSize, totalPage, totalCount, list}. REVIEWED_REVIEW: waiting for the
     * user; REVIEWED_PASSED: acted on by the user; CREATE: made by the user; MARK: copied to them.
     */
    JsonObject list(Map<String, String> query) {
        State.StaffUser user = state.requireSession(query);
        String type = query.get("type");
        List<State.Application> found = new ArrayList<>();
        for (State.Application app : approvals.applications) {
            if (inList(app, type, user.userId)) {
                found.add(app);
            }
        }
        Collections.reverse(found);
        int pageNo = Math.max(1, intOf(query.get("pageNo"), 1));
        int pageSize = Math.max(1, intOf(query.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            list.add(toJson(found.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        page.addProperty("totalCount", found.size());
        page.add("list", list);
        return page;
    }

    private boolean inList(State.Application app, String type, String userId) {
        if ("REVIEWED_REVIEW".equals(type)) {
            State.FlowStep current = current(app);
            return current != null && current.userId.equals(userId);
        }
        if ("REVIEWED_PASSED".equals(type)) {
            for (State.FlowStep step : app.flow) {
                if (step.userId.equals(userId) && (STEP_AGREED.equals(step.state)
                        || STEP_REFUSED.equals(step.state) || STEP_TRANSFERRED.equals(step.state))) {
                    return true;
                }
            }
            return false;
        }
        if ("CREATE".equals(type)) {
            return app.userId.equals(userId);
        }
        if ("MARK".equals(type)) {
            return app.ccList.contains(userId);
        }
        throw ApiError.badRequest("未知的审批类型");
    }

    /** Body {id, biotopeId, userId, type}: the current approver agrees. */
    Object agree(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        State.Application app = application(UserEndpoints.field(body, "id"));
        State.FlowStep step = currentStepOf(app, user);
        if (!app.type.equals(UserEndpoints.field(body, "type"))) {
            throw ApiError.badRequest("审批类型不符");
        }
        step.state = STEP_AGREED;
        step.dateTime = now();
        int next = app.flow.indexOf(step) + 1;
        if (next < app.flow.size() && STEP_WAITING.equals(app.flow.get(next).state)) {
            app.flow.get(next).state = UNDERWAY;
        } else {
            app.state = PASSED;
        }
        return null;
    }

    /** Body {id, refuse, userId}: the current approver refuses, which ends the application. */
    Object refuse(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        State.Application app = application(UserEndpoints.field(body, "id"));
        State.FlowStep step = currentStepOf(app, user);
        step.state = STEP_REFUSED;
        step.dateTime = now();
        step.refuse = UserEndpoints.field(body, "refuse");
        app.state = REFUSED;
        return null;
    }

    /** Body {id, userId, refuse}: the applicant withdraws an application under review. */
    Object cancel(JsonObject body) {
        State.StaffUser user = sessionOf(body);
        State.Application app = application(UserEndpoints.field(body, "id"));
        if (!app.userId.equals(user.userId)) {
            throw ApiError.badRequest("只有申请人可以撤销");
        }
        State.FlowStep current = current(app);
        if (current == null) {
            throw ApiError.badRequest("该申请已结束");
        }
        current.state = STEP_WAITING;
        State.FlowStep step = new State.FlowStep();
        step.userId = user.userId;
        step.state = CANCELLED;
        step.dateTime = now();
        step.refuse = UserEndpoints.field(body, "refuse");
        app.flow.add(step);
        app.state = CANCELLED;
        return null;
    }

    /** Query {id, userId, toUserId, biotopeId, type}: the current approver hands over to toUserId. */
    Object transfer(Map<String, String> query) {
        State.StaffUser user = state.requireSession(query);
        State.Application app = application(query.get("id"));
        State.FlowStep step = currentStepOf(app, user);
        String toUserId = query.get("toUserId");
        if (toUserId == null || state.userById(toUserId) == null) {
            throw ApiError.badRequest("请选择转交人");
        }
        if (toUserId.equals(user.userId) || toUserId.equals(app.userId)) {
            throw ApiError.badRequest("不能转交给该人员");
        }
        step.state = STEP_TRANSFERRED;
        step.dateTime = now();
        State.FlowStep next = new State.FlowStep();
        next.userId = toUserId;
        next.state = UNDERWAY;
        app.flow.add(app.flow.indexOf(step) + 1, next);
        return null;
    }

    Integer unreadCopies(State.StaffUser user) {
        int count = 0;
        for (State.Application app : approvals.applications) {
            if (app.ccList.contains(user.userId) && !app.readBy.contains(user.userId)) {
                count++;
            }
        }
        return count;
    }

    Object markRead(State.StaffUser user, String businessId) {
        State.Application app = application(businessId);
        if (!app.readBy.contains(user.userId)) {
            app.readBy.add(user.userId);
        }
        return null;
    }

    /** An application as the app's ApprovalItem (and its LeaveItem, ChapterItem, CommonItem) reads it. */
    JsonObject toJson(State.Application app) {
        State.StaffUser applicant = state.userById(app.userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", app.id);
        json.addProperty("type", app.type);
        json.addProperty("userName", applicant.name);
        json.addProperty("avatar", avatarUrl(applicant));
        json.addProperty("biotopeId", state.property.biotopeId);
        json.addProperty("businessId", app.id);
        json.addProperty("state", app.state);
        String ownDepartment = departmentNameOf(app.userId);
        json.addProperty("orgName", ownDepartment);
        json.addProperty("createUserOrgName", ownDepartment);
        json.add("images", viewFiles(app.images));
        json.add("files", viewFiles(app.files));

        JsonArray people = new JsonArray();
        people.add(person(app.userId, "发起申请", app.createTime, null));
        String refuse = "";
        for (State.FlowStep step : app.flow) {
            if (STEP_WAITING.equals(step.state)) {
                continue;
            }
            people.add(person(step.userId, step.state, UNDERWAY.equals(step.state) ? now() : step.dateTime, step.refuse));
            if (step.refuse != null) {
                refuse = step.refuse;
            }
        }
        json.add("applyPeoples", people);
        json.add("historyApplyPeoples", new JsonArray());
        json.addProperty("refuse", refuse);

        if ("LEAVE".equals(app.type)) {
            State.LeaveType leaveType = leaveType(app.holidayId);
            json.addProperty("startTime", minutes(app.startTime));
            json.addProperty("endTime", minutes(app.endTime));
            json.addProperty("holidayId", app.holidayId);
            json.addProperty("holidayName", leaveType.holidayName);
            json.addProperty("holidayThem", app.holidayThem);
            json.addProperty("holidayDuration", durationText(app.holidayDuration, leaveType));
        } else if ("YZ".equals(app.type)) {
            json.addProperty("orgName", department(app.propertyInfoId).orgName);
            json.addProperty("name", app.name);
            json.addProperty("propertyInfoId", app.propertyInfoId);
            json.addProperty("fileName", app.fileName);
            json.addProperty("fileNum", app.fileNum);
            json.addProperty("fileType", app.fileType);
            json.addProperty("fileSeal", app.fileSeal);
            json.addProperty("useDateTime", app.useDateTime + " 00:00");
            json.addProperty("remark", app.remark);
        } else {
            json.addProperty("content", app.content);
            json.addProperty("detail", app.detail);
        }
        return json;
    }

    /** "1.5天" for a day-counted leave type (by the work day's minutes), "2.0小时" otherwise. */
    String durationText(long minutes, State.LeaveType leaveType) {
        if ("DAYLEAVE".equals(leaveType.holidayUnit)) {
            State.WorkTime w = approvals.workTime;
            Calendar day = Calendar.getInstance();
            long workDay = (at(day, w.morningWorkTime) - at(day, w.morningWorkingTime)
                    + at(day, w.afternoonWorkTime) - at(day, w.afternoonWorkingTime)) / 60000;
            return String.format(Locale.ROOT, "%.1f天", minutes / (double) workDay);
        }
        return String.format(Locale.ROOT, "%.1f小时", minutes / 60.0);
    }

    private JsonObject person(String userId, String stepState, String dateTime, String refuse) {
        State.StaffUser u = state.userById(userId);
        JsonObject person = new JsonObject();
        person.addProperty("avatar", avatarUrl(u));
        person.addProperty("name", u.name);
        person.addProperty("state", stepState);
        person.addProperty("dateTime", dateTime);
        person.addProperty("refuse", refuse == null ? "" : refuse);
        return person;
    }

    private JsonArray viewFiles(List<State.AttachedFile> files) {
        JsonArray list = new JsonArray();
        for (State.AttachedFile file : files) {
            JsonObject view = new JsonObject();
            view.addProperty("urlName", server.filesUrl() + file.urlName);
            view.addProperty("suffix", file.suffix);
            view.addProperty("size", file.size);
            list.add(view);
        }
        return list;
    }

    /** The uploaded files named in body[name], [{urlName (Qiniu key), suffix, size}]. */
    private List<State.AttachedFile> files(JsonObject body, String name) {
        List<State.AttachedFile> files = new ArrayList<>();
        JsonElement list = body.get(name);
        if (list == null || !list.isJsonArray()) {
            return files;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject f = element.getAsJsonObject();
            State.AttachedFile file = new State.AttachedFile();
            file.urlName = UserEndpoints.field(f, "urlName");
            file.suffix = UserEndpoints.field(f, "suffix");
            file.size = UserEndpoints.field(f, "size");
            if (!state.files.containsKey(file.urlName)) {
                throw ApiError.badRequest("附件未上传");
            }
            files.add(file);
        }
        return files;
    }

    /** The approver chain of type without the applicant. */
    private List<String> chain(String type, String applicantId) {
        List<String> chain = approvals.approvers.get(type);
        if (chain == null) {
            throw ApiError.badRequest("未知的审批类型");
        }
        List<String> result = new ArrayList<>(chain);
        result.remove(applicantId);
        return result;
    }

    static State.FlowStep current(State.Application app) {
        if (!UNDERWAY.equals(app.state)) {
            return null;
        }
        for (State.FlowStep step : app.flow) {
            if (UNDERWAY.equals(step.state)) {
                return step;
            }
        }
        return null;
    }

    /** The step waiting for user, or an error when the application is not waiting for them. */
    private State.FlowStep currentStepOf(State.Application app, State.StaffUser user) {
        State.FlowStep step = current(app);
        if (step == null) {
            throw ApiError.badRequest("该申请已结束");
        }
        if (!step.userId.equals(user.userId)) {
            throw ApiError.badRequest("您不是当前审批人");
        }
        return step;
    }

    private State.Application application(String id) {
        for (State.Application app : approvals.applications) {
            if (app.id.equals(id)) {
                return app;
            }
        }
        throw ApiError.badRequest("申请不存在");
    }

    private State.LeaveType leaveType(String id) {
        for (State.LeaveType t : approvals.leaveTypes) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private State.Department department(String orgId) {
        for (State.Department d : approvals.departments) {
            if (d.orgId.equals(orgId)) {
                return d;
            }
        }
        return null;
    }

    private String departmentNameOf(String userId) {
        for (State.Department d : approvals.departments) {
            for (State.Member m : d.members) {
                if (m.userId.equals(userId)) {
                    return d.orgName;
                }
            }
        }
        return "";
    }

    private String headName(String userId) {
        for (State.Department d : approvals.departments) {
            for (State.Member m : d.members) {
                if (m.userId.equals(userId)) {
                    return m.headName;
                }
            }
        }
        return "";
    }

    private String avatarUrl(State.StaffUser u) {
        return u.avatar.isEmpty() ? "" : server.filesUrl() + u.avatar;
    }

    private State.StaffUser sessionOf(JsonObject body) {
        return state.requireSession(Collections.singletonMap("userId", UserEndpoints.field(body, "userId")));
    }

    private static String required(JsonObject body, String name, String message) {
        String value = UserEndpoints.field(body, name);
        if (value.trim().isEmpty()) {
            throw ApiError.badRequest(message);
        }
        return value;
    }

    private static Date parse(String text, String format, String what) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.ROOT);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            throw ApiError.badRequest(what + "格式错误");
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" cut to "yyyy-MM-dd HH:mm". */
    private static String minutes(String time) {
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
