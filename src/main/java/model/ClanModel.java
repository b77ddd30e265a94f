/*
 * Mutable bean with public fields and setters, so the upload form can fill it field by field
 * before saving. All values are text except the two trophy counts, which are ints. Only uid has a
 * getter, and the underscored setter names match the trophy_town and trophy_builder fields.
 */
package model;

/**
 * A clan promotion record as the upload form saves it.
 */
public final class ClanModel {
    public String uid, name, tag, badge, image, language, type, level, minTown, token;
    public int trophy_town, trophy_builder;

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public void setName(String name) { this.name = name; }

    public void setTag(String tag) { this.tag = tag; }

    public void setBadge(String badge) { this.badge = badge; }

    public void setImage(String image) { this.image = image; }

    public void setLanguage(String language) { this.language = language; }

    public void setType(String type) { this.type = type; }

    public void setLevel(String level) { this.level = level; }

    public void setMinTown(String minTown) { this.minTown = minTown; }

    public void setToken(String token) { this.token = token; }

    public void setTrophy_town(int trophy_town) { this.trophy_town = trophy_town; }

    public void setTrophy_builder(int trophy_builder) { this.trophy_builder = trophy_builder; }
}
