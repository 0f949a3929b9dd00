package smart.util.databus;

/**
 * Classe Mock para teste do Databus.
 * Esta classe consome o dado do Databus com um atraso de 1 segundo. 
 */
class AsynchronousDataConsumerMock implements DataConsumer {

	private static final long serialVersionUID = 1L;
	public int contador = 0;

	@Override
	public void consume(DatabusObject databo) {
		// processa algo
		try {
			// The 1 s sleep lets tests tell blocking delivery from pool delivery by elapsed time.
			// An interrupt only ends the sleep early.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		contador++;
	}
}
