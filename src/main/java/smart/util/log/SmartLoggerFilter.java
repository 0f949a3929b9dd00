/*
 * Callback that turns one log line, timestamp removed, into columns.
 */
package smart.util.log;

public interface SmartLoggerFilter {

    public String[] split(String line);
    
}
