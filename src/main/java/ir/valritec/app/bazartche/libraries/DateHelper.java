/*
 * Static helpers that move dates around as decimal strings of epoch milliseconds. They format
 * timestamps, parse them back, build Persian-calendar dates through ShamsiDate and PersianDate,
 * and turn a time difference into a relative phrase taken from the app's string resources. Every
 * method that reads a timestamp uses Long.parseLong, so a non-numeric string throws
 * NumberFormatException. The two relative-time methods read BazartcheApp.appContext, so it must be
 * set before they run.
 */
package ir.valritec.app.bazartche.libraries;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * Reads the year, month and day fields of a fresh ShamsiDate and joins them as "year/MM/dd",
     * padding month and day to two digits; for example, month 3 and day 7 give "Y/03/07".
     */
    public static String persianToday() {
        final Locale locale = new Locale("en_US");
        ShamsiDate pDate = new ShamsiDate(new DateHelper());
        return "" + pDate.year + "/" + String.format(locale, "%02d", pDate.month) + "/" + String.format(locale, "%02d", pDate.day);
    }

    /**
     * timestamp is epoch milliseconds as a decimal string; a non-numeric value throws
     * NumberFormatException. Output uses the device's default time zone.
     */
    public static String formatTimestamp(String timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timestamp));
        return sdf.format(calendar.getTime());
    }

    public static String persianToGregorian(String year, String month, String day) {
        int iYear = Integer.parseInt(year);
        int iMonth = Integer.parseInt(month);
        int iDay = Integer.parseInt(day);
        PersianDate pDate = new PersianDate(new DateHelper());
        pDate.setDate(iYear, iMonth, iDay);
        return pDate.toString();
    }

    /**
     * Takes the month from characters 5 and 6 of persianToday(), which holds only while the year
     * there has four digits. It adds 16200000 ms (4:30) to the current time for months 1 to 6 and
     * 12600000 ms (3:30) otherwise, and returns the sum as a decimal string.
     */
    public static String tehranTimeMillis() {
        int month = Integer.parseInt(DateHelper.persianToday().substring(5, 7));
        String strTimeMillis;
        if (month <= 6)
            strTimeMillis = String.valueOf(System.currentTimeMillis() + (4 * 60 * 60 * 1000) + (30 * 60 * 1000));// +4:30 in the first six months
        else
            strTimeMillis = String.valueOf(System.currentTimeMillis() + 3 * 60 * 60 * 1000 + (30 * 60 * 1000));// +3:30 in the other months

        return strTimeMillis;
    }

    /**
     * Formats the instant with the pattern and parses that text back, so any field the pattern
     * omits is dropped before the Persian conversion; with "yyyy/MM/dd" the time of day falls to
     * midnight. If the parse fails, the trace is printed and an empty string is returned.
     */
    public static String formatDateAsPersian(String timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timestamp));
        String pDate = "";
        try {
            Date gDate = sdf.parse(sdf.format(calendar.getTime()));

            final Locale locale = new Locale("en_US");
            ShamsiDate shamsiDate = new ShamsiDate(new DateHelper(), gDate);
            pDate = "" + shamsiDate.year + "/" + String.format(locale, "%02d", shamsiDate.month) + "/" + String.format(locale, "%02d", shamsiDate.day);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return pDate;
    }

    /**
     * Works the other way from formatTimestamp: it parses the text in the default time zone and
     * returns epoch milliseconds as a decimal string, or an empty string when the text does not
     * match the pattern.
     */
    public static String parseTimestamp(String dateTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String timestamp = "";
        try {
            Date date = sdf.parse(dateTime);
            timestamp = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * The duration is currentTime minus intervalTime, and the result names only the largest
     * nonzero unit. For example, 9 days is 777600000 ms, which gives sal 0, mah 0 and hafteh 1, so
     * the single-week string is chosen. A duration of 2 days and 5 hours gives ruz 2 and the
     * two-day string.
     */
    public static String formatTimeAgo(String intervalTime, String currentTime) {
        long duration = Long.parseLong(currentTime) - Long.parseLong(intervalTime);

        // Split into years of 336 days, months of 28 days, weeks, days, hours, minutes and seconds
        final long sal = duration / 29030400000L;
        final long restOfYear = duration % 29030400000L;
        final long mah = restOfYear / 2419200000L;
        final long restOfMonth = restOfYear % 2419200000L;
        final long hafteh = restOfMonth / 604800000L;
        final long restOfWeek = restOfMonth % 604800000L;
        final long ruz = restOfWeek / 86400000L;
        final long restOfDay = restOfWeek % 86400000L;
        final long saat = restOfDay / 3600000L;
        final long restOfHour = restOfDay % 3600000L;
        final long daghighe = restOfHour / 60000L;
        final long sanie = restOfHour % 60000L / 1000L;

        // Below one hour, the minutes choose one of three strings: under 15, 15 to 29, and 30 or
        // more. A negative duration makes every quotient negative, so it falls through to the
        // under-15-minutes string.
        return sal > 0 ? sal + " " + BazartcheApp.appContext.getString(R.string.calendar_sal_pish) :
                mah > 0 ? mah + " " + BazartcheApp.appContext.getString(R.string.calendar_mah_pish) :
                        hafteh > 0 ? hafteh == 1 ? BazartcheApp.appContext.getString(R.string.calendar_hafteye_pish) : hafteh + " " + BazartcheApp.appContext.getString(R.string.calendar_hafte_pish) :
                                ruz > 0 ? ruz == 1 ? BazartcheApp.appContext.getString(R.string.calendar_diruz) : ruz == 2 ? BazartcheApp.appContext.getString(R.string.calendar_pariruz) : ruz + " " + BazartcheApp.appContext.getString(R.string.calendar_ruz_pish) :
                                        saat > 0 ? saat + " " + BazartcheApp.appContext.getString(R.string.calendar_saat_pish) :
                                                daghighe < 15 ? BazartcheApp.appContext.getString(R.string.calendar_daghayeghi_pish) :
                                                        daghighe >= 15 && daghighe < 30 ? BazartcheApp.appContext.getString(R.string.calendar_yekrob_pish) :
                                                                BazartcheApp.appContext.getString(R.string.calendar_nimsaat_pish);
    }

    /**
     * Uses the same subtraction and unit split as formatTimeAgo, but picks the future-tense
     * strings. The caller must pass the earlier instant as intervalTime and the later one as
     * currentTime; otherwise the duration is negative and the result becomes the under-15-minutes
     * string.
     */
    public static String formatTimeLater(String intervalTime, String currentTime) {
        long duration = (Long.parseLong(currentTime) - Long.parseLong(intervalTime));

        // Split into years of 336 days, months of 28 days, weeks, days, hours, minutes and seconds
        final long sal = duration / 29030400000L;
        final long restOfYear = duration % 29030400000L;
        final long mah = restOfYear / 2419200000L;
        final long restOfMonth = restOfYear % 2419200000L;
        final long hafteh = restOfMonth / 604800000L;
        final long restOfWeek = restOfMonth % 604800000L;
        final long ruz = restOfWeek / 86400000L;
        final long restOfDay = restOfWeek % 86400000L;
        final long saat = restOfDay / 3600000L;
        final long restOfHour = restOfDay % 3600000L;
        final long daghighe = restOfHour / 60000L;
        final long sanie = restOfHour % 60000L / 1000L;

        return sal > 0 ? sal + " " + BazartcheApp.appContext.getString(R.string.calendar_sal_digar) :
                mah > 0 ? mah + " " + BazartcheApp.appContext.getString(R.string.calendar_mah_digar) :
                        hafteh > 0 ? hafteh == 1 ? BazartcheApp.appContext.getString(R.string.calendar_hafteye_digar) : hafteh + " " + BazartcheApp.appContext.getString(R.string.calendar_hafte_digar) :
                                ruz > 0 ? ruz == 1 ? BazartcheApp.appContext.getString(R.string.calendar_farda) : ruz == 2 ? BazartcheApp.appContext.getString(R.string.calendar_pasfarda) : ruz + " " + BazartcheApp.appContext.getString(R.string.calendar_ruz_digar) :
                                        saat > 0 ? saat + " " + BazartcheApp.appContext.getString(R.string.calendar_saat_digar) :
                                                daghighe < 15 ? BazartcheApp.appContext.getString(R.string.calendar_daghayeghi_digar) :
                                                        daghighe >= 15 && daghighe < 30 ? BazartcheApp.appContext.getString(R.string.calendar_yekrob_digar) :
                                                                BazartcheApp.appContext.getString(R.string.calendar_nimsaat_digar);
    }

    /**
     * Integer division truncates toward zero, so 5399999 ms (just under 1.5 hours) gives 1, and a
     * negative difference gives a negative or zero count.
     */
    public static long hoursBetween(String intervalTime, String currentTime) {
        return (Long.parseLong(currentTime) - Long.parseLong(intervalTime)) / 3600000L;
    }
}
