import java.nio.file.Files;
import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;

import smart.util.databus.DataConsumer;
import smart.util.databus.Databus;
import smart.util.databus.DatabusObject;
import smart.util.log.SmartLogger;

/**
 * smart-util as a caller uses it: two lines logged and read back split by a delimiter,
 * then an object put on a data bus and received by its consumer.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Gives log4j a console appender, so output logged by the library has somewhere to go.
		BasicConfigurator.configure();

		// A fresh temporary directory means no lines from earlier runs are read back.
		String logDir = Files.createTempDirectory("smart-util-example").toString();
		SmartLogger log = SmartLogger.getLogger(logDir, "prices");
		log.log("apple;3");
		log.log("pear;5");
		// Each logged line comes back as its fields, split on ";".
		for (String[] fields : log.getLogs(";")) {
			System.out.println("log line: " + Arrays.toString(fields));
		}

		Databus bus = Databus.getInstance("example");
		bus.addDataConsumer(new DataConsumer() {
			public void consume(DatabusObject databo) {
				System.out.println("consumer received: " + databo.getInfo());
			}
		});
		bus.putDatabusObject(new DatabusObject("hello"));
	}
}
