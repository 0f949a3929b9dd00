package smart.util.databus;

import java.io.Serializable;

/**
 * Interface a ser implementada por todas as classes que produzem dados para o Databus.
 */
public interface DataProducer extends Serializable {
	
	/**
	 * Setta o Databus a ser utilizado.
	 * 
	 * @param bus Databus a ser utilizado.
	 */
	public void setOutputDatabus(Databus bus);
	
}
