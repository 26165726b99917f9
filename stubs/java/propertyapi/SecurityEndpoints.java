// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Security patrols (SecurityApiService): saving a patrol's track and map image, the running
 * status, the paged history and one patrol's details.
 */
public class SecurityEndpoints {

    private final PropertyApiServer server;
    private final State state;
    private final Gson gson = new Gson();

    public SecurityEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        for (State.Patrol patrol : state.patrols) {
            if (!patrol.patrolPathImage.isEmpty()) {
                state.files.put(patrol.patrolPathImage, HomeEndpoints.plainImage(patrol.patrolPathImage));
            }
        }
        server.route("POST employee/patrol/save", (query, body) -> save(state.requireSession(query), body));
        server.route("POST employee/patrol/patrol/updateStatus", (query, body) -> updateStatus(query));
        server.route("GET employee/patrol/history", (query, body) -> history(state.requireSession(query), query));
        server.route("GET employee/patrol/history/detail", (query, body) -> detail(patrol(query.get("id"))));
    }

    /**
     * Body {id, startTime, endTime, patrolPath: [[{lng, lat}]], patrolPathImage}. An empty id
     * starts a new patrol; a known id gets the new segments appended to its track. Answers the id.
     */
    String save(State.StaffUser user, JsonObject body) {
        String id = UserEndpoints.field(body, "id");
        State.Patrol patrol;
        if (id.isEmpty()) {
            patrol = new State.Patrol();
            patrol.id = String.format(Locale.ROOT, "P%04d", state.patrols.size() + 1);
            patrol.userId = user.userId;
            patrol.startTime = UserEndpoints.field(body, "startTime");
            state.patrols.add(patrol);
        } else {
            patrol = patrol(id);
            if (!patrol.userId.equals(user.userId)) {
                throw ApiError.badRequest("巡更记录不存在");
            }
        }
        patrol.endTime = UserEndpoints.field(body, "endTime");
        for (List<State.PathPoint> segment : path(body == null ? null : body.get("patrolPath"))) {
            if (!segment.isEmpty()) {
                patrol.patrolPath.add(segment);
            }
        }
        String image = UserEndpoints.field(body, "patrolPathImage");
        if (!image.isEmpty()) {
            if (!state.files.containsKey(image)) {
                throw ApiError.badRequest("巡更图片不存在");
            }
            patrol.patrolPathImage = image;
        }
        return patrol.id;
    }

    /** Query id (the user's id; "userId" is taken too) and status true or false. */
    Object updateStatus(Map<String, String> query) {
        String userId = query.containsKey("id") ? query.get("id") : query.get("userId");
        if (userId == null || state.userById(userId) == null || !state.sessions.containsKey(userId)) {
            throw new ApiError(ApiError.LOGIN_TIMEOUT, "登录超时");
        }
        String status = query.get("status");
        if (!"true".equals(status) && !"false".equals(status)) {
            throw ApiError.badRequest("缺少status");
        }
        state.patrolling.put(userId, Boolean.parseBoolean(status));
        return null;
    }

    /** The user's patrols, newest first, as a page {pageNo, pageSize, totalPage, totalCount, list}. */
    JsonObject history(State.StaffUser user, Map<String, String> query) {
        int pageNo = number(query.get("pageNo"), 1);
        int pageSize = number(query.get("pageSize"), 10);
        List<State.Patrol> mine = new ArrayList<>();
        for (int i = state.patrols.size() - 1; i >= 0; i--) {
            if (state.patrols.get(i).userId.equals(user.userId)) {
                mine.add(state.patrols.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            State.Patrol patrol = mine.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", patrol.id);
            item.addProperty("patrolPathImage",
                    patrol.patrolPathImage.isEmpty() ? "" : server.filesUrl() + patrol.patrolPathImage);
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", (mine.size() + pageSize - 1) / pageSize);
        page.addProperty("totalCount", mine.size());
        page.add("list", list);
        return page;
    }

    /** {patrolPath, startTime, endTime} of one patrol. */
    JsonObject detail(State.Patrol patrol) {
        JsonObject data = new JsonObject();
        data.add("patrolPath", gson.toJsonTree(patrol.patrolPath));
        data.addProperty("startTime", patrol.startTime);
        data.addProperty("endTime", patrol.endTime);
        return data;
    }

    private State.Patrol patrol(String id) {
        for (State.Patrol patrol : state.patrols) {
            if (patrol.id.equals(id)) {
                return patrol;
            }
        }
        throw ApiError.badRequest("巡更记录不存在");
    }

    /** The segments of a patrolPath; every point needs a numeric lng and lat. */
    private List<List<State.PathPoint>> path(JsonElement json) {
        List<List<State.PathPoint>> segments = new ArrayList<>();
        if (json == null || json.isJsonNull()) {
            return segments;
        }
        try {
            for (JsonElement segmentJson : json.getAsJsonArray()) {
                List<State.PathPoint> segment = new ArrayList<>();
                for (JsonElement pointJson : segmentJson.getAsJsonArray()) {
                    State.PathPoint point = gson.fromJson(pointJson, State.PathPoint.class);
                    Double.parseDouble(point.lng);
                    Double.parseDouble(point.lat);
                    segment.add(point);
                }
                segments.add(segment);
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | NumberFormatException e) {
            throw ApiError.badRequest("巡更轨迹格式错误");
        }
        return segments;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
