package smart.util.databus;

/**
 * Classe auxiliar que transfere objetos do Databus aos consumidores.
 */
public class DatabusObjectSender implements Runnable {

	private DataConsumer consumer;
	private DatabusObject databusObject;
	private Databus databus;
	
	/**
	 * Construtor.
	 * 
	 * @param databus Databus que está transferindo o dado.
	 * @param consumer Consumidor do dado.
	 * @param databusObject Dados a ser transferidos.
	 */
	public DatabusObjectSender(Databus databus, DataConsumer consumer, DatabusObject databusObject) {
		this.databus = databus;
		this.consumer = consumer;
		this.databusObject = databusObject;
	}
	
	/**
	 * Runs on the bus's pool thread. An exception thrown here is never seen by putDatabusObject
	 * and ends only this delivery.
	 */
	public void run() {
		consumer.consume(databusObject);
	}

}
