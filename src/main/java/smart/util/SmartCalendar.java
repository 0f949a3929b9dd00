/*
 * Wraps a java.util.Calendar with millisecond arithmetic, one-based month accessors and string
 * conversion through shared, cached formatters. Parsing and formatting go through getDateFormat,
 * which keeps one SynchronizedDateFormat per pattern and locale country, defaulting to en_US; the
 * default pattern is dd/MM/yy HH:mm:ss. Equality is judged at whole-second precision while
 * compareTo uses full milliseconds. Parsing failures surface as SmartCalendarException carrying
 * the rejected text.
 */
package smart.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SmartCalendar implements  Comparable<SmartCalendar>, Serializable, Cloneable {
	public static final int SECOND = 1000;
	public static final int MINUTE = 60 * SECOND;
	public static final int HOUR = 60 * MINUTE;
	public static final int NUMBER_OF_HOURS_IN_A_DAY = 24;
	public static final int NUMBER_OF_MINUTES_IN_A_HOUR = 60;
	private Calendar calendar = null;
    
        /**
         * Keyed by pattern text plus locale country code, e.g. "dd MMM" with pt_BR gives "dd
         * MMMBR"; entries are never removed.
         */
        private static Map<String, SynchronizedDateFormat> dateFormatCache = new HashMap<String, SynchronizedDateFormat>();
	
	private static String dateFormat = "dd/MM/yy";
	
	private static String hourFormat = "HH:mm:ss";
        
        private static String hourFormatWithMilliseconds = hourFormat + ".SSS";
	    
	/**
	 * Static initializers run in textual order, so the cache and pattern strings above must be
	 * declared before these two fields or getDateFormat would see nulls.
	 */
	private static SynchronizedDateFormat dateFormatter = 
		getDateFormat(dateFormat + " " + hourFormat);
    
	private static SynchronizedDateFormat dateFormatterWithMilliseconds = 
                getDateFormat(dateFormat + " " + hourFormatWithMilliseconds);

	public SmartCalendar() {
		calendar = Calendar.getInstance();
	}

	/**
	 * Keeps the given Calendar itself, so later changes made through either reference are shared.
	 */
	public SmartCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public SmartCalendar(Date date) {
		this(date.getTime());
	}

	public SmartCalendar(long time) {
		init(time);
	}

	private void init(long time) {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
	}
    
    /**
     * The pattern is applied with the en_US locale; text that does not match throws
     * SmartCalendarException.
     */
    public SmartCalendar(String value, String format) throws SmartCalendarException{
        try {
        	Date date = getDateFormat(format).parse(value);
            init(date.getTime());
        } catch (ParseException pe) {
            throw new SmartCalendarException(value, pe);    
        }
    }

    
    
    public SmartCalendar(String value, String format, Locale locale) throws SmartCalendarException{
        try {
        	Date date = getDateFormat(format,locale).parse(value);
            init(date.getTime());
        } catch (ParseException pe) {
            throw new SmartCalendarException(value, pe);    
        }
    }

    
    /**
     * Expects the default dd/MM/yy HH:mm:ss layout, e.g. "21/12/08 12:12:13".
     */
    public SmartCalendar(String value) throws SmartCalendarException{
        try {
            Date date = dateFormatter.parse(value);
            init(date.getTime());
        } catch (ParseException pe) {
            throw new SmartCalendarException(value, pe);    
        }
    }
    
    /**
     * Absolute difference in milliseconds, so argument order does not matter.
     */
    public long diff(SmartCalendar other){
    	return Math.abs(this.getTime()-other.getTime());
    }  	
    
    public String toString(){
    	return dateFormatter.synchronizedFormat(new Date(getTime()));
    }
    
	public String toString(String format) {
		return getDateFormat(format).synchronizedFormat(new Date(getTime()));
	}
	
	public String toString(String format,Locale locale) {
		return getDateFormat(format,locale).synchronizedFormat(new Date(getTime()));
	}
        
    /**
     * Returns only the sign of the long difference, avoiding an int cast that could overflow for
     * spans beyond about 24 days.
     */
    public int compareTo(SmartCalendar date){
    	long diff = getTime() - date.getTime();
    	return (diff > 0 ? 1 : (diff < 0 ? -1 : 0 ));
    }
    
    public boolean equals(Object  obj){
        if(!(obj instanceof SmartCalendar)){
            return false;
        }
        
        SmartCalendar other=(SmartCalendar)obj;
        
        // Milliseconds are dropped by integer division: 12:00:00.100 and 12:00:00.900 are equal,
        // 12:00:00.900 and 12:00:01.000 are not.
        if (this.getTime()/SECOND==other.getTime()/SECOND){
        	return true;
        }else{
        	return false;
        }
    }
    
    public int hashCode() {
		return (calendar == null ? 0 : calendar.hashCode());
	}
    
	public String getDateStringValue(String format) {
		return toString(format);
	}
	
	public String getDateStringValue() {
		return toString(dateFormat);
	}
	
	public String getTimeStringValue() {
		return toString(hourFormat);
	}
    
        /**
         * Takes only a time of day such as "13:45:00.250" and keeps the current date.
         */
        public void setTimeWithMillisecondsStringValue(String value)throws SmartCalendarException {
            setTimeValue(value, dateFormatterWithMilliseconds);
         }
        
        public void setTimeWithoutMillisecondsStringValue(String value) throws SmartCalendarException {
            setTimeValue(value, dateFormatter);
        }
        
        private void setTimeValue(String value, DateFormat dateFormatter) throws SmartCalendarException {
            // Example: on 22/05/05 with value "13:45:00" the parsed text is "22/05/05 13:45:00",
            // so the date part survives while the clock is replaced.
            String date = getDateStringValue() + " " + value;
            try {
                calendar.setTimeInMillis(dateFormatter.parse(date).getTime());
            } catch (ParseException pe) {
                throw new SmartCalendarException(date, pe);
            }
        }
        
	
        public long getTime(){
            return calendar.getTimeInMillis();
        }
        
        public void setTime(long time){
            calendar.setTimeInMillis(time);
        }

		/**
		 * Negative amounts move the time backwards.
		 */
		public void increaseTime(long time) {
				setTime(getTime()+time);				
		}
        
        public int getHour() {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        public int getDayOfYear() {
            return calendar.get(Calendar.DAY_OF_YEAR);
        }
        public void setHour(int hour) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        
        public int getMinute() {
            return calendar.get(Calendar.MINUTE);
        }
        
        public void setMinute(int minute) {
            calendar.set(Calendar.MINUTE, minute);
        }
        
        public int getSecond() {
            return calendar.get(Calendar.SECOND);
        }
        
        public void setSecond(int second) {
            calendar.set(Calendar.SECOND, second);
        }
        
        public int getDayOfTheMonth(){
            return calendar.get(Calendar.DATE);
        }
        
        /**
         * Calendar numbering, Sunday = 1 through Saturday = 7.
         */
        public int getDayOfTheWeek() {
            return calendar.get(Calendar.DAY_OF_WEEK);
        }
        
        public void setDayOfTheWeek(int dayOfTheWeek) {
            calendar.set(Calendar.DAY_OF_WEEK, dayOfTheWeek);
        }
        
        /**
         * Actual length of the current month, e.g. 31 for May, 28 or 29 for February.
         */
        public int getNumberOfDaysOfTheMonth(){
            return calendar.getActualMaximum(Calendar.DATE);
        }

        public int getNumberOfDaysOfYear() {
			return calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
        
        public void setDayOfTheMonth(int dayOfTheMonth){
            calendar.set(Calendar.DATE, dayOfTheMonth);
        }
        
        /**
         * Calendar.MONTH is zero-based, so January comes back as 1 here and setMonth subtracts one
         * to match.
         */
        public int getMonth() {
            return calendar.get(Calendar.MONTH) + 1;
        }
        
        public void setMonth(int month) {
            calendar.set(Calendar.MONTH, month - 1);
        }
        
        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }
        
        public void setYear(int year) {
            calendar.set(Calendar.YEAR, year);
        }        
        
        /**
         * Rebuilds from the millisecond value with a fresh default-zone Calendar, so the copy is
         * independent of this one.
         */
        public SmartCalendar clone(){
        	return new SmartCalendar(getTime());
        }
        
	/**
	 * Patterns without an explicit locale use en_US, so month names parse and print in English.
	 */
	private static SynchronizedDateFormat getDateFormat(String format) {
		return getDateFormat(format, new Locale("en", "US"));
	}
        
    private static SynchronizedDateFormat getDateFormat(String format, Locale locale) {
        SynchronizedDateFormat dateFormat = SmartCalendar.dateFormatCache.get(format+locale.getCountry());
        if (dateFormat == null ) { 
            dateFormat = new SynchronizedDateFormat(format, locale);
            SmartCalendar.dateFormatCache.put(format+locale.getCountry(), dateFormat);
        }
        return dateFormat;
    }
    
    /**
     * Checks text against the given pattern in en_US without building a calendar.
     */
    public static boolean isAValidCalendar(String value, String format){
        try {
        	getDateFormat(format).parse(value);
            return true;
        } catch (ParseException pe) {
            return false;
        }    	
    }
    
    public SmartCalendar getYerterday(){
    	Calendar yesterday = Calendar.getInstance();
    	yesterday.setTimeInMillis(getTime());
    	// add rolls over month and year, e.g. 01/05/2005 becomes 30/04/2005.
    	yesterday.add(Calendar.DAY_OF_YEAR,-1);
    	return new SmartCalendar(yesterday);
    }

	public boolean isSameDate(SmartCalendar otherCalendar) {
		// Compares calendar fields, not millis, so any two times on the same day match.
		if (this.getDayOfTheMonth()==otherCalendar.getDayOfTheMonth()&&
				this.getMonth()==otherCalendar.getMonth()&&
				this.getYear()==otherCalendar.getYear()){
			return true;
		}else{
			return false;
		}
	}
}
