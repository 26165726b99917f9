// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The cleaning (employee/clean...) and greening (employee/green...) orders of IndexApiService:
 * the open list and the history of the user, one order with its photos, adding a photo, and
 * finishing. The first photo of a waiting order starts it (PROCESSING); only a started order can
 * be finished.
 */
public class WorkOrderEndpoints {

    static final String WAIT = "WAIT";
    static final String PROCESSING = "PROCESSING";
    static final String FINISHED = "FINISHED";
    static final String CANCELED = "CANCELED";

    private final PropertyApiServer server;
    private final State state;

    public WorkOrderEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        for (List<State.WorkOrder> orders : Arrays.asList(state.cleanOrders, state.greenOrders)) {
            for (State.WorkOrder o : orders) {
                for (State.Photo photo : o.photos) {
                    state.files.put(photo.key, HomeEndpoints.plainImage(photo.key));
                }
            }
        }
        server.route("GET employee/clean", (query, body) ->
                page(state.cleanOrders, state.requireSession(query), Arrays.asList(WAIT, PROCESSING), query.get("pageNo"), query.get("pageSize"), "id", "cleanTime"));
        server.route("GET employee/clean/history", (query, body) ->
                page(state.cleanOrders, state.requireSession(query), Arrays.asList(FINISHED, CANCELED), query.get("pageNo"), query.get("pageSize"), "id", "cleanTime"));
        server.route("GET employee/clean/detail", (query, body) ->
                detail(order(state.cleanOrders, state.requireSession(query), query.get("id")), "cleanTime"));
        server.route("GET employee/clean/upload/photo", (query, body) ->
                addPhotos(order(state.cleanOrders, state.requireSession(query), query.get("id")), Arrays.asList(query.get("photo"))));
        server.route("GET employee/clean/finish", (query, body) ->
                finish(order(state.cleanOrders, state.requireSession(query), query.get("id"))));

        server.route("POST employee/green/search", (query, body) ->
                page(state.greenOrders, state.requireSession(query), strings(body, "statusList"), UserEndpoints.field(body, "pageNo"), UserEndpoints.field(body, "pageSize"), "greenId", "greenTime"));
        server.route("GET employee/green/detail", (query, body) ->
                detail(order(state.greenOrders, state.requireSession(query), query.get("greenId")), "greenTime"));
        server.route("POST employee/green/upload/photo", (query, body) ->
                addPhotos(order(state.greenOrders, state.requireSession(query), UserEndpoints.field(body, "greenId")), strings(body, "photos")));
        server.route("POST employee/green/finish", (query, body) ->
                finish(order(state.greenOrders, state.requireSession(query), query.get("greenId"))));
    }

    /**
     * The user's orders in one of the statuses, a page of them: open ones in their given order,
     * then the closed ones, the last closed first.
     */
    JsonObject page(List<State.WorkOrder> orders, State.StaffUser user, List<String> statuses,
                    String pageNo, String pageSize, String idName, String timeName) {
        List<State.WorkOrder> open = new ArrayList<>();
        List<State.WorkOrder> closed = new ArrayList<>();
        for (State.WorkOrder o : orders) {
            if (user.userId.equals(o.userId) && statuses.contains(o.status)) {
                (isClosed(o) ? closed : open).add(o);
            }
        }
        closed.sort(Comparator.comparing(WorkOrderEndpoints::closedTime).reversed());
        open.addAll(closed);
        List<JsonObject> rows = new ArrayList<>();
        for (State.WorkOrder o : open) {
            JsonObject row = summary(o, timeName);
            row.addProperty(idName, o.id);
            rows.add(row);
        }
        return Pages.page(rows, pageNo, pageSize);
    }

    JsonObject detail(State.WorkOrder o, String timeName) {
        JsonObject data = summary(o, timeName);
        JsonArray photos = new JsonArray();
        for (State.Photo p : o.photos) {
            JsonObject photo = new JsonObject();
            photo.addProperty("createTime", p.createTime);
            photo.addProperty("imageUrl", server.filesUrl() + p.key);
            photos.add(photo);
        }
        data.add("photos", photos);
        return data;
    }

    Object addPhotos(State.WorkOrder o, List<String> keys) {
        if (isClosed(o)) {
            throw ApiError.badRequest("工单已结束");
        }
        for (String key : keys) {
            if (key == null || key.isEmpty()) {
                throw ApiError.badRequest("请上传图片");
            }
            State.Photo photo = new State.Photo();
            photo.key = key;
            photo.createTime = State.formatTime(System.currentTimeMillis());
            o.photos.add(photo);
        }
        o.status = PROCESSING;
        return null;
    }

    Object finish(State.WorkOrder o) {
        if (!PROCESSING.equals(o.status)) {
            throw ApiError.badRequest(WAIT.equals(o.status) ? "请先拍照登记" : "工单已结束");
        }
        o.status = FINISHED;
        o.endTime = State.formatTime(System.currentTimeMillis());
        return null;
    }

    private static JsonObject summary(State.WorkOrder o, String timeName) {
        JsonObject row = new JsonObject();
        row.addProperty(timeName, o.time);
        row.addProperty("content", o.content);
        row.addProperty("status", o.status);
        row.addProperty("statusName", statusName(o.status));
        row.addProperty("endTime", o.endTime);
        row.addProperty("cancelTime", o.cancelTime);
        return row;
    }

    static String statusName(String status) {
        switch (status) {
            case WAIT:
                return "待处理";
            case PROCESSING:
                return "处理中";
            case FINISHED:
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static boolean isClosed(State.WorkOrder o) {
        return FINISHED.equals(o.status) || CANCELED.equals(o.status);
    }

    private static String closedTime(State.WorkOrder o) {
        String time = FINISHED.equals(o.status) ? o.endTime : o.cancelTime;
        return time == null ? "" : time;
    }

    /** The user's order with this id. */
    private static State.WorkOrder order(List<State.WorkOrder> orders, State.StaffUser user, String id) {
        for (State.WorkOrder o : orders) {
            if (o.id.equals(id) && user.userId.equals(o.userId)) {
                return o;
            }
        }
        throw ApiError.badRequest("工单不存在");
    }

    /** A JSON array of strings in the body; empty when missing. */
    private static List<String> strings(JsonObject body, String name) {
        List<String> values = new ArrayList<>();
        JsonElement array = body == null ? null : body.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                values.add(e.isJsonNull() ? null : e.getAsString());
            }
        }
        return values;
    }
}
