// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * One page of a list, in the shape the app's paged beans read: {pageNo, hasNextPage, list}.
 */
final class Pages {

    private Pages() {
    }

    /** Page pageNo (from 1) of pageSize rows; missing or bad numbers mean page 1 of 10. */
    static JsonObject page(List<JsonObject> rows, String pageNo, String pageSize) {
        int no = number(pageNo, 1);
        int size = number(pageSize, 10);
        int from = Math.min((no - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", no);
        data.addProperty("hasNextPage", to < rows.size());
        data.add("list", list);
        return data;
    }

    private static int number(String value, int otherwise) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
