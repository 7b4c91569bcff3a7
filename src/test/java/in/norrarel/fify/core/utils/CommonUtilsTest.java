/*
 * Checks that a date from getDateToString passes checkValidCurrentMonthAndYear only for its own
 * 1-based month and year, that an unparsable string fails, and that getMonthName takes a 0-based
 * month and gives an empty name past the last one.
 */
package in.norrarel.fify.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CommonUtilsTest {

    @Test
    public void monthFilterReadsBackWhatGetDateToStringWrote() {
        // 23:30 on the last day of March: the 12-hour clock must not move it to another month.
        String written = CommonUtils.getDateToString(new GregorianCalendar(2024, Calendar.MARCH, 31, 23, 30).getTime());

        assertTrue(CommonUtils.checkValidCurrentMonthAndYear(written, 3, 2024));
        assertFalse(CommonUtils.checkValidCurrentMonthAndYear(written, 2, 2024));
        assertFalse(CommonUtils.checkValidCurrentMonthAndYear(written, 3, 2023));
        assertFalse(CommonUtils.checkValidCurrentMonthAndYear("not a date", 3, 2024));
    }

    @Test
    public void monthNamesAreZeroBased() {
        assertEquals("January", CommonUtils.getMonthName(0));
        assertEquals("December", CommonUtils.getMonthName(11));
        // 12 is one past December when months count from 0.
        assertEquals("", CommonUtils.getMonthName(12));
    }
}
