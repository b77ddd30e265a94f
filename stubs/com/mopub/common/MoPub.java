// Stand-in for the MoPub ads SDK (not served by any registry): shows no ad and reports its
// initialization as finished at once.
package com.mopub.common;

import android.content.Context;

public final class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            // The listener is called synchronously here; the real SDK calls it later, once
            // initialization finishes.
            listener.onInitializationFinished();
        }
    }
}
