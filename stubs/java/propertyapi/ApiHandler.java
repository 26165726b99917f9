// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One API endpoint. Gets the query parameters and the parsed JSON body (null when the request has
 * none) and returns the "data" of the answer (null to leave it out), or throws an ApiError.
 */
public interface ApiHandler {
    Object handle(Map<String, String> query, JsonObject body);
}
