/*
 * Immutable snapshot built by ClanPromoActivity from the config node, in which a missing isEnabled
 * becomes true and a missing message becomes null.
 */
package model;

/**
 * Whether clan uploads are open, and the message shown while they are not.
 */
public final class UploadConfig {
    public final boolean isEnabled;
    public final String message;

    public UploadConfig(boolean isEnabled, String message) {
        this.isEnabled = isEnabled;
        this.message = message;
    }

    public boolean getIsEnabled() { return isEnabled; }

    public String getMessage() { return message; }
}
