// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The repair orders of IndexApiService: the open list, grab, finish, cancel and delay, the
 * reasons offered for the last two, and the paged history.
 */
public class RepairEndpoints {

    static final int OPEN = 1;
    static final int TAKEN = 7;
    static final int CANCEL_PENDING = 8;
    static final int FINISHED = 9;
    static final int CANCELLED = 10;
    static final String REPAIR_ROLE = "1000";

    private final PropertyApiServer server;
    private final State state;

    public RepairEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        for (State.RepairOrder o : state.repairOrders) {
            for (String photo : o.photos) {
                state.files.put(photo, HomeEndpoints.plainImage(photo));
            }
        }
        server.route("GET repair/findRepairTaskList", (query, body) -> openList(state.requireSession(query)));
        server.route("POST repair/grab", (query, body) -> grab(state.requireSession(query), query.get("repairId")));
        server.route("POST repair/finishRepairOrder", (query, body) -> finish(state.requireSession(query), query.get("repairId")));
        server.route("POST repair/cancelRepairOrder", (query, body) -> cancel(state.requireSession(query), query));
        server.route("POST repair/delay", (query, body) -> delay(state.requireSession(query), body));
        server.route("GET repair/getCancelReason", (query, body) -> reasons(state.cancelReasons));
        server.route("GET repair/getDelayReason", (query, body) -> reasons(state.delayReasons));
        server.route("GET repair/findHistoryRecordRepair", (query, body) -> history(state.requireSession(query), query));
    }

    /** The orders open to grab (for repair staff) and those the user has taken and not closed. */
    JsonArray openList(State.StaffUser user) {
        JsonArray list = new JsonArray();
        for (State.RepairOrder o : state.repairOrders) {
            boolean grabbable = o.status == OPEN && user.roleCodes.contains(REPAIR_ROLE);
            boolean own = user.userId.equals(o.userId) && (o.status == TAKEN || o.status == CANCEL_PENDING);
            if (grabbable || own) {
                list.add(row(o));
            }
        }
        return list;
    }

    Object grab(State.StaffUser user, String repairId) {
        State.RepairOrder o = order(repairId);
        if (o.status != OPEN) {
            throw ApiError.badRequest("该工单已被抢");
        }
        o.userId = user.userId;
        o.status = TAKEN;
        return null;
    }

    Object finish(State.StaffUser user, String repairId) {
        State.RepairOrder o = taken(user, repairId);
        o.status = FINISHED;
        o.finishTime = State.formatTime(System.currentTimeMillis());
        return null;
    }

    /** The cancel waits for the head's approval, so the order stays in the user's open list. */
    Object cancel(State.StaffUser user, Map<String, String> query) {
        State.RepairOrder o = taken(user, query.get("repairId"));
        String reason = query.get("canceledReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw ApiError.badRequest("请选择取消原因");
        }
        o.status = CANCEL_PENDING;
        o.canceledReason = reason;
        return null;
    }

    /** Body {repairId, delayReason, doorTime "yyyy-MM-dd HH:mm"}: doorTime is the new reservation. */
    Object delay(State.StaffUser user, JsonObject body) {
        State.RepairOrder o = taken(user, UserEndpoints.field(body, "repairId"));
        String reason = UserEndpoints.field(body, "delayReason");
        String doorTime = UserEndpoints.field(body, "doorTime");
        if (reason.trim().isEmpty()) {
            throw ApiError.badRequest("请选择延期原因");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(doorTime);
        } catch (ParseException e) {
            throw ApiError.badRequest("请选择下次服务时间");
        }
        o.delayReason = reason;
        o.reservationTime = doorTime;
        return null;
    }

    static JsonArray reasons(List<String> names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject reason = new JsonObject();
            reason.addProperty("name", name);
            list.add(reason);
        }
        return list;
    }

    /** The user's finished and cancelled orders, the last closed first. */
    JsonObject history(State.StaffUser user, Map<String, String> query) {
        List<State.RepairOrder> closed = new ArrayList<>();
        for (State.RepairOrder o : state.repairOrders) {
            if (user.userId.equals(o.userId) && (o.status == FINISHED || o.status == CANCELLED)) {
                closed.add(o);
            }
        }
        closed.sort(Comparator.comparing(RepairEndpoints::closedTime).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (State.RepairOrder o : closed) {
            JsonObject row = row(o);
            row.addProperty("statusName", o.status == FINISHED ? "已完成" : "已取消");
            row.addProperty("finishTime", o.finishTime);
            row.addProperty("cancelTime", o.cancelTime);
            row.addProperty("isComment", o.isComment);
            rows.add(row);
        }
        return Pages.page(rows, query.get("pageNo"), query.get("pageSize"));
    }

    private static String closedTime(State.RepairOrder o) {
        String time = o.status == FINISHED ? o.finishTime : o.cancelTime;
        return time == null ? "" : time;
    }

    private JsonObject row(State.RepairOrder o) {
        JsonObject row = new JsonObject();
        row.addProperty("id", o.id);
        row.addProperty("reservationTime", o.reservationTime);
        row.addProperty("userPhone", o.userPhone);
        row.addProperty("username", o.username);
        row.addProperty("parentIcon", "");
        row.addProperty("parentLongName", o.parentLongName);
        row.addProperty("houseName", o.houseName);
        row.addProperty("repairName", o.repairName);
        row.addProperty("orderTypeName", o.orderTypeName);
        row.addProperty("repairContent", o.repairContent);
        row.addProperty("status", o.status);
        JsonArray photos = new JsonArray();
        for (String key : o.photos) {
            photos.add(server.filesUrl() + key);
        }
        row.add("repairImagesList", photos);
        return row;
    }

    private State.RepairOrder order(String repairId) {
        for (State.RepairOrder o : state.repairOrders) {
            if (o.id.equals(repairId)) {
                return o;
            }
        }
        throw ApiError.badRequest("工单不存在");
    }

    /** An order the user has taken and not closed. */
    private State.RepairOrder taken(State.StaffUser user, String repairId) {
        State.RepairOrder o = order(repairId);
        if (!user.userId.equals(o.userId) || o.status != TAKEN) {
            throw ApiError.badRequest("工单状态已变更");
        }
        return o;
    }
}
