/*
 * Holds the last reshuffle date and measures the days since it, using one strict yyyy-MM-dd format
 * for both writing and reading.
 */
package shuffle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The date the bases were last reshuffled, as "yyyy-MM-dd".
 */
public final class ShuffleState {
    public String oldDate;

    public String currentDate() {
        return format().format(new Date());
    }

    /** Whole days from oldDate to today; throws ParseException when oldDate is not such a date. */
    public long elapsedDays() throws ParseException {
        // Both dates are parsed to midnight in the default time zone and toDays truncates the
        // difference. For example, an oldDate two days back gives 2.
        SimpleDateFormat format = format();
        long millis = format.parse(currentDate()).getTime() - format.parse(oldDate).getTime();
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    private static SimpleDateFormat format() {
        // Locale.US keeps the digits ASCII. Non-lenient parsing rejects an impossible day instead
        // of rolling it over, and a fresh instance per call means no format object is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        return format;
    }
}
