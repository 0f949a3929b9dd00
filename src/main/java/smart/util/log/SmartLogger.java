/*
 * Appends text lines to per-day log files laid out as root directory, then a day folder named with
 * PADRAO_DATA, then name.log, and reads them back as lists of split lines. Each write works out
 * the day folder from either a fixed date given at construction or the current simulated time of
 * CalendarManager, so a logger without a fixed date moves to a new folder when the simulated day
 * changes. Each message opens the file, writes, flushes and closes it, and write failures are only
 * reported through log4j. Reading strips a leading bracketed timestamp from each line and hands
 * the rest to a SmartLoggerFilter to split into columns. A static flag turns off writing and
 * root-directory creation for every instance.
 */
package smart.util.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import smart.util.CalendarManager;
import smart.util.SmartCalendar;
import smart.util.SmartCalendarException;
import smart.util.SmartUtil;

public class SmartLogger {

    /**
     * Day-folder name pattern, used both when writing and when getLoggedCalendars parses folder
     * names back into dates, so changing it leaves existing folders unrecognised there.
     */
    public static final String PADRAO_DATA = "ddMMMyyyy";
	/**
	 * Prefix for each line when withTime is set; getLineWithoutTimeStamp depends on its rendered
	 * length to strip it when reading.
	 */
	public static final String PADRAO_HORA = "[HH:mm:ss dd.MM.yyyy]";
    protected String logName;
    protected boolean withTime = true;
    /**
     * Fixed day-folder name when the logger was built with a date; null means the folder follows
     * the simulated clock on every call.
     */
    protected String currentDate = null;
    protected String logDir;
    /**
     * Static, so it applies to every logger in the JVM; it is checked at construction and before
     * each write, never when reading.
     */
    private static boolean logsDisabled = false;
    private static Logger logger = Logger.getLogger(SmartLogger.class);

    private SmartLogger(String diretorio, String log, boolean withTime,
            SmartCalendar dateOfLogs) {
        this.logName = log;
        this.withTime = withTime;
        this.logDir = diretorio;
        // Only the root directory is created here; the day folder is created on each write.
        if (!logsDisabled) {
            new File(diretorio).mkdirs();
        }
        if (dateOfLogs != null) {
            this.currentDate = getCurrentDate(dateOfLogs);
        }
    }

    public static void setLogsDisabled(boolean disable) {
        logsDisabled = disable;
    }

    public static SmartLogger getLogger(String logDir, String log) {
        return new SmartLogger(logDir, log, true, null);
    }

    public static SmartLogger getLogger(String logDir, String log,
            boolean withTime) {
        return new SmartLogger(logDir, log, withTime, null);
    }

    /**
     * Loggers criados utilizando a data passada por parametro (dateOfLogs) como
     * base.
     */
    public static SmartLogger getLogger(String diretorio, String log,
            SmartCalendar dateOfLogs) {
        return new SmartLogger(diretorio, log, true, dateOfLogs);
    }

    public static SmartLogger getLogger(String diretorio, String log,
            boolean withTime, SmartCalendar dateOfLogs) {
        return new SmartLogger(diretorio, log, withTime, dateOfLogs);
    }

    /**
     * Message must be non-null: toString on null throws before the disabled check is reached.
     */
    public void log(Object message) {
        writeMessage(message.toString());
    }

    public String getPath() {
        // A fixed date wins; otherwise the simulated time is read on every call, which is how one
        // long-lived logger changes folders at a day change.
        return logDir + File.separator + getCurrentDate();
    }

    public static String getPath(String rootLogData, int dia, int mes, int ano) {
        // Starts from the real current time, not the simulated one, and overwrites only day, month
        // and year; mes is 1-based, so 12 becomes Calendar month 11.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, dia);
        cal.set(Calendar.MONTH, mes - 1);
        cal.set(Calendar.YEAR, ano);
        return rootLogData + File.separator
                + new SmartCalendar(cal).toString(PADRAO_DATA);
    }

    public String getLogName() {
        return logName;
    }

    public String getAbsolutePath() {
        return getPath() + File.separator + getLogName() + ".log";
    }

    /**
     * Same layout as the instance method but for any given day; getLogs(SmartCalendar) uses it to
     * read past days.
     */
    public static String getAbsolutePath(String LogRootDir,
            SmartCalendar dayOfTheLog, String logName) {
        return LogRootDir + File.separator + dayOfTheLog.toString(PADRAO_DATA)
                + File.separator + logName + ".log";
    }

    private String getCurrentDate() {
        if (currentDate != null) {
            return currentDate;
        }
        return getCurrentDate(CalendarManager.getInstance().getSimulatedTime());
    }

    private String getCurrentDate(SmartCalendar calendar) {
        return calendar.toString(PADRAO_DATA);
    }

    /**
     * Every line ends with a newline, so each message becomes exactly one line when read back,
     * unless the message itself contains newlines.
     */
    private String getMensagemFormatada(String message) {
        if (withTime) {
            return getTime() + " " + message + "\n";
        }
        return message + "\n";
    }

    private static String getTime() {
        return CalendarManager.getInstance().getSimulatedTime()
                .toString(PADRAO_HORA);
    }

    private Writer getWriter() throws IOException {
        // Created on every write so the first message after a day change gets its new folder.
        new File(getPath()).mkdirs();
        return SmartUtil.getWriter(getAbsolutePath(), true);
    }

    private void writeMessage(String msg) {
        if (logsDisabled) {
            return;
        }
        String msgFormatada = getMensagemFormatada(msg);
        try {
            // The file is opened for each message, so no handle is held between calls and a day
            // change takes effect on the next message.
            Writer writer = getWriter();
            writer.write(msgFormatada, 0, msgFormatada.length());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logger.warn("Impossivel gravar no arquivo " + getLogName()
                    + ".log!!! Motivo:" + e);
        }
    }

    /**
     * A missing file gives an empty list, not an error; a null filter wraps each line in a
     * one-element array.
     */
    public static List<String[]> getLogs(String filename, SmartLoggerFilter filter)
            throws IOException {
        List<String[]> todasAsLinhas = new LinkedList<String[]>();
        if (!new File(filename).exists()) {
            return todasAsLinhas;
        }
        BufferedReader reader = new BufferedReader(SmartUtil.getReader(filename));
        String line = "";
        while ((line = reader.readLine()) != null) {
            // The timestamp is removed before filtering, so filters see only message text, e.g.
            // "[10:00:00 12.12.2000] a,b" split on "," gives {"a", "b"}.
            line = getLineWithoutTimeStamp(line);
            if (filter != null) {
                todasAsLinhas.add(filter.split(line));
            } else {
                todasAsLinhas.add(new String[] { line });
            }
        }
        reader.close();
        return todasAsLinhas;
    }

    /**
     * Caso a linha comece com um calendario(Time Stamp) ele sera removido.
     */
    private static String getLineWithoutTimeStamp(String line) {
        // Prefix length is taken from the current time rendered with PADRAO_HORA, which is 21
        // characters for a four-digit year.
        int currentTimestampLength = getTime().length();
        if (line.length() >= currentTimestampLength) {
            String timestamp = line.substring(0, currentTimestampLength).trim();
            if (SmartCalendar.isAValidCalendar(timestamp, PADRAO_HORA)) {
                // Trimming also drops the separating space; a line shorter than the prefix or not
                // starting with a valid stamp is returned unchanged.
                return line.substring(currentTimestampLength).trim();
            }
        }
        return line;
    }

    public List<String[]> getLogs(SmartLoggerFilter filter) throws IOException {
        return getLogs(getAbsolutePath(), filter);
    }

    /**
     * delim is passed to String.split, so it is a regular expression; a "." or "|" would need
     * escaping.
     */
    public List<String[]> getLogs(final String delim) throws IOException {
        return getLogs(getAbsolutePath(), delim);
    }

    public static List<String[]> getLogs(String filename, final String delim)
            throws IOException {
        return getLogs(filename, new SmartLoggerFilter() {
            public String[] split(String line) {
                return line.split(delim);
            }
        });
    }

    public List<String[]> getLogs() throws IOException {
        return getLogs(new SmartLoggerFilter() {
            public String[] split(String line) {
                return new String[] { line };
            }
        });
    }

    /**
     * Reads the given day's file in this logger's directory, whatever currentDate or the simulated
     * time is.
     */
    public List<String[]> getLogs(SmartCalendar dataDoLog) throws IOException {
        return getLogs(getAbsolutePath(logDir, dataDoLog, logName),
                new SmartLoggerFilter() {
                    public String[] split(String line) {
                        return new String[] { line };
                    }
                });
    }

    /**
     * Each child of rootLogDir whose name parses with PADRAO_DATA and holds logName.log adds one
     * date; names that fail to parse are skipped with a warning.
     */
    public static List<SmartCalendar> getLoggedCalendars(String rootLogDir,
            String logName) {
        List<SmartCalendar> datasTemLogs = new LinkedList<SmartCalendar>();
        File diretorioRaiz = new File(rootLogDir);
        if (!diretorioRaiz.exists()) {
            logger.warn("Folder " + rootLogDir + " does not exist!");
            // Returns an immutable empty list here, unlike the mutable list returned otherwise.
            return Collections.emptyList();
        }
        String[] pastas = diretorioRaiz.list();
        Arrays.sort(pastas);
        for (String pasta : pastas) {
            try {
                String filename = rootLogDir + File.separator + pasta
                        + File.separator + logName + ".log";
                if (new File(filename).exists()) {
                    datasTemLogs.add(new SmartCalendar(pasta,PADRAO_DATA));
                }
            } catch (SmartCalendarException e) {
                // pasta que nao tem a ver com logs.
                logger.warn("Folder not expected!", e);
            }
        }
        // Needed because day-first names do not sort by date (e.g. day 01 of a later month sorts
        // before day 02 of an earlier one); the earlier Arrays.sort only orders the scan.
        Collections.sort(datasTemLogs);
        return datasTemLogs;
    }
}
