/*
 * Callback receiving a separate copy of each non-null simulated time set.
 */
package smart.util;

import java.io.Serializable;

public interface CalendarManagerListener extends Serializable {
	public void newSimulatedTime(SmartCalendar newTime);
}
