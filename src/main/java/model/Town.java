/*
 * Immutable row value built by TownsFragment. ItemClickListener reads key directly when a tapped
 * row opens its bases, and the getters expose the label and drawable id.
 */
package model;

/**
 * One hall level of the towns list: its database key (such as "th12"), the text shown and the
 * drawable shown.
 */
public final class Town {
    public final String key;
    public final String townHall;
    public final int townImage;

    public Town(String key, String townHall, int townImage) {
        this.key = key;
        this.townHall = townHall;
        this.townImage = townImage;
    }

    public int getTownImage() { return townImage; }

    public String getTownHall() { return townHall; }
}
