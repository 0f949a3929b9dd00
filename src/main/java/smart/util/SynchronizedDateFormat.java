package smart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formato de fecha compartido por todos los hilos: cada instancia analiza y
 * formatea bajo su propio bloqueo.
 */
public class SynchronizedDateFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public SynchronizedDateFormat(String pattern, Locale locale) {
		super(pattern, locale);
	}

	/**
	 * SimpleDateFormat keeps parsing state in fields. Locking serializes calls that share this
	 * instance.
	 */
	@Override
	public synchronized Date parse(String source) throws ParseException {
		return super.parse(source);
	}

	/**
	 * DateFormat.format(Date) is final and cannot be made synchronized. Only calls made through
	 * this method take the lock.
	 */
	public synchronized String synchronizedFormat(Date date) {
		return format(date);
	}
}
