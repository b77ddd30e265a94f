/*
 * Runs as an InputFilter on the clan tag field and strips disallowed characters from each edit,
 * typed or pasted.
 */
package clanform;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only the characters a clan tag may hold: '#' and 0289PYLQGRJCUV. Letters are taken in
 * either case and kept in upper case.
 */
public final class ClanTagFilter implements InputFilter {
    /**
     * The filter keeps no state, so one shared instance serves every field.
     */
    public static final ClanTagFilter INSTANCE = new ClanTagFilter();
    public static final String ALLOWED = "#0289PYLQGRJCUV";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = Character.toUpperCase(source.charAt(i));
            if (ALLOWED.indexOf(c) >= 0) {
                kept.append(c);
            }
        }
        // Returning null accepts the edit as typed; otherwise the kept text replaces it, so
        // "#9pq!" becomes "#9PQ". '#' passes at any position, and placement is left to
        // ClanTagFocusListener.isValid.
        return kept.toString().contentEquals(source.subSequence(start, end)) ? null : kept;
    }
}
