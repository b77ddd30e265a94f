// Stand-in for a realtime database reference (not served by any registry): a '/'-separated path
// into the JSON tree of Database. A new listener gets the node's current value at once, posted
// to the main thread, like the real client.
package database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BuilderRequest {
    public final String path;

    BuilderRequest(String path) {
        this.path = path;
    }

    public BuilderRequest child(String path) {
        return new BuilderRequest(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public void addListener(ValueListener listener) {
        Object value = read();
        // One snapshot is delivered only: later changes to the file never reach the listener,
        // whereas a real value listener fires again on every change.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(value));
    }

    private Object read() {
        String file = System.getProperty("clashofmaps.database");
        if (file == null) {
            return null;
        }
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            return node == JSONObject.NULL ? null : node;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("unreadable database file " + file, e);
        }
    }
}
