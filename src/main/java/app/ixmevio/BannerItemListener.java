/*
 * Opens a banner's link, through the adapter's context, in whatever app handles that link.
 */
package app.ixmevio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import model.BannerItem;

/**
 * kind 0: a tap on a banner page (its tag is the BannerItem) opens the banner's link.
 */
public final class BannerItemListener implements View.OnClickListener {
    public final BaseCardAdapter adapter;
    public final int kind;

    public BannerItemListener(BaseCardAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the BannerItem that BaseCardBannerAdapter set on this page. For a banner
        // with no link, the tap does nothing.
        BannerItem banner = (BannerItem) view.getTag();
        if (banner.link != null) {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)));
        }
    }
}
