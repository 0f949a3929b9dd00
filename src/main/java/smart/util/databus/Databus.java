package smart.util.databus;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * Databus para troca de informações entre componentes.
 * Esta classe é um singleton: toda instância tem um nome atribuído pelo usuário.
 */
public class Databus implements Serializable {

	private static Logger logger = Logger.getLogger(Databus.class);
	
	/**
	 * Accepts every object. Shared by every registration made without an explicit filter.
	 */
	private static final DatabusFilter DEFAULT_DATABUS_FILTER = new DatabusFilter() {
		@Override
		public boolean filter(DatabusObject objectToBeFiltered) {
			return true;
		}
	};

	/** Map que armazena os consumidores registrados (DataConsumer) 
	 * e seus filtros correspondentes (DatabusFilter) */ 
	private Map<DataConsumer,DatabusFilter> consumers;
	
	/** Set que armazena os consumidores registrados para processamento síncrono */
	private Set<DataConsumer> synchronousConsumers;
	
	/** Pool de threads para utilização com os consumidores registrados que são processamento assíncrono dos dados do Databus */
	private ExecutorService threadPool = Executors.newFixedThreadPool(1);
	
	/** Nome de um Databus */
	private String name; 
	
	/** Map com referência para os Databus criados */
	private static Map<String, Databus> collectionDatabus = new HashMap<String, Databus>();
	
	private Databus(String name) {
		this.name = name;
		// Both collections are changed only inside synchronized methods of this instance, so a
		// consumer and its mode are always registered together.
		consumers = Collections.synchronizedMap(new HashMap<DataConsumer, DatabusFilter>());
		synchronousConsumers = Collections.synchronizedSet(new HashSet<DataConsumer>());
	}
	
	/**
	 * Fornece uma instância do Databus.
	 * Entretanto não disponibiliza o construtor da classe,
	 * pois é necessário garantir a existência de um nome para o Databus.
	 * 
	 * @param name Nome da instância do Databus deve ser único.
	 * @return Uma instância do Databus.
	 */
	public static synchronized Databus getInstance(String name) {
		// The same name always yields the same instance. Instances are never removed from the map,
		// so a bus and its consumers live as long as the class.
		Databus d = collectionDatabus.get(name);
		if(d == null) {
			d = new Databus(name);
			collectionDatabus.put(name, d);
		}
		return d;
	}

	/**
	 * Adiciona um consumidor de dados do Databus (DataConsumer).
	 * Por padrão, o processamento é síncrono.
	 * Também adiciona um filtro padrão para que todo dado do Databus seja consumido. 
	 * 
	 * @param datac Instância do DataConsumer.
	 * @see addDataConsumer(DataConsumer datac, boolean synchronous)
	 */
	public synchronized void addDataConsumer(DataConsumer datac) {
		addDataConsumer(datac, DEFAULT_DATABUS_FILTER, true);
	}
	
	/**
	 * Adiciona um consumidor de dados do Databus (DataConsumer) com um filtro (DatabusFilter).
	 * E definindo se o consumidor será no método putDatabusObject será bloqueado e
	 * se os dados serão processados de forma síncrona ou assíncrona.
	 * Por padrão, o processamento é síncrono.
	 * 
	 * @param datac Instância do DataConsumer.
	 * @param dataFilter Filtro que será utilizado pelo DataConsumer. 
	 * @see addDataConsumer(DataConsumer datac, boolean synchronous)
	 */
	public synchronized void addDataConsumer(DataConsumer datac, DatabusFilter dataFilter) {
		addDataConsumer(datac, dataFilter, true);
	}
	
	/**
	 * Adiciona um consumidor de dados do Databus (DataConsumer).
	 * E definindo se o consumidor será processado de forma síncrona ou assíncrona.
	 * Por padrão também adiciona um filtro que não filtra nenhum dado.
	 * 
	 * @param datac Instância do DataConsumer.
	 * @param synchronous você será processado imediatamente (true), ou dentro de uma ThreadPool de execução (false)?!
	 * @see addDataConsumer(DataConsumer datac, boolean synchronous)
	 */
	public synchronized void addDataConsumer(DataConsumer datac, boolean synchronous) {
		addDataConsumer(datac, DEFAULT_DATABUS_FILTER, synchronous);
	}
	
	/**
	 * Adiciona um consumidor de dados do Databus (DataConsumer) com um filtro (DatabusFilter).
	 * E definindo se o consumidor será processado de forma síncrona ou assíncrona.
	 * 
	 * @param datac Instância do DataConsumer.
	 * @param dataFilter Filtro que será utilizado pelo DataConsumer.
	 * @param synchronous você será processado imediatamente (true), ou dentro de uma ThreadPool de execução (false)?!
	 */
	public synchronized void addDataConsumer(DataConsumer datac, DatabusFilter dataFilter, boolean synchronous) {
		// A consumer that is already registered keeps its first filter and mode. A second add with
		// other arguments is only logged. Equality follows the consumer's equals and hashCode.
		if (!consumers.containsKey(datac)) {
			logger.info("["+name+"] New consumer: " + datac);
			consumers.put(datac, dataFilter); 
			// Asynchronous consumers are left out of synchronousConsumers. That absence is what
			// routes them to the thread pool.
			if (synchronous) {
				synchronousConsumers.add(datac);
			}
		} else {
			logger.warn("["+name+"] Consumer already added");
		}
	}
	
	/**
	 * Remove um consumidor dos dados do Databus.
	 * 
	 * @param datac Instância do DataConsumer a ser removido.
	 */
	public synchronized void remDataConsumer(DataConsumer datac) {
		// Removing a consumer that is not registered does nothing beyond the log line.
		logger.info("["+name+"] Removing consumer: " + datac);
		consumers.remove(datac);
		synchronousConsumers.remove(datac);
	}
	
	/**
	 * Remove todos consumidores dos dados do Databus.
	 */
	public synchronized void remAllDataConsumers() {
		// Tasks already queued in the pool still deliver to consumers removed here.
		consumers.clear();
		synchronousConsumers.clear();
	}
	
	/**
	 * Coloca dados no Databus.
	 * O método só retorna depois que todos os consumidores síncronos registrados consumiram o dado;
	 * os consumidores assíncronos são notificados pela ThreadPool.
	 * @param databo Dados a serem colocados no Databus.
	 */
	public synchronized void putDatabusObject(DatabusObject databo) {
		// Delivery runs under the bus lock. A slow synchronous consumer therefore blocks every
		// other put and registration on this bus until it returns.
		notifyConsumers(databo);
	}
	
	/**
	 * Notifica todos os consumidores dos dados do Databus,
	 * transferindo os DatabusObjects para os consumidores.
	 * 
	 * @param databo Dados a ser transferidos aos consumidores.
	 */
	protected void notifyConsumers(DatabusObject databo) {
		// HashMap order, so consumers are notified in no defined order.
		Iterator<DataConsumer> it = consumers.keySet().iterator();
		
		while (it.hasNext()) {
			DataConsumer consumer = it.next();
			DatabusFilter filter;
			logger.debug("["+name+"] Notifying consumer: " + consumer); 			
			
			filter = consumers.get(consumer);
			// An exception from a filter or a synchronous consumer propagates out of
			// putDatabusObject, and the remaining consumers are not notified.
			if(filter.filter(databo)) {
				notifyConsumer(consumer, databo);
			}
		}
	}

	/**
	 * Notifica um consumidor dos dados do Databus.
	 * 
	 * @param consumer Consumidor a ser notificado.
	 * @param databo Dados a ser transferidos ao consumidor.
	 */
	private void notifyConsumer(DataConsumer consumer, DatabusObject databo) {
		if (synchronousConsumers.contains(consumer)) {
			consumer.consume(databo);
		} else {
			// The pool has a single thread, so asynchronous deliveries of this bus run one at a
			// time in submission order. For example, two consumers that take 1 s each finish about
			// 2 s after one put.
			threadPool.execute(new DatabusObjectSender(this, consumer, databo));
		}
	}

	/**
	 * Retorna todos os consumidores dos dados do Databus que estão registrados.
	 * 
	 * @return Consumidores registrados.
	 */
	public Collection<DataConsumer> getAllConsumers() {
		// Returns the live key view, not a copy, so later registrations and removals show through
		// it.
		return consumers.keySet();
	}
}
