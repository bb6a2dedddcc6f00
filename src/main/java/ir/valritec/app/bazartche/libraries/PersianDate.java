/*
 * Converts a year, month and day through a Julian Day Number. toJulianDay uses computeLeapCycle to
 * place the year's first day as a day in March of year + 621, then adds the month and day offsets;
 * setFromJulianDay splits that number back into day, month and year. The private steps pass
 * results through the scratch fields workingYear, leapDays, dayScratch and monthScratch, so they
 * must run in setDate's order. setDate then copies the results into the fields that the getters
 * and toString read.
 */
package ir.valritec.app.bazartche.libraries;

class PersianDate {
    final DateHelper owner;
    private int year, month, day;
    private int dayScratch;
    private int monthScratch;
    private int workingYear;
    private int leapDays;
    private int leapRemainder;

    PersianDate(DateHelper owner) {
        this.owner = owner;
    }

    /**
     * Integer day-number formula. Because Java division truncates toward zero, (month - 14) / 12
     * is -1 for January and February and 0 otherwise, which counts those two months as the end of
     * the previous year. Flag 0 subtracts an extra century correction.
     */
    private int calculateJulianDayNumber(int year, int month, int day, int calendar) {
        int jdn;

        jdn = (year + 4800 + (month - 14) / 12) * 1461 / 4
                + (month - 2 - (month - 14) / 12 * 12) * 367 / 12
                - (year + 4900 + (month - 14) / 12) / 100 * 3 / 4 + day - 32075;

        if (calendar == 0)      /* Julian calendar */ {
            jdn -= (100100 + year + (month - 8) / 6) / 100 * 3 / 4 - 752;
        }

        return jdn;
    }

    /**
     * Within each span of breaks, leap years count as 8 per 33 years plus one per remaining 4. leapDays
     * is that count minus the Gregorian leaps. A year of 3178 or more never reaches the else
     * branch, so leapDays and leapRemainder stay 0.
     */
    private void computeLeapCycle(int year) {
        // Years at which the leap-year pattern changes
        int[] breaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181,
                1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        this.leapDays = 0;
        this.leapRemainder = 0;

        /* Compute Year Cycle */
        workingYear = year + 621;
        int leapJ = -14;
        int jp = breaks[0];
        for (int i = 1; i <= 19; ++i) {
            int jm = breaks[i];
            int jump = jm - jp;

            if (year >= jm) {
                leapJ += (jump / 33) * 8 + ((jump % 33) / 4);
                jp = jm;

            } else {
                int n = year - jp;
                leapJ += (n / 33) * 8 + (((n % 33) + 3) / 4);

                if (((jump % 33) == 4) && ((jump - n) == 4)) {
                    ++leapJ;
                }

                int gregorianLeaps = (workingYear / 4 - (workingYear / 100 + 1) * 3 / 4 - 150);
                leapJ += 20;
                this.leapDays = leapJ - gregorianLeaps;

                if ((jump - n) < 6) {
                    n = n - jump + (jump + 4) / 33 * 33;
                }

                int leap = (((((n + 1) % 33) - 1) % 4));

                if (leap == -1) {
                    leap = 4;
                }

                leapRemainder = leap;
                break;
            }
        }
    }

    /**
     * Reverses the day-number formula inside 4-year blocks of 1461 days counted from March. (8 -
     * m) / 6 is 1 only for months 1 and 2, moving them into the next year, and flag 0 adds the
     * century correction.
     */
    private void setFromJulianDay(int julianDayNumber, int calendar) {
        int J3;

        J3 = julianDayNumber * 4 + 139361631;
        if (calendar == 0) {
            J3 += (julianDayNumber * 4 + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        }

        int J2 = ((J3 % 1461) / 4) * 5 + 308;

        int d = ((J2 % 153) / 5) + 1;
        int m = ((J2 / 153) % 12) + 1;
        int y = J3 / 1461 - 100100 + (8 - m) / 6;

        dayScratch = d;
        monthScratch = m;
        workingYear = y;
    }

    private int toJulianDay(int year, int month, int day) {
        int jdn;

        computeLeapCycle(year);
        // leapDays serves as the March day of the year's first day. The month offset is then 31
        // days for each month before the seventh and 30 after; for month 12 that is 11 * 31 - 5 =
        // 336, which equals 6 * 31 + 5 * 30.
        jdn = calculateJulianDayNumber(workingYear, 3, this.leapDays, 1);

        // 31-day months up to the seventh month, 30-day months after it
        jdn += (month - 1) * 31 - month / 7 * (month - 7);

        jdn += day - 1;

        return jdn;
    }

    public int getDay() {
        return day;
    }

    public void setDate(int year, int month, int day) {
        int julianDayNumber = toJulianDay(year, month, day);
        setFromJulianDay(julianDayNumber, 0);
        this.year = workingYear;
        this.month = monthScratch;
        this.day = dayScratch;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        // Zero-pads to four, two and two digits; for example, year 5, month 3, day 9 give
        // "0005/03/09". No locale is passed, so the device default applies.
        return String.format("%04d/%02d/%02d", getYear(), getMonth(), getDay());
    }
}
