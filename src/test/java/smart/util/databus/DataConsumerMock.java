package smart.util.databus;

/**
 * Classe Mock para teste do Databus.
 */
class DataConsumerMock implements DataConsumer {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Counts deliveries. Tests read it right after synchronous puts.
	 */
	public int contador = 0;

	@Override
	public void consume(DatabusObject databo) {
		// processa algo
		contador++;
	}
}
