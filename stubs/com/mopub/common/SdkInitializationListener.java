// Stand-in for the MoPub ads SDK's initialization callback (not served by any registry).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
