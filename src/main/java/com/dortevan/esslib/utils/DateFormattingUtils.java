package com.dortevan.esslib.utils;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns server date strings into display text. Most get* methods return the input unchanged when
 * it fails to parse. Methods that declare ParseException throw it instead, and parseSimpleDate and
 * parseStockHistoryDate return null.
 */
public final class DateFormattingUtils {
    private static final String TIMEZONE_UTC = "UTC";
    private static final String YYYY_MM_DD_T_HH_MM_SS_HH_MM = "yyyy-MM-dd'T'HH:mm:ss-HH:mm";
    private static final String MM_DD_YY = "MM/dd/yy"; // Short date format.
    private static final String YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String YYYY_MM_DD_T_HH_MM_SS_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String M_DD_YYYY = "M/dd/yyyy"; // Short format.
    private static final String MM_DD_YYYY = "MM/dd/yyyy";
    private static final String MM_DD_YYYY_H_MM_A = "MM/dd/yyyy h:mm a"; // Short plus time format.
    private static final String MM_DD_YY_H_MM_A = "MM/dd/yy h:mm a"; // News item date format.
    private static final String MMMM_DD_YYYY = "MMMM dd, yyyy"; // Long date format.
    private static final String EEE_MMM_DD_HH_MM_SS_Z_YYYY = "EEE MMM dd HH:mm:ss z yyyy"; // Long verbose date with time format.
    private static final String EEE_MMM_DD_YYYY = "EEE MMM dd yyyy"; // Long very verbose date format.
    private static final String E_MMM_DD_YYYY = "E, MMM dd, yyyy"; // Long very verbose date format.
    private static SimpleDateFormat fullDateTimeFormat;
    private static SimpleDateFormat fullDateTimeFormat2;
    private static SimpleDateFormat simpleDateParser;
    // The following are used to parse stock history dates.
    private static SimpleDateFormat longStockDate;
    private static final SimpleDateFormat fmtHistory;

    static {
        // Locale.US keeps month names, day names and digits parsing the same whatever the device
        // locale.
        fullDateTimeFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS_SSS, Locale.US);
        fullDateTimeFormat2 = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_SSS, Locale.US);
        fmtHistory = new SimpleDateFormat(EEE_MMM_DD_YYYY, Locale.US);
        simpleDateParser = new SimpleDateFormat(MM_DD_YYYY, Locale.US);
        longStockDate = new SimpleDateFormat(E_MMM_DD_YYYY, Locale.US);
    }

    private DateFormattingUtils() {}

    public static CharSequence getFormattedCheckDate(String checkPayDate) throws ParseException {
        // DateFormat.format renders in the device's default zone, so a UTC time near midnight can
        // show as the neighbouring day.
        return DateFormat.format(M_DD_YYYY, parseFullDateTime(checkPayDate));
    }

    public static CharSequence getFormattedNewsItemCreationDate(String creationDate) throws ParseException {
        return DateFormat.format(MM_DD_YY_H_MM_A, parseFullDateTime(creationDate));
    }

    public static CharSequence getFullDate(String dateString) {
        CharSequence formattedDate = dateString;
        try {
            // Any parse failure returns the input as is. A null input also fails here and comes
            // back as null.
            Date date = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_HH_MM, Locale.US).parse(dateString);
            formattedDate = DateFormat.format(MMMM_DD_YYYY, date);
        } catch (Exception e) {
            // Ignore because we may be dealing with a different format that is already formatted for display.
        }
        return formattedDate;
    }

    public static CharSequence getMessageRelativeDate(String messageDate) throws ParseException {
        long longMessageDate = parseFullDateTime2(messageDate).getTime();
        long nowTime = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_UTC)).getTimeInMillis();
        // Epoch millis are the same in any zone, so the UTC calendar only supplies "now". Spans
        // shorter than a minute are reported in whole minutes.
        return DateUtils.getRelativeTimeSpanString(longMessageDate, nowTime, DateUtils.MINUTE_IN_MILLIS);
    }

    public static CharSequence getShortDate(String dateString) {
        CharSequence formattedDate = dateString;
        try {
            // Two-digit years are placed from 80 years before to 20 years after now. Parsing is
            // lenient, so an out-of-range month or day rolls over instead of failing.
            Date date = new SimpleDateFormat(MM_DD_YY, Locale.US).parse(dateString);
            formattedDate = DateFormat.format(M_DD_YYYY, date);
        } catch (Exception e) {
            // Ignore because we may be dealing with a different format that is already formatted for display.
        }
        return formattedDate;
    }

    public static CharSequence getShortDateFormatWithTimeOffset(String dateString) {
        CharSequence formattedDateTime = dateString;
        try {
            // Only ParseException is caught, here and in the next two methods, so a null input
            // throws instead of coming back unchanged.
            Date date = parseFullDateTime2(dateString);
            formattedDateTime = DateFormat.format(MM_DD_YYYY_H_MM_A, date);
        } catch (ParseException e ) {
            // Return the input unchanged when it cannot be parsed.
        }
        return formattedDateTime;
    }

    public static String getShortDateFormatWthTime(String badInfoCreationDate) {
        String formattedDate = badInfoCreationDate;
        try {
            formattedDate = DateFormat.format(MM_DD_YYYY_H_MM_A, parseFullDateTime(badInfoCreationDate)).toString();
        } catch (ParseException e) {
            // Ignore because we may be dealing with a different format that is already formatted for display.
        }
        return formattedDate;
    }

    public static CharSequence getShortDateFromDateWithOffset(String dateString) {
        CharSequence formattedDate = dateString;
        try {
            Date date = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_HH_MM, Locale.US).parse(dateString);
            formattedDate = DateFormat.format(MM_DD_YY, date);
        } catch (Exception e) {
            // Ignore because we may be dealing with a different format that is already formatted for display.
        }
        return formattedDate;
    }

    public static CharSequence getShortDateFromFullDateTime(String dateString) {
        CharSequence formattedDate = dateString;
        try {
            Date date = parseFullDateTime2(dateString);
            formattedDate = DateFormat.format(MM_DD_YY, date);
        } catch (ParseException e) {
            // Ignore because we may be dealing with a different format that is already formatted for display.
        }
        return formattedDate;
    }

    public static Date parseFullDateTime(String dateStr) throws ParseException {
        // SimpleDateFormat keeps mutable state, so the shared instance is locked. The zone is set
        // inside the lock so no other caller can change it before parse.
        synchronized(fullDateTimeFormat) {
            // The input carries no zone and is read as UTC.
            TimeZone zone = TimeZone.getTimeZone(TIMEZONE_UTC);
            fullDateTimeFormat.setTimeZone(zone);
            return fullDateTimeFormat.parse(dateStr);
        }
    }

    public static Date parseFullDateTime2(String dateStr) throws ParseException {
        synchronized(fullDateTimeFormat2) {
            TimeZone zone = TimeZone.getTimeZone(TIMEZONE_UTC);
            fullDateTimeFormat2.setTimeZone(zone);
            return fullDateTimeFormat2.parse(dateStr);
        }
    }

    /**
     * Tries to parse a simple date string using the simpleDateParser.
     * Returns null if an exception occured
     * @param dateStr
     * @return  Date or null
     */
    public static Date parseSimpleDate(String dateStr) {
        // Returns null on any failure, including a null input.
        try {
            synchronized(simpleDateParser) {
                return simpleDateParser.parse(dateStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; // Return null on failure.
    }

    public static Date parseStockHistoryDate(String stockHistoryDate) {
        Date date = null;

        // Strings naming CST or CDT carry a time and a zone. Others are tried as "E, MMM dd, yyyy"
        // and then "EEE MMM dd yyyy". A null input throws here, and null is returned when neither
        // pattern matches.
        if (stockHistoryDate.contains("CST") || stockHistoryDate.contains("CDT")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(EEE_MMM_DD_HH_MM_SS_Z_YYYY, Locale.US);
            try {
                date = dateFormat.parse(stockHistoryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                synchronized(longStockDate) {
                    date = longStockDate.parse(stockHistoryDate);
                }
            } catch (Exception e) {
                try {
                    synchronized(fmtHistory) {
                        date = fmtHistory.parse(stockHistoryDate);
                    }
                } catch (ParseException pe) {
                    // Ignore because we may be dealing with a different format that is already formatted for display.
                }
            }
        }
        return (date);
    }

    /**
     * Changes the Thomson One News Article format to {@link #MM_DD_YYYY_H_MM_A}
     * @param thomsonOneNewsArticleDate    The News Article date.
     * @return  The converted date.
     */
    public static String parseThomsonOneNewsArticleDate(String thomsonOneNewsArticleDate) {
        // A new formatter per call needs no locking. The time is read as UTC and shown in the
        // device zone, and unparseable input comes back unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS, Locale.US);
        final TimeZone timeZone = TimeZone.getTimeZone(TIMEZONE_UTC);
        try {
            simpleDateFormat.setTimeZone(timeZone);
            Date parsedDate = simpleDateFormat.parse(thomsonOneNewsArticleDate);
            thomsonOneNewsArticleDate = DateFormat.format(MM_DD_YYYY_H_MM_A, parsedDate).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return thomsonOneNewsArticleDate;
    }
}
