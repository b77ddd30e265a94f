/*
 * Immutable value for one row of the bases list; a null link makes a tap on the row report the
 * link as expired.
 */
package model;

/**
 * One base of the list: its id, the address of its picture and its in-game layout link (null when
 * the link has expired).
 */
public final class BuilderItem {
    public final String uid, image, link;

    public BuilderItem(String uid, String image, String link) {
        this.uid = uid;
        this.image = image;
        this.link = link;
    }

    public String getUid() { return uid; }
}
