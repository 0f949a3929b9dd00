/*
 * Receiver of status events typed by their enum code; extends Remote for RMI use.
 */
package smart.util;

import java.io.Serializable;
import java.rmi.Remote;

public interface SmartStatusListener<T extends SmartStatusEvent<E>, E extends Enum<E>> extends Serializable, Remote { 

	public void consumeSmartEvent(T event) ;   
        
}
