/*
 * Checks that SmartStatusListenerManager delivers an event to a registered listener and drops a
 * listener whose callback throws. The inner listeners record a call in the shared listenerCalled
 * flag, which setUp clears before each test.
 */
package smart.util;

import junit.framework.TestCase;

public class SmartStatusListenerManagerTest extends TestCase {

	enum SmartStatusTestEnum
	{
		TEST
	}
	
	/**
	 * Inner classes are non-static so they can write the enclosing test's listenerCalled field.
	 */
	class SmartStatusTestListener implements SmartStatusListener<SmartStatusTestEvent, SmartStatusTestEnum>
	{
		private static final long serialVersionUID = 1L;

		/**
		 * @see smart.util.SmartStatusListener#consumeSmartEvent(smart.util.SmartStatusEvent)
		 */
		@Override
		public void consumeSmartEvent(SmartStatusTestEvent e) {
			
			// A failing assertion here throws inside notifyAll, which catches any Throwable and
			// removes the listener, so the failure shows only as listenerCalled staying false.
			assertEquals(CalendarManager.getInstance().getSimulatedTime(), e.getSmartCalendar());
			assertEquals(SmartStatusTestEnum.TEST, e.getEvtCode());
			
			listenerCalled = true;
		}
	}
	
	class SmartStatusTestWithExceptionListener implements SmartStatusListener<SmartStatusTestEvent, SmartStatusTestEnum>
	{
		private static final long serialVersionUID = 1L;

		/**
		 * @see smart.util.SmartStatusListener#consumeSmartEvent(smart.util.SmartStatusEvent)
		 */
		@Override
		public void consumeSmartEvent(SmartStatusTestEvent e) {
			
			// The flag is set before throwing so the test can see the callback ran even though it
			// fails.
			listenerCalled = true;
			
			throw new RuntimeException();
		}
	}

	
	class SmartStatusTestEvent extends SmartStatusEvent<SmartStatusTestEnum>
	{
		private static final long serialVersionUID = 1L;

		public SmartStatusTestEvent(SmartStatusTestEnum evtCode) {
			super(evtCode);
		}
	}

	private boolean listenerCalled = false;

	@Override
	public void setUp()
	{
		listenerCalled = false;
	}
	
	/**
	 * Test method for {@link smart.util.SmartStatusListenerManager#notifyAll(smart.util.SmartStatusEvent)}.
	 */
	public void testNotifyAllT() {
		
		SmartStatusListenerManager<SmartStatusTestEvent, SmartStatusTestEnum> manager = 
			new SmartStatusListenerManager<SmartStatusTestEvent, SmartStatusTestEnum>();
		
		manager.addSmartStatusListener("test", new SmartStatusTestListener());
		
		manager.notifyAll(new SmartStatusTestEvent(SmartStatusTestEnum.TEST));
		
		assertTrue(listenerCalled);
	}

	/**
	 * Test method for {@link smart.util.SmartStatusListenerManager#notifyAll(smart.util.SmartStatusEvent)}.
	 */
	public void testNotifyAllWithErrors() {
		
		SmartStatusListenerManager<SmartStatusTestEvent, SmartStatusTestEnum> manager = 
			new SmartStatusListenerManager<SmartStatusTestEvent, SmartStatusTestEnum>();	
		
		manager.addSmartStatusListener("test", new SmartStatusTestWithExceptionListener());
		
		manager.notifyAll(new SmartStatusTestEvent(SmartStatusTestEnum.TEST));
		
		assertTrue(listenerCalled);
		
		// Cleared by hand because setUp runs only once per test method.
		listenerCalled = false;
		
		manager.notifyAll(new SmartStatusTestEvent(SmartStatusTestEnum.TEST));
		
		// The first notification removed the throwing listener, so the manager is empty and this
		// call reaches no listener.
		assertFalse(listenerCalled);		
	}
}
