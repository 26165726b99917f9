// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

/**
 * A failed API call. The server turns it into HTTP 200 with {"code":code,"msg":msg}, the way the
 * real API reports errors.
 */
public class ApiError extends RuntimeException {

    /** Request errors: wrong password, bad verify code, missing fields. */
    public static final int BAD_REQUEST = 400;
    /** The userId has no active session. */
    public static final int LOGIN_TIMEOUT = 1008;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError badRequest(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }
}
