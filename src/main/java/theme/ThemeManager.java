/*
 * Facade over ThemeUtils under other names. isDefaultTheme returns the dark flag, so it is false
 * unless "dark" was stored as true, and getDarkColor returns the status bar colour.
 */
package theme;

import android.content.Context;

/**
 * ThemeUtils' colours under the names the upload form uses. The default theme is the one whose
 * colours come from the layouts, the dark theme.
 */
public final class ThemeManager {

    public static boolean isDefaultTheme(Context context) {
        return ThemeUtils.isDarkTheme(context);
    }

    public static String getDarkColor(Context context) {
        return ThemeUtils.statusBarColor(context);
    }

    public static String getPrimaryColor(Context context) {
        return ThemeUtils.primaryColor(context);
    }
}
