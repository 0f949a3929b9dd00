/*
 * Unit tests for SmartCalendar parsing, ordering, same-day checks, day arithmetic, field getters
 * and locale-aware formatting. Several expectations rest on JVM defaults: the field values and the
 * literal millisecond count assume one particular default time zone, and the month abbreviations
 * assume the JDK's locale data.
 */
package smart.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import junit.framework.TestCase;

public class SmartCalendarTest extends TestCase {

 	public void testConstrutor(){
 		Calendar calendar = new GregorianCalendar();
 		// The GregorianCalendar is created first, so it cannot be later than the
 		// default-constructed one.
 		SmartCalendar tempo1 = new SmartCalendar(calendar);
 		SmartCalendar tempo2 = new SmartCalendar();
 		
 		assertTrue(tempo1.compareTo(tempo2) <= 0);
 	}
 	
 	public void testCompareTo() throws SmartCalendarException{
 		SmartCalendar c1 = new SmartCalendar("22/05/2005 00:00:00");
 		SmartCalendar c2 = new SmartCalendar("23/06/2005 00:00:00");
 		
 		// One month apart, so the sign checks are -1, 1 and 0 for self-comparison.
 		assertEquals(-1, c1.compareTo(c2));
 		assertEquals(1, c2.compareTo(c1));
 		assertEquals(0, c1.compareTo(c1));
 	}
 	
 	public void testSameDate() throws SmartCalendarException{
 		// Different hours on the same day still count as the same date.
 		SmartCalendar c1 = new SmartCalendar("22/05/2005 01:00:00");
 		SmartCalendar c2 = new SmartCalendar("22/05/2005 00:00:00");
 		
 		assertTrue(c2.isSameDate(c1));
 		assertTrue(c1.isSameDate(c2));

 		c1 = new SmartCalendar("22/05/2005 01:00:00");
 		c2 = new SmartCalendar("22/05/2005 01:00:00");
 		
 		assertTrue(c2.isSameDate(c1));
 		assertTrue(c1.isSameDate(c2));
 		
 		// Consecutive days across a month boundary must differ even though only one day apart.
 		c1 = new SmartCalendar("30/04/2005 00:00:00");
 		c2 = new SmartCalendar("01/05/2005 00:00:00");
 		
 		assertFalse(c2.isSameDate(c1));
 		assertFalse(c1.isSameDate(c2));

		c1 = new SmartCalendar("30/04/2005 00:00:00");
 		c2 = new SmartCalendar("01/05/2005 10:00:00");
 		
 		assertFalse(c2.isSameDate(c1));
 		assertFalse(c1.isSameDate(c2));
 	}

 	public void testGetYesterday() throws SmartCalendarException{
 		SmartCalendar c1 = new SmartCalendar("21/05/2005 00:00:00");
 		SmartCalendar c2 = new SmartCalendar("22/05/2005 00:00:00");
 		
 		// Equality is second-precision, so getYerterday must land exactly on midnight of the
 		// previous day.
 		assertEquals(c1, c2.getYerterday());
 		
 		c1 = new SmartCalendar("30/04/2005 00:00:00");
 		// Crossing from May 1 back to April 30 checks month rollover.
 		c2 = new SmartCalendar("01/05/2005 00:00:00");
 		
 		assertEquals(c1, c2.getYerterday());
 	}
 	
 	public void testGets() throws SmartCalendarException{
 		SmartCalendar c1 = new SmartCalendar("22/05/2005 01:02:03");
 		
 		assertEquals(22, c1.getDayOfTheMonth());
 		assertTrue(1116734523000L == c1.getTime());
 		// Sunday is 1 in Calendar numbering.
 		assertEquals(1, c1.getDayOfTheWeek());
 		assertEquals(1, c1.getHour());
 		assertEquals(2, c1.getMinute());
 		assertEquals(5, c1.getMonth());
 		assertEquals(31, c1.getNumberOfDaysOfTheMonth());
 		assertEquals(3, c1.getSecond());
 		assertEquals(2005, c1.getYear());
 		assertEquals("22/05/05", c1.getDateStringValue());
 		assertEquals("01:02:03", c1.getTimeStringValue());
 		
 		
 		// Built from the same millis as c1, so every field and string must match c1.
 		SmartCalendar c2 = new SmartCalendar(1116734523000L);
 		
 		assertEquals(22, c2.getDayOfTheMonth());
 		assertTrue(1116734523000L == c2.getTime());
 		assertEquals(1, c2.getDayOfTheWeek());
 		assertEquals(1, c2.getHour());
 		assertEquals(2, c2.getMinute());
 		assertEquals(5, c2.getMonth());
 		assertEquals(31, c2.getNumberOfDaysOfTheMonth());
 		assertEquals(3, c2.getSecond());
 		assertEquals(2005, c2.getYear());
 		assertEquals("22/05/05", c2.getDateStringValue());
 		assertEquals("01:02:03", c2.getTimeStringValue());
 		
 		// Changing a single field is reflected in the formatted time.
 		c2.setSecond(0);
 		
 		assertEquals("01:02:00", c2.getTimeStringValue());
 	}
 	
    public void testToStringLocale() throws SmartCalendarException {
        SmartCalendar c1 = new SmartCalendar("22/05/2005 00:00:00");
        // Same pattern, different locale: Portuguese abbreviations carry a trailing period,
        // English ones do not.
        assertEquals("22 mai.", c1.toString("dd MMM", new Locale("pt", "BR")));
        assertEquals("22 May", c1.toString("dd MMM", new Locale("en", "US")));

        SmartCalendar c2 = new SmartCalendar("22/10/2005 00:00:00");
        assertEquals("22 out.", c2.toString("dd MMM", new Locale("pt", "BR")));
        assertEquals("22 Oct", c2.toString("dd MMM", new Locale("en", "US")));

        SmartCalendar c3 = new SmartCalendar("22/08/2005 00:00:00");
        assertEquals("22 ago.", c3.toString("dd MMM", new Locale("pt", "BR")));
        assertEquals("22 Aug", c3.toString("dd MMM", new Locale("en", "US")));
    }

    public void testInvalidString() {
        try {
            // Text that does not match dd/MM/yy HH:mm:ss must throw.
            new SmartCalendar("not a date");
            fail();
        } catch (SmartCalendarException e) {
        }
        assertFalse(SmartCalendar.isAValidCalendar("not a date", "dd/MM/yy"));
    }

    public void testParseInLocale() throws SmartCalendarException {
        // Parses French month names with the France locale, then formats the same instant in US
        // English; the separate cache keys for FR and US keep the two formatters apart.
        SmartCalendar c1 = new SmartCalendar("7 mars 2024", "d MMMM yyyy", Locale.FRANCE);
        assertEquals("Thursday 7 March", c1.toString("EEEE d MMMM", Locale.US));
    }
}
