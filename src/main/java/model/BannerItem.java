/*
 * Immutable pair of banner picture and link, built by TownsFragment.banners from each campaign
 * object.
 */
package model;

/**
 * A campaign banner: the picture shown and the link a tap opens.
 */
public final class BannerItem {
    public final String image;
    public final String link;

    public BannerItem(String image, String link) {
        this.image = image;
        this.link = link;
    }
}
