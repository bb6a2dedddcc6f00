/*
 * Converts a Gregorian date into a Persian year, month and day when the object is constructed. The
 * constructor turns the date into a day number, asks computeMarchDay which March day starts the
 * Persian year, and counts days from there. computeMarchDay also sets leap, which the constructor
 * reads afterwards, so that call must come first.
 */
package ir.valritec.app.bazartche.libraries;

import java.util.Calendar;
import java.util.Date;

/**
 * The Persian (Shamsi) date of a Gregorian date in the default time zone: the inverse of
 * PersianDate. Month is 1 to 12.
 */
class ShamsiDate {
    final DateHelper owner;
    int year, month, day;
    /** Years since the last leap year, for the year last passed to computeMarchDay (0 = leap). */
    private int leap;

    /** Today. */
    ShamsiDate(DateHelper owner) {
        this(owner, new Date());
    }

    ShamsiDate(DateHelper owner, Date date) {
        this.owner = owner;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int gy = calendar.get(Calendar.YEAR);
        int jdn = julianDay(gy, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        // A first guess: the Persian year that began in March of gy; it is moved back by one when
        // the date falls before that start.
        year = gy - 621;
        int march = computeMarchDay(year);
        // Day number of the first of Farvardin, which falls in March of gy
        int k = jdn - julianDay(gy, 3, march);
        if (k >= 0) {
            if (k <= 185) {
                // Months 1 to 6 have 31 days, so k runs from 0 to 185: k = 40 gives month 2, day
                // 10, and k = 185 gives month 6, day 31.
                month = 1 + k / 31;
                day = k % 31 + 1;
                return;
            }
            k -= 186;
        } else {
            // Before Nowruz: the last months of the previous Persian year
            year--;
            // Day k = -1 becomes 178, which is month 12, day 29. When leap is 1, the extra day of
            // the year just ended makes it 179, which is month 12, day 30.
            k += 179;
            if (leap == 1) {
                k++;
            }
        }
        // Months 7 to 12 are counted as 30 days each from day 186: k = 186 reaches this line as 0
        // and gives month 7, day 1.
        month = 7 + k / 30;
        day = k % 30 + 1;
    }

    /**
     * The March day of Gregorian year persianYear + 621 on which Persian year persianYear begins,
     * using the same table of years where the leap pattern changes as PersianDate.
     */
    private int computeMarchDay(int persianYear) {
        int[] breaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181,
                1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        int gy = persianYear + 621;
        int leapJ = -14;
        int jp = breaks[0];
        int jump = 0;
        for (int i = 1; i < breaks.length; i++) {
            int jm = breaks[i];
            jump = jm - jp;
            if (persianYear < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = persianYear - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return 20 + leapJ - leapG;
    }

    /** Julian Day Number of a Gregorian date. */
    private static int julianDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }
}
