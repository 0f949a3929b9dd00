package smart.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Esta clase reúne listeners y proporciona métodos (incluído
 * {@link #notifyAll(SmartStatusEvent)}) para notificar cambios de estado a
 * sus listeners
 */
public class SmartStatusListenerManager<T extends SmartStatusEvent<E>, E extends Enum<E>> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Lista de <i>listeners</i>, indexados por clave
	 */
	private Map<String, SmartStatusListener<T, E>> listenersMap = null;
	
	private static Logger logger = Logger.getLogger(SmartStatusListenerManager.class);
	
	public SmartStatusListenerManager()
	{
		// TreeMap keeps listeners in key order, so notifyAll visits them sorted by key. A null key
		// would throw on put, which is why add rejects it.
		this.listenersMap = Collections.synchronizedMap(new TreeMap<String, SmartStatusListener<T, E>>());
	}

	/**
	 * Notifica a todos los listeners. Los listeners que fallan se eliminan
	 * de la lista.
	 * 
	 * @param e evento.
	 */
	public void notifyAll(T e) {
		
		Iterator<Map.Entry<String, SmartStatusListener<T, E>>> iterator = listenersMap.entrySet().iterator();
		Map.Entry<String, SmartStatusListener<T, E>> entry = null;
		String key = null;
		SmartStatusListener<T, E> listener = null;
		
		while (iterator.hasNext()) {
			
			entry = iterator.next();
			key = entry.getKey();
			listener = entry.getValue();
			
			try
			{
				listener.consumeSmartEvent(e);
			}
			catch (Throwable caught)   // Remote exception
			{
				logger.warn("Can not use remote object. Object will be removed " +
						"the listeners list! [" + key + "]", caught);
				// Remove through the iterator. Calling listenersMap.remove during the loop would
				// break the iteration. Any Throwable counts as a failure, so one faulty listener
				// is dropped without stopping the others.
				iterator.remove();
			}
		}
	}


	/**
	 * Añade un {@link SmartStatusListener} para que sea avisado de los
	 * cambios de estado
	 * 
	 * @param key Identificador del listener en el <i>Map</i> interno
	 * @param s El listener
	 */
	public void addSmartStatusListener(String key, SmartStatusListener<T, E> s)
	{
		if (key == null)
		{
			logger.warn("ATTENTION: Key cannot be null!");
			return;
		}
		
		if (this.listenersMap.containsKey(key))
			logger.warn("ATTENTION: Overloading listener of key '" + key + "'");
			
		// Replaces any listener already under this key. A null listener is stored, then dropped at
		// the first notifyAll when calling it fails.
		this.listenersMap.put(key, s);
	}
	
	
	/**
	 * Elimina un {@link SmartStatusListener}
	 */
	public void removeSmartStatusListener(String key)
	{
		// An unknown key leaves the map unchanged.
		this.listenersMap.remove(key);
	}

}
