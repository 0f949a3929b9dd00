/*
 * Exercises Databus through its public methods with counting mock consumers: each test gets a bus
 * by name, registers consumers, puts objects and checks the counters. Every test uses its own bus
 * name because getInstance keeps one instance per name in a static map for the whole JVM, so a
 * reused name would bring along consumers from an earlier test. Synchronous and asynchronous
 * delivery are told apart by timing against DELAY_TIME, which equals the one-second sleep in
 * AsynchronousDataConsumerMock.
 */
package smart.util.databus;

import junit.framework.TestCase;

public class DatabusTest extends TestCase {

	public static final int DELAY_TIME = 1000;
	
	public void testSemFiltro() {
		Databus bus = Databus.getInstance("busT1"); 
		DataConsumerMock consumerMock = new DataConsumerMock();
		bus.addDataConsumer(consumerMock);
		DatabusObject obj = new DatabusObject("oi");
		
		assertTrue(consumerMock.contador == 0);
		bus.putDatabusObject(obj);
		assertTrue(consumerMock.contador == 1);
	}
	
	public void testComFiltro() {
		Databus bus = Databus.getInstance("busT2");
		DataConsumerMock consumerMock1 = new DataConsumerMock();
		// Only objects whose info prints as "opa" pass this filter, while consumerMock2 gets the
		// pass-all default; so "oi" reaches only consumerMock2 (0 and 1), then "opa" reaches both
		// (1 and 2).
		bus.addDataConsumer(consumerMock1, new DatabusFilter() {
			private static final long serialVersionUID = 1L;
			public boolean filter(DatabusObject objectToBeFiltered) {
				return objectToBeFiltered.getInfo().toString().equals("opa");
			}
		});
		DataConsumerMock consumerMock2 = new DataConsumerMock();
		bus.addDataConsumer(consumerMock2);
		
		assertTrue(consumerMock1.contador == 0);
		assertTrue(consumerMock2.contador == 0);
		
		bus.putDatabusObject(new DatabusObject("oi"));
		
		assertTrue(consumerMock1.contador == 0);
		assertTrue(consumerMock2.contador == 1);
		
		bus.putDatabusObject(new DatabusObject("opa"));

		assertTrue(consumerMock1.contador == 1);
		assertTrue(consumerMock2.contador == 2);
	}
	
	public void testAssincrono() throws InterruptedException {
		Databus bus = Databus.getInstance("busT4");
		AsynchronousDataConsumerMock consumerMock = new AsynchronousDataConsumerMock();
		
		// An empty bus here depends on no other test using the name "busT4".
		assertTrue(bus.getAllConsumers().size() == 0);
		bus.addDataConsumer(consumerMock, false);
		assertTrue(bus.getAllConsumers().size() == 1);
		
		assertTrue(consumerMock.contador == 0);
		long currentTime = System.currentTimeMillis();
		bus.putDatabusObject(new DatabusObject("oi"));
		// With synchronous false, put only queues a sender on the thread pool and returns at once,
		// before the consumer's one-second sleep ends, so the counter is still 0.
		assertTrue(System.currentTimeMillis() - currentTime < DELAY_TIME);
		assertTrue(consumerMock.contador == 0);
		Thread.sleep(DELAY_TIME+500);
		assertTrue(consumerMock.contador == 1);
	}
		
	public void testSincrono() throws InterruptedException {
		Databus bus = Databus.getInstance("busT5");
		AsynchronousDataConsumerMock consumerMock = new AsynchronousDataConsumerMock();
	
		assertTrue(bus.getAllConsumers().size() == 0);
		bus.addDataConsumer(consumerMock);
		assertTrue(bus.getAllConsumers().size() == 1);
		
		assertTrue(consumerMock.contador == 0);
		long currentTime = System.currentTimeMillis();
		bus.putDatabusObject(new DatabusObject("oi"));
		// The one-argument registration is synchronous, so put blocks through the consumer's whole
		// one-second sleep.
		assertTrue(System.currentTimeMillis() - currentTime >= DELAY_TIME);
		assertTrue(consumerMock.contador == 1);
	}
	
	public void testComDoisAssincronos() throws InterruptedException {
		Databus bus = Databus.getInstance("busT6");
		AsynchronousDataConsumerMock consumerMock1 = new AsynchronousDataConsumerMock();
		AsynchronousDataConsumerMock consumerMock2 = new AsynchronousDataConsumerMock();
		
		assertTrue(bus.getAllConsumers().size() == 0);
		bus.addDataConsumer(consumerMock1, false);
		assertTrue(bus.getAllConsumers().size() == 1);
		
		assertTrue(consumerMock1.contador == 0);
		long currentTime = System.currentTimeMillis();
		bus.putDatabusObject(new DatabusObject("oi"));
		assertTrue(System.currentTimeMillis() - currentTime < DELAY_TIME);
		assertTrue(consumerMock1.contador == 0);
		bus.addDataConsumer(consumerMock2, false);
		bus.putDatabusObject(new DatabusObject("oi"));
		
		// The pool has a single thread, so the three queued deliveries (two to consumerMock1, one
		// to consumerMock2) run one after another, about three seconds; six seconds leaves a
		// margin.
		Thread.sleep(6*DELAY_TIME);
		assertTrue(consumerMock1.contador == 2);
		assertTrue(consumerMock2.contador == 1);
	}
	
}
