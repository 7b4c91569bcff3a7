package in.norrarel.fify.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Common utility functions.
 */

public class CommonUtils {

    /**
     * Gets the formatted date string for the given date object.
     *
     * @param date The date object to format.
     * @return The formatted date string.
     */
    public static String getDateToString(Date date) {
        // Uses MM, a 12-hour clock and AM/PM, which differs from DDMYYHHMMSS, so its output will
        // not parse back with that pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Gets the current month as an integer.
     *
     * @return The current month as an integer.
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = new Date().getTime();
        calendar.setTimeInMillis(currentTime);
        // Zero-based: March returns 2.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Gets the current year as an integer.
     *
     * @return The current year as an integer.
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = new Date().getTime();
        calendar.setTimeInMillis(currentTime);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Checks if the given date string falls within the specified month and year.
     *
     * @param date_string The date string to check.
     * @param month       The month as an integer.
     * @param year        The year as an integer.
     * @return True if the date falls within the specified month and year, false otherwise.
     */
    public static boolean checkValidCurrentMonthAndYear(String date_string, int month, int year) {
        try {
            // The text is parsed with the app's "dd-M-yyyy hh:mm:ss" pattern; for example
            // "05-3-2024 10:00:00" is March.
            SimpleDateFormat sdf = new SimpleDateFormat(AppConstants.DDMYYHHMMSS, Locale.getDefault());
            Date date = sdf.parse(date_string);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            // This month is one-based: for the March example it matches month 3, not the
            // zero-based 2 from getCurrentMonth.
            return calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.YEAR) == year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that does not parse returns false.
        return false;
    }

    /**
     * Gets the name of the month for the given month number.
     *
     * @param month The month as an integer.
     * @return The name of the month.
     */
    public static String getMonthName(int month) {
        // Expects a zero-based month as Calendar uses; values outside 0 to 11 give an empty
        // string.
        switch (month) {
            case 0:
                return "January";
            case 1:
                return "February";
            case 2:
                return "March";
            case 3:
                return "April";
            case 4:
                return "May";
            case 5:
                return "June";
            case 6:
                return "July";
            case 7:
                return "August";
            case 8:
                return "September";
            case 9:
                return "October";
            case 10:
                return "November";
            case 11:
                return "December";
            default:
                return "";
        }
    }

}
