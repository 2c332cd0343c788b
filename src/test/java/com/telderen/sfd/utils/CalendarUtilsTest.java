/*
 * Tests CalendarUtils: message lookups that fall back to the key, date formatting and parsing that
 * expect UTC+3 results whatever the JVM default zone, and timestamps cut to whole seconds. Each
 * test runs with the JVM-wide default zone and locale pinned, and they are restored afterwards.
 */
package com.telderen.sfd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CalendarUtilsTest {
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();

	@Before
	public void fixZoneAndLocale() {
		// UTC-5 with no daylight saving: far from Saudi time, so a result in the wrong zone shows.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+5"));
		Locale.setDefault(Locale.US);
	}

	@After
	public void restoreZoneAndLocale() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	@Test
	public void looksUpMessageInShippedBundle() {
		assertEquals("Today", CalendarUtils.getFromResorceBundle("calendar.today"));
	}

	@Test
	public void fallsBackToKeyWhenMissingOrEmpty() throws Exception {
		assertEquals("calendar.none", CalendarUtils.getFromResorceBundle("calendar.none"));
		// The static bundle is swapped for one holding an empty value and restored in finally, so
		// later tests still see the shipped messages.
		ResourceBundle shipped = CalendarUtils.bundle;
		CalendarUtils.bundle = new PropertyResourceBundle(new StringReader("calendar.empty="));
		try {
			assertEquals("calendar.empty", CalendarUtils.getFromResorceBundle("calendar.empty"));
		} finally {
			CalendarUtils.bundle = shipped;
		}
	}

	@Test
	public void formatsInSaudiTime() {
		// Epoch is 00:00 UTC; the default zone would give 31/12/1969 19:00, so 03:00 shows a UTC+3
		// zone is used.
		assertEquals("01/01/1970 03:00", CalendarUtils.formatDateAsString(new Date(0), "dd/MM/yyyy HH:mm"));
	}

	@Test
	public void formatsWithLocaleNamesInSaudiTime() {
		assertEquals("1 janvier 1970 03:00",
				CalendarUtils.formatDateAsStringWithLocale(new Date(0), "d MMMM yyyy HH:mm", Locale.FRENCH));
	}

	@Test
	public void parsesInSaudiTime() throws ParseException {
		assertEquals(new Date(0), CalendarUtils.parseStringToDate("01/01/1970 03:00", "dd/MM/yyyy HH:mm"));
	}

	@Test(expected = ParseException.class)
	public void parseRejectsTextThatDoesNotFit() throws ParseException {
		CalendarUtils.parseStringToDate("not a date", "dd/MM/yyyy HH:mm");
	}

	@Test
	public void currentTimeStampDropsMilliseconds() {
		// Rounded down to a whole second because the result drops milliseconds, e.g. 1234 becomes
		// 1000.
		long before = System.currentTimeMillis() / 1000 * 1000;
		long now = CalendarUtils.getCurrentDateAsTimeStamp().getTime();
		assertEquals(0, now % 1000);
		assertTrue(now >= before && now <= System.currentTimeMillis());
	}

	@Test
	public void timezoneTimeStampKeepsInstantWithoutMilliseconds() {
		// 123456789 ms loses its 789 ms remainder, giving 123456000.
		assertEquals(123456000L, CalendarUtils.getTimezoneTimeStamp(new Timestamp(123456789L)).getTime());
	}
}
