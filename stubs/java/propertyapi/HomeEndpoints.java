// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home tab (IndexApiService): the user's property and community, the task counters of the
 * user's roles, a community's emergency counts and banner ads, the merchant invite code, and how
 * many applications wait for the user's approval. The ad images are served from the upload host.
 */
public class HomeEndpoints {

    static final String UNDISPOSED = "UNDISPOSED";
    static final String PROCESSING = "PROCESSING";
    static final String FINISHED = "FINISHED";
    static final String PATROL_ROLE = "1001";
    static final String CLEAN_ROLE = "1002";
    static final String GREEN_ROLE = "1003";

    private final PropertyApiServer server;
    private final State state;

    public HomeEndpoints(PropertyApiServer server, State state) {
        this.server = server;
        this.state = state;
    }

    public void register() {
        for (State.Ad ad : state.ads) {
            state.files.put(ad.imgUrl, plainImage(ad.imgUrl));
        }
        server.route("GET user/getPropertyInfo", (query, body) -> propertyInfo(state.requireSession(query)));
        server.route("GET repair/findIndexOrderNum", (query, body) -> taskCounts(state.requireSession(query)));
        server.route("GET alarm/statisticsCount", (query, body) ->
                emergencyCounts(state.requireSession(query), query.get("biotopeId")));
        server.route("GET adImg/list", (query, body) -> ads(query.get("biotopeId")));
        server.route("GET user/inviteInfo", (query, body) -> inviteInfo(state.requireSession(query)));
        server.route("GET business/countApplyStateByReviewedReview", (query, body) ->
                waitingApprovals(state.requireSession(query)));
    }

    /** {biotopeName, propertyName} of the one community the property's staff work in. */
    JsonObject propertyInfo(State.StaffUser user) {
        JsonObject data = new JsonObject();
        data.addProperty("biotopeName", state.property.biotopeName);
        data.addProperty("propertyName", state.property.propertyName);
        return data;
    }

    /**
     * {finish, stayFinish, all, hasNewOrder} over the user's roles: orders finished and orders in
     * hand; all is what the user's task lists hold (in hand, and for repair staff the orders open
     * to grab); hasNewOrder "Y" while a repair order is open to grab. Of patrols, the saved ones
     * are finished and a running one is in hand.
     */
    JsonObject taskCounts(State.StaffUser user) {
        int finish = 0;
        int inHand = 0;
        int open = 0;
        if (user.roleCodes.contains(RepairEndpoints.REPAIR_ROLE)) {
            for (State.RepairOrder o : state.repairOrders) {
                if (o.status == RepairEndpoints.OPEN) {
                    open++;
                } else if (user.userId.equals(o.userId)) {
                    if (o.status == RepairEndpoints.TAKEN || o.status == RepairEndpoints.CANCEL_PENDING) {
                        inHand++;
                    } else if (o.status == RepairEndpoints.FINISHED) {
                        finish++;
                    }
                }
            }
        }
        for (List<State.WorkOrder> orders : workOrdersOf(user)) {
            for (State.WorkOrder o : orders) {
                if (user.userId.equals(o.userId)) {
                    if (WorkOrderEndpoints.WAIT.equals(o.status) || WorkOrderEndpoints.PROCESSING.equals(o.status)) {
                        inHand++;
                    } else if (WorkOrderEndpoints.FINISHED.equals(o.status)) {
                        finish++;
                    }
                }
            }
        }
        if (user.roleCodes.contains(PATROL_ROLE)) {
            for (State.Patrol patrol : state.patrols) {
                if (user.userId.equals(patrol.userId)) {
                    finish++;
                }
            }
            if (Boolean.TRUE.equals(state.patrolling.get(user.userId))) {
                inHand++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("finish", finish);
        data.addProperty("stayFinish", inHand);
        data.addProperty("all", inHand + open);
        data.addProperty("hasNewOrder", open > 0 ? "Y" : "N");
        return data;
    }

    private List<List<State.WorkOrder>> workOrdersOf(State.StaffUser user) {
        List<List<State.WorkOrder>> lists = new ArrayList<>();
        if (user.roleCodes.contains(CLEAN_ROLE)) {
            lists.add(state.cleanOrders);
        }
        if (user.roleCodes.contains(GREEN_ROLE)) {
            lists.add(state.greenOrders);
        }
        return lists;
    }

    /**
     * {undisposed, processed, finish, disposeIds} of the community's alarms; disposeIds are the
     * staff handling those in process.
     */
    JsonObject emergencyCounts(State.StaffUser user, String biotopeId) {
        int undisposed = 0;
        int processed = 0;
        int finish = 0;
        Set<String> handling = new LinkedHashSet<>();
        for (State.Alarm alarm : state.alarms) {
            if (!alarm.biotopeId.equals(biotopeId)) {
                continue;
            }
            if (UNDISPOSED.equals(alarm.status)) {
                undisposed++;
            } else if (PROCESSING.equals(alarm.status)) {
                processed++;
                handling.addAll(alarm.disposeIds);
            } else if (FINISHED.equals(alarm.status)) {
                finish++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("undisposed", undisposed);
        data.addProperty("processed", processed);
        data.addProperty("finish", finish);
        JsonArray ids = new JsonArray();
        for (String id : handling) {
            ids.add(id);
        }
        data.add("disposeIds", ids);
        return data;
    }

    /** [{imgUrl}] of the community's ads, as full URLs. */
    JsonArray ads(String biotopeId) {
        JsonArray list = new JsonArray();
        for (State.Ad ad : state.ads) {
            if (ad.biotopeId.equals(biotopeId)) {
                JsonObject item = new JsonObject();
                item.addProperty("imgUrl", server.filesUrl() + ad.imgUrl);
                list.add(item);
            }
        }
        return list;
    }

    /** {inviteCode, propertyName} of the user's property. */
    JsonObject inviteInfo(State.StaffUser user) {
        JsonObject data = new JsonObject();
        data.addProperty("inviteCode", state.property.inviteCode);
        data.addProperty("propertyName", state.property.propertyName);
        return data;
    }

    /** How many applications have the user as their current approver. */
    int waitingApprovals(State.StaffUser user) {
        int count = 0;
        for (State.Application app : state.approvals.applications) {
            State.FlowStep step = ApprovalEndpoints.current(app);
            if (step != null && step.userId.equals(user.userId)) {
                count++;
            }
        }
        return count;
    }

    /** Drawn once a key for all servers in this process, as each test starts a fresh one. */
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    /** An ad's image, and each seeded picture's: a plain 720 x 280 PNG in a colour taken from its key. */
    static byte[] plainImage(String key) {
        return IMAGES.computeIfAbsent(key, HomeEndpoints::drawImage);
    }

    private static byte[] drawImage(String key) {
        BufferedImage image = new BufferedImage(720, 280, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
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
}
