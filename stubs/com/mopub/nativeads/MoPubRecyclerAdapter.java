// Stand-in for the MoPub ads SDK's ad-placing RecyclerView adapter (not served by any registry);
// nothing creates one, since the stand-in SDK places no ads.
package com.mopub.nativeads;

/**
 * Empty, unlike the real adapter, which wraps a RecyclerView adapter.
 */
public final class MoPubRecyclerAdapter {
}
