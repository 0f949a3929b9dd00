/*
 * Base status event carrying an enum code and a timestamp; the one-argument constructor stamps it
 * with CalendarManager's simulated time, or real time when no simulation is set.
 */
package smart.util;

import java.io.Serializable;

public abstract class SmartStatusEvent<T extends Enum<T>> implements Serializable {
	private static final long serialVersionUID = 1L;
	private T evtCode;
	private SmartCalendar calendar;
	
	public SmartStatusEvent(T evtCode) {
		this(evtCode, CalendarManager.getInstance().getSimulatedTime());
	}
	
	public SmartStatusEvent(T evtCode, SmartCalendar calendar) {
		this.evtCode = evtCode;
		this.calendar = calendar;
	}

	public T getEvtCode() {
		return evtCode;
	}
	
	public SmartCalendar getSmartCalendar(){
		return this.calendar;
	}

}
