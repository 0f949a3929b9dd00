/*
 * Exercises the CalendarManager singleton: fallback to real time, storing a simulated time and
 * notifying a listener with an equal copy.
 */
package smart.util;

import junit.framework.TestCase;

public class CalendarManagerTest extends TestCase {
	private final class CalendarManagerListenerImpl implements CalendarManagerListener {
		private final SmartCalendar simulatedTime;

		private boolean listenerCalled;
		
		private CalendarManagerListenerImpl(SmartCalendar simulatedTime) {
			this.simulatedTime = simulatedTime;
		}

		@Override
		public void newSimulatedTime(SmartCalendar calendar) {
			// Equality here is SmartCalendar's whole-second comparison, so the copy passes.
			assertEquals(simulatedTime, calendar);
			listenerCalled = true;
		}
		
		public boolean isListenerCalled(){
			return listenerCalled;
		}
	}

	
	public void testGetSimulatedTime() throws SmartCalendarException{
		// The singleton keeps state between tests, so the clock is reset first.
		CalendarManager.getInstance().setSimulatedtTime(null);
		// Passes only if both real-time readings fall within the same second.
		assertEquals(new SmartCalendar(),CalendarManager.getInstance().getSimulatedTime());

		SmartCalendar simulatedTime = new SmartCalendar("21/12/08 12:12:13");
		CalendarManager.getInstance().setSimulatedtTime(simulatedTime);
		assertEquals(simulatedTime,CalendarManager.getInstance().getSimulatedTime());

		simulatedTime = new SmartCalendar("21/11/08 12:00:13");
		CalendarManagerListenerImpl listener = new CalendarManagerListenerImpl(simulatedTime);
		CalendarManager.getInstance().addListener(listener);
		// Non-null, so the listener registered above is called synchronously before the assertion.
		CalendarManager.getInstance().setSimulatedtTime(simulatedTime);
		assertTrue(listener.isListenerCalled());
	}
}
