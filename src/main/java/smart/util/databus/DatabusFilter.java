package smart.util.databus;

import java.io.Serializable;
import java.rmi.Remote;

/**
 * Um filtro para determinar se o DatabusObject será entregue ao DataConsumer.
 */
public interface DatabusFilter extends Remote, Serializable {
	/**
	 * Return true to deliver. It is evaluated on the thread calling putDatabusObject.
	 */
	public boolean filter (DatabusObject objectToBeFiltered);
}
