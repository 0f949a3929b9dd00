package smart.util.databus;

import java.io.Serializable;

/**
 * Interface a ser implementada por todas as classes que consomem dados do Databus.
 */
public interface DataConsumer extends Serializable {
	
	/**
	 * Called once per object its filter accepts. Synchronous consumers run while the bus lock is
	 * held.
	 */
	public void consume(DatabusObject databo);
}
