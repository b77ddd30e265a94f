// Stand-in for the Firestore client and its server (not to be had here): documents are kept in
// memory in this process, keyed by their '/'-separated path.
package ia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class h_2 {
    private static final h_2 instance = new h_2();

    public final Map<String, Object> documents = new ConcurrentHashMap<>();

    public static h_2 b() {
        return instance;
    }

    /** The reference at path. */
    public f_2 d(String path) {
        return new f_2(this, path);
    }
}
