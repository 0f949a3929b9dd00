/*
 * Holds a process-wide simulated clock: getSimulatedTime returns a copy of the stored calendar, or
 * the real current time when none is set, and setting a non-null time pushes a copy to every
 * registered listener.
 */
package smart.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class CalendarManager {
	private static CalendarManager instance = null;

	/**
	 * Null means no simulation; getSimulatedTime then falls back to real time.
	 */
	private SmartCalendar simulatedTime;

	private Collection<CalendarManagerListener> listeners = new LinkedList<CalendarManagerListener>();

	private Logger logger = Logger.getLogger(CalendarManager.class);
	/**
	 * Millisecond counts, e.g. HOUR = 1000*60*60 = 3600000.
	 */
	public static final int SECOND = 1000;
	public static final int MINUTE = CalendarManager.SECOND*60;
	public static final int HOUR = CalendarManager.MINUTE*60;
	private CalendarManager(){
	}

	public static CalendarManager getInstance(){
		if(instance == null){
			instance = new CalendarManager();
		}
		return instance;
	}

	public SmartCalendar getRealTime() {
		return new SmartCalendar();
	}
	
	public SmartCalendar getSimulatedTime() {
		if(simulatedTime == null){
			return getRealTime();
		}
		// A copy, so callers cannot shift the stored simulated time.
		return simulatedTime.clone();
	}

	public void setSimulatedtTime(SmartCalendar simulatedTime) {
		// Stores the caller's own object; clearing with null sends no notification.
		this.simulatedTime = simulatedTime;

		if (simulatedTime != null) {
			fireNewSimulatedTime();
		}
	}

	public void addListener(CalendarManagerListener listener){
		if(listener != null){
			listeners.add(listener);
		}
	}
	
	public void removeListeners(){
		listeners.clear();
	}
	
	private synchronized void fireNewSimulatedTime() {
		Iterator<CalendarManagerListener> itListeners = listeners.iterator();

		while (itListeners.hasNext()) {
			CalendarManagerListener listener = itListeners.next();

			listener.newSimulatedTime(simulatedTime.clone());
		}

	}
}
