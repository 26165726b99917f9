// Stand-in for the property API server, which can't be had; written for this project.
package propertyapi;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The upload host root, outside /api/v1/: the Qiniu form upload (POST / as multipart/form-data
 * with "token", "key", "file") and GET /files/<key> serving what was uploaded. Answers here are
 * plain JSON in Qiniu's own shape, not the API envelope.
 */
public class UploadHandler implements HttpHandler {

    private final State state;

    public UploadHandler(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            if (method.equals("POST") && path.equals("/")) {
                upload(exchange);
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(exchange, URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
            } else {
                PropertyApiServer.send(exchange, 404, "text/plain; charset=utf-8",
                        "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = PropertyApiServer.readAll(exchange.getRequestBody());
        String boundary = boundaryOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            qiniuAnswer(exchange, 400, error("expected multipart/form-data"));
            return;
        }
        Map<String, byte[]> fields = parseMultipart(body, boundary);
        String token = text(fields.get("token"));
        byte[] file = fields.get("file");
        synchronized (state) {
            Long deadline = token == null ? null : state.uploadTokens.get(token);
            // The token is only looked up in the shared map, with its deadline held there in
            // seconds. Qiniu instead reads the deadline from the upload policy carried inside the
            // token and checks the token's signature.
            if (deadline == null) {
                qiniuAnswer(exchange, 401, error("invalid token"));
                return;
            }
            if (deadline < System.currentTimeMillis() / 1000) {
                qiniuAnswer(exchange, 401, error("expired token"));
                return;
            }
            if (file == null) {
                qiniuAnswer(exchange, 400, error("file is empty"));
                return;
            }
            // The hash here is plain lowercase SHA-1 hex. Qiniu answers its own etag instead,
            // which is a URL-safe Base64 of a prefix byte plus the SHA-1 for small files, so keys
            // taken from the hash also differ in form.
            String hash = sha1Hex(file);
            // Like Qiniu without a save-key rule: no key given means the hash is the key.
            String key = fields.containsKey("key") ? text(fields.get("key")) : hash;
            // An existing key is overwritten without any check. In its default upload mode, Qiniu
            // refuses a key that already holds different content.
            state.files.put(key, file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("hash", hash);
            qiniuAnswer(exchange, 200, answer);
        }
    }

    private void serveFile(HttpExchange exchange, String key) throws IOException {
        byte[] file;
        synchronized (state) {
            file = state.files.get(key);
        }
        if (file == null) {
            PropertyApiServer.send(exchange, 404, "text/plain; charset=utf-8",
                    "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            PropertyApiServer.send(exchange, 200, "application/octet-stream", file);
        }
    }

    /** The SDK wants application/json and counts an answer with an X-Reqid header as Qiniu's. */
    private static void qiniuAnswer(HttpExchange exchange, int status, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", UserEndpoints.randomHex(8));
        PropertyApiServer.send(exchange, status, "application/json; charset=utf-8",
                json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json;
    }

    /** The boundary parameter of a multipart Content-Type, or null. */
    static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = param.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    /**
     * Splits a multipart body into its parts, keyed by the name in each part's
     * Content-Disposition. Part contents are kept as raw bytes.
     */
    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            // "--" right after a delimiter closes the body.
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int headersStart = pos + 2; // skip the CRLF ending the delimiter line
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = partName(headers);
            if (name != null) {
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            pos = contentEnd + 2; // at the "--boundary" of the next part
        }
        return parts;
    }

    /** The name="..." of the Content-Disposition header among a part's headers. */
    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String param : line.split(";")) {
                param = param.trim();
                if (param.startsWith("name=")) {
                    String name = param.substring("name=".length());
                    if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                        name = name.substring(1, name.length() - 1);
                    }
                    return name;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static String sha1Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
