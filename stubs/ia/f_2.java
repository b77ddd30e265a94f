// Stand-in for a Firestore reference (not served by any registry): a path into h_2's in-memory
// documents.
package ia;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class f_2 {
    public final h_2 store;
    public final String path;

    f_2(h_2 store, String path) {
        this.store = store;
        this.path = path;
    }

    /** The reference at path below this one. */
    public f_2 l(String path) {
        return new f_2(store, this.path + "/" + path);
    }

    /** A new reference below this one with a fresh random id. */
    public f_2 n() {
        // The id is twenty hex digits, where Firestore's own ids draw their 20 characters from
        // letters and digits.
        return l(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /** This reference's id, the last segment of its path. */
    public String m() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores value as this reference's document. */
    public Task<Void> o(Object value) {
        store.documents.put(path, value);
        return Tasks.forResult(null);
    }
}
