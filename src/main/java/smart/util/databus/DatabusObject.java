package smart.util.databus;

import java.io.Serializable;

/**
 * Dado transportado pelo Databus até os consumidores.
 */
public class DatabusObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serializing a DatabusObject requires info to be serializable too.
	 */
	private Object info;

	public DatabusObject(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}
}
