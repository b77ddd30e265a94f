// Stand-in for the legacy token provider type of the messaging client (not served by any
// registry); FirebaseMessaging's stand-in has none, so nothing implements it.
package fb;

import com.google.android.gms.tasks.Task;

public interface a_2 {
    Task<String> b();
}
