/*
 * Thin facade over ThemeUtils: primaryColor delegates, and secondaryColor reads its own key from
 * the same "theme" preferences, defaulting to #D6E4F0 when none is stored.
 */
package theme;

import android.content.Context;

/**
 * ThemeUtils' colours under the names the lists and dialogs use, with the light theme's second
 * colour for rows and dialog headers.
 */
public final class ThemeColors {

    public static String primaryColor(Context context) {
        return ThemeUtils.primaryColor(context);
    }

    public static String secondaryColor(Context context) {
        return ThemeUtils.prefs(context).getString("secondaryColor", "#D6E4F0");
    }
}
