/*
 * Reads theme settings from the private "theme" preferences file and returns a built-in default
 * for each missing key. The colours are strings such as #2E5E8C.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's theme colours, kept in the "theme" preferences. Without a stored choice the light
 * theme with the default colours applies. ThemeManager and ThemeColors read the same values.
 */
public final class ThemeUtils {

    public static boolean isDarkTheme(Context context) {
        return prefs(context).getBoolean("dark", false);
    }

    public static String primaryColor(Context context) {
        return prefs(context).getString("primaryColor", "#2E5E8C");
    }

    public static String statusBarColor(Context context) {
        return prefs(context).getString("statusBarColor", "#1B3A57");
    }

    /**
     * Package-private so that ThemeColors can read further keys from the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }
}
