/*
 * Maps Calendar weekday constants to Monday-based indexes 0 to 6 and gives localized names for
 * them. It parses chat date and time text into a GregorianCalendar and formats calendars with the
 * device's short date pattern. isValidDateFormat and getDateFormat derive a MyDateFormat from a
 * user-entered pattern, and parseDateTime splits the text and hands each half to parseDate and
 * parseAndSetTime.
 */
package de.elrotix.whatsappanalyzer.app.globalOperations;

import android.content.Context;
import android.text.format.DateFormat;

import de.elrotix.whatsappanalyzer.activity.MainActivity;
import de.elrotix.whatsappanalyzer.app.MyDateFormat;
import de.elrotix.whatsappanalyzer.app.exceptions.InvalidDateFormatException;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarOps {
    /**
     * Calendar numbers Sunday 1 to Saturday 7, so Tuesday (3) becomes 1 and Saturday (7) becomes
     * 5, while Sunday moves to the end as 6.
     */
    public static int getRealWeekdayNumber(int weekday) { //starting with monday = 0
        switch (weekday) {
            case GregorianCalendar.MONDAY:
                return 0;
            case GregorianCalendar.SUNDAY:
                return 6;
            default:
                return weekday -2;
        }
    }

    public static String getWeekdayShort(int dayOffset) { //starting with monday = 0 -> MUST START AT MONDAY
        // August 3, 1970 was a Monday, so offset 0 gives Monday and offset 6 gives Sunday.
        GregorianCalendar c = new GregorianCalendar(1970, Calendar.AUGUST, dayOffset +3);
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, MainActivity.DEVICE_LOCALE);
    }

    /**
     * Uses the same fixed week as getWeekdayShort, but with full names in the device locale.
     */
    public static String getWeekdayLong(int dayOffset) { //starting with monday = 0 -> MUST START AT MONDAY
        GregorianCalendar c = new GregorianCalendar(1970, Calendar.AUGUST, dayOffset +3);
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, MainActivity.DEVICE_LOCALE);
    }

    public static int getRealYear(String year) {
        // Two-digit years are read as 2000 onwards, so "17" gives 2017 and "99" gives 2099; other
        // lengths are parsed as written.
        return year.length() == 2 ? Integer.parseInt(year) +2000 : Integer.parseInt(year);
    }

    public static String[] getWeekdayNamesShort() {
        String[] result = new String[7];
        for(int i = 0; i < result.length; i++) {
            result[i] = getWeekdayShort(i);
        }
        return result;
    }

    public static String[] getWeekdayNamesLong() {
        String[] result = new String[7];
        for(int i = 0; i < result.length; i++) {
            result[i] = getWeekdayLong(i);
        }
        return result;
    }

    public static GregorianCalendar parseDateTime(String in, MyDateFormat dateFormat) {
        // "24.12.17, 18:30" splits into "24.12.17" and "18:30"; text without ", " leaves no second
        // part, and the index on the next line but one throws.
        String[] dateTime = in.split("(, )");
        GregorianCalendar result = parseDate(dateTime[0], dateFormat);
        parseAndSetTime(result, dateTime[1]);
        return result;
    }

    public static void parseAndSetTime(GregorianCalendar setTimeForThis, String in) {
        // Splits on colon, space or dot: "18:30" gives two parts and is read as 24-hour, while
        // "6:30 PM" gives three and is read as 12-hour.
        String[] time = in.split("(:| |\\.)");
        if(time.length == 2) { //24h-Format
            setTimeForThis.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            setTimeForThis.set(GregorianCalendar.MINUTE, Integer.parseInt(time[1]));

        } else { //12h-Format
            // HOUR runs 0 to 11, so 12 AM is hour 0 and 12 PM is hour 0 after noon.
            setTimeForThis.set(GregorianCalendar.HOUR, Integer.parseInt(time[0]) % 12);
            setTimeForThis.set(GregorianCalendar.MINUTE, Integer.parseInt(time[1]));
            // Any third part containing an uppercase A counts as AM; everything else is PM.
            if(time[2].contains("A")) { // AM
                setTimeForThis.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
            } else { // PM
                setTimeForThis.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
            }
        }
    }

    public static GregorianCalendar parseDate(String in, MyDateFormat dateFormat) {
        // Months are zero-based in Calendar, hence the -1: "24.12.17" as DDMMYY becomes 24
        // December 2017, with month index 11.
        String[] date = in.split("(\\.|-|/)");
        GregorianCalendar calendar = null;
        switch (dateFormat) {
            case DDMMYY:
                calendar = new GregorianCalendar(getRealYear(date[2]), Integer.parseInt(date[1]) -1, Integer.parseInt(date[0]));
                break;
            case MMDDYY:
                calendar = new GregorianCalendar(getRealYear(date[2]), Integer.parseInt(date[0]) -1, Integer.parseInt(date[1]));
                break;
            case YYMMDD:
                calendar = new GregorianCalendar(getRealYear(date[0]), Integer.parseInt(date[1]) -1, Integer.parseInt(date[2]));
                break;
        }

        return calendar;
    }

    public static boolean isValidDateFormat(String in) {
        // The check is case-sensitive and ignores order: "dd.mm.yyyy" and "yy/dd/mm" pass,
        // "DD.MM.YY" does not.
        return (in.contains(".") || in.contains("/") || in.contains("-")) && in.contains("mm") && in.contains("dd") && in.contains("yy");
    }

    public static MyDateFormat getDateFormat(String in) throws InvalidDateFormatException {
        MyDateFormat format;
        // Only the first character decides, so the rest of the pattern is not checked here; an
        // empty string throws StringIndexOutOfBoundsException before the switch.
        switch (in.charAt(0)) {
            case 'd':
                format = MyDateFormat.DDMMYY;
                break;
            case 'm':
                format = MyDateFormat.MMDDYY;
                break;
            case 'y':
                format = MyDateFormat.YYMMDD;
                break;
            default:
                throw new InvalidDateFormatException();
        }
        return format;
    }

    public static String format(GregorianCalendar calendar, Context context) {
        Format f = DateFormat.getDateFormat(context);
        // Reuses the device's short date pattern so output matches the system settings; in standard
        // pattern letters, which the constructor below expects.
        String pattern = ((SimpleDateFormat) f).toPattern();

        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        // The formatter computes the fields through the given calendar, so that calendar's time
        // zone applies rather than the default one.
        fmt.setCalendar(calendar);
        return fmt.format(calendar.getTime());
    }
}
