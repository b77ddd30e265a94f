// Stand-in for the Backblaze B2 storage service (not to be had here): a small HTTP server on
// 127.0.0.1 with one bucket. It checks the Basic credentials of authorize, issues an account
// token and an upload URL with its own token, stores uploaded files and serves them under
// /file/<bucket name>/<file name>. Errors are answered as B2 does: a 4xx with a JSON body of
// status, code and message.
package b2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class B2Server {
    public final String keyId, applicationKey, bucketId, bucketName;
    /** Uploaded files by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String accountToken = UUID.randomUUID().toString();
    private final String uploadToken = UUID.randomUUID().toString();
    private HttpServer server;

    public B2Server(String keyId, String applicationKey, String bucketId, String bucketName) {
        this.keyId = keyId;
        this.applicationKey = applicationKey;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (JSONException e) {
                // A request body that is not JSON ends here as a 500 with an empty object, where
                // B2 answers such a request with a 400 bad_request error.
                reply(exchange, 500, "{}".getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("/b2api/v2/b2_authorize_account")) {
            String expected = "Basic " + Base64.getEncoder().encodeToString((keyId + ":" + applicationKey).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) {
                error(exchange, 401, "unauthorized", "invalid keyId or applicationKey");
                return;
            }
            // Real b2_authorize_account also returns accountId, allowed, recommendedPartSize and
            // further fields; this stub answers only apiUrl, authorizationToken and downloadUrl,
            // and both URLs point back at this server.
            json(exchange, new JSONObject().put("apiUrl", url()).put("authorizationToken", accountToken).put("downloadUrl", url()));
        } else if (path.equals("/b2api/v2/b2_get_upload_url")) {
            if (!accountToken.equals(auth)) {
                error(exchange, 401, "bad_auth_token", "invalid account token");
            } else if (!bucketId.equals(new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("bucketId"))) {
                error(exchange, 400, "bad_request", "invalid bucketId");
            } else {
                json(exchange, new JSONObject().put("bucketId", bucketId)
                        .put("uploadUrl", url() + "/b2api/v2/b2_upload_file/" + bucketId).put("authorizationToken", uploadToken));
            }
        } else if (path.equals("/b2api/v2/b2_upload_file/" + bucketId)) {
            String name = exchange.getRequestHeaders().getFirst("X-Bz-File-Name");
            if (!uploadToken.equals(auth)) {
                error(exchange, 401, "bad_auth_token", "invalid upload token");
            } else if (name == null || name.isEmpty()) {
                error(exchange, 400, "bad_request", "missing X-Bz-File-Name");
            } else {
                // Real B2 requires an X-Bz-Content-Sha1 header and rejects an upload whose SHA-1
                // does not match; this stub checks neither and stores the body as sent. It also
                // replaces any earlier file of the same name, whereas B2 keeps it as an older
                // version.
                files.put(name, body);
                json(exchange, new JSONObject().put("fileId", UUID.randomUUID().toString()).put("fileName", name)
                        .put("bucketId", bucketId).put("contentLength", body.length));
            }
        } else if (path.startsWith("/file/" + bucketName + "/") && files.containsKey(path.substring(bucketName.length() + 7))) {
            reply(exchange, 200, files.get(path.substring(bucketName.length() + 7)));
        } else {
            error(exchange, 404, "not_found", "no such file or operation: " + path);
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException, JSONException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, status, new JSONObject().put("status", status).put("code", code).put("message", message).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
