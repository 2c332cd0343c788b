/*
 * Formats, parses and truncates dates in the fixed UTC+3 zone "Etc/GMT-3", and looks up calendar
 * messages with a fallback to the key. Each method builds its own SimpleDateFormat set to that
 * zone, so formatting and parsing agree on wall-clock time. The two timestamp helpers format and
 * then reparse with a seconds-only pattern to drop milliseconds.
 */
package com.telderen.sfd.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class CalendarUtils {
	/**
	 * Loaded once at class initialisation; if the bundle is absent, getBundle throws
	 * MissingResourceException and the class fails to load.
	 */
	public static ResourceBundle bundle=ResourceBundle.getBundle("com.telderen.sfd.bundle.CalendarBundle");
	public static final String saudiTimezone = "Etc/GMT-3";	
	
	/**
     * Looks up a message in the calendar bundle, falling back to the key itself.
     */
    public static String getFromResorceBundle(String msg) {
        String result = "";
        try {
            result = bundle.getString(msg);
        } catch (MissingResourceException mre) {
        }
        // A missing key and an empty bundle value both fall back to the key, so "month.1" with no
        // entry returns "month.1".
        if (result == null || result.isEmpty()) {
            result = msg;
        } 
        return result;
    }
    
    public static String formatDateAsString(Date date,String pattern) {
    	 // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
    	 // an invalid pattern throws IllegalArgumentException.
    	 SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    	 sdf.setTimeZone(TimeZone.getTimeZone(saudiTimezone));
    	 return sdf.format(date); 
    }
    
    public static String formatDateAsStringWithLocale(Date date,String pattern,Locale locale) {
    	 SimpleDateFormat sdf = new SimpleDateFormat(pattern,locale);
    	 sdf.setTimeZone(TimeZone.getTimeZone(saudiTimezone));
    	 return sdf.format(date); 
    }    
    
    public static Date parseStringToDate(String date,String pattern) throws ParseException{
    	SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    	sdf.setTimeZone(TimeZone.getTimeZone(saudiTimezone));
        return sdf.parse(date);
    }

    /**
     * Current time as a timestamp, truncated to whole seconds.
     */
    public static Timestamp getCurrentDateAsTimeStamp() {
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	sdf.setTimeZone(TimeZone.getTimeZone(saudiTimezone));
    	Date date = new Date();
    	
    	try {
			// For example, 10:15:30.789 becomes 10:15:30.000; if parsing fails, the untruncated
			// current time is kept.
			date = sdf.parse(sdf.format(date));
		} catch (ParseException e) {
		}
        return new Timestamp(date.getTime());
    }

    /**
     * Round-trips the timestamp through the Saudi timezone format, truncating it to whole seconds.
     */
    public static Timestamp getTimezoneTimeStamp(Timestamp timestamp) {
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	sdf.setTimeZone(TimeZone.getTimeZone(saudiTimezone));
    	// A null timestamp throws NullPointerException here.
    	Date date = new Date(timestamp.getTime());
    	
    	try {
			date = sdf.parse(sdf.format(date));
		} catch (ParseException e) {
		}
    	
        return new Timestamp(date.getTime());
    }
}
