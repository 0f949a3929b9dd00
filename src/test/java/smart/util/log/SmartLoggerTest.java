/*
 * Tests SmartLogger against a real "temp" directory: lines are written and read back with and
 * without timestamps and splitters, logged dates are listed, and the tests check which day folder
 * receives writes when the simulated clock in CalendarManager changes or a fixed date overrides
 * it. setUp wipes temp, sets the simulated time to null and removes listeners, so each test starts
 * with no log files even though several share the name teste1.txt.
 */
package smart.util.log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import junit.framework.TestCase;

import smart.util.CalendarManager;
import smart.util.SmartCalendar;
import smart.util.SmartCalendarException;

public class SmartLoggerTest extends TestCase {

    public void setUp() {
        delete("temp/");
        CalendarManager.getInstance().setSimulatedtTime(null);
        CalendarManager.getInstance().removeListeners();
    }

    /**
     * Files and empty directories are removed directly; a non-empty directory has its children
     * deleted recursively first, then itself.
     */
    private void delete(String filename) {
        if (!new File(filename).exists()) {
            return;
        }
        if (!new File(filename).isDirectory()
                || new File(filename).listFiles().length == 0) {
            new File(filename).delete();
        }
        if (new File(filename).isDirectory()
                && new File(filename).listFiles().length > 0) {
            for (File file : new File(filename).listFiles()) {
                delete(file.getAbsolutePath());
            }
        }
        new File(filename).delete();
    }

    public void testComTempo() {
        // Log name "teste.txt" yields the file teste.txt.log; reading back plain "oioi" shows the
        // timestamp prefix was stripped.
        SmartLogger logger = SmartLogger.getLogger("temp", "teste.txt");
        logger.log("oioi");
        try {
            List<String[]> readed = logger.getLogs(new SmartLoggerFilter() {
                public String[] split(String line) {
                        return new String[] { line };
                }
            });
            assertTrue(readed.size() == 1);
            assertEquals("oioi",readed.get(0)[0].toString());
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }
    
    public void testSemTempo(){
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1.txt",false);
        logger.log("oioi");
        logger.log("oioi1");
        try {
            // The no-argument getLogs returns one-element arrays in write order.
            List<String[]> readed = logger.getLogs();
            assertTrue(readed.size() == 2);
            assertEquals("oioi",readed.get(0)[0].toString());
            assertEquals("oioi1",readed.get(1)[0].toString());
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }
    
    public void testWithFilter(){
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1.txt",true);
        logger.log("oioi,as");
        logger.log("oioi1,11");
        try {
            // The stamp is stripped before the comma split, so column 0 is the message text, not
            // the time.
            List<String[]> readed = logger.getLogs(new SmartLoggerFilter() {
                public String[] split(String line) {
                    return line.split(",");
                }
            });
            assertTrue(readed.size() == 2);
            assertEquals("oioi",readed.get(0)[0].toString());
            assertEquals("as",readed.get(0)[1].toString());
            assertEquals("oioi1",readed.get(1)[0].toString());
            assertEquals("11",readed.get(1)[1].toString());
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }
    
    public void testSemTempoWithDelim(){
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1.txt",false);
        logger.log("oioi,as");
        logger.log("oioi1,11");
        try {
            // "," has no special regex meaning, so split behaves as a plain delimiter here.
            List<String[]> readed = logger.getLogs(",");
            assertTrue(readed.size() == 2);
            assertEquals("oioi",readed.get(0)[0].toString());
            assertEquals("as",readed.get(0)[1].toString());
            assertEquals("oioi1",readed.get(1)[0].toString());
            assertEquals("11",readed.get(1)[1].toString());
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }
    
    public void testGetLoggedDates(){
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1.txt",false);
        logger.log("oioi,as");
        SmartCalendar agora = new SmartCalendar();
        assertEquals(1,SmartLogger.getLoggedCalendars("temp", "teste1.txt").size());
        // Only the date part is compared, so this holds as long as the write and this calendar
        // fall on the same day.
        assertEquals(agora.getDateStringValue(),SmartLogger.getLoggedCalendars("temp", "teste1.txt").get(0).getDateStringValue());
    }
    
    /**
     * Testa a criacao de dois logs(um em um dia, o segundo no dia seguinte). 
     * @throws SmartCalendarException
     */
    public void testComMudancaDeDia() throws SmartCalendarException{
        CalendarManager.getInstance().setSimulatedtTime(new SmartCalendar("12/12/2000 00:00:00"));
        assertFalse(new File(SmartLogger.getPath("temp", 12, 12, 2000)+"/teste1.log").exists());
        
        // A name without an extension gives teste1.log, matching the paths checked.
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1",false);
        logger.log("teste");
        assertTrue(new File(SmartLogger.getPath("temp", 12, 12, 2000)+"/teste1.log").exists());
       
        // The same logger, with no fixed date, writes its next message to the 13th's folder.
        CalendarManager.getInstance().setSimulatedtTime(new SmartCalendar("13/12/2000 00:00:00"));
        assertFalse(new File(SmartLogger.getPath("temp", 13, 12, 2000)+"/teste1.log").exists());
        
        logger.log("teste");
        assertTrue(new File(SmartLogger.getPath("temp", 13, 12, 2000)+"/teste1.log").exists());
    }
    
    /**
     * Logs com data escolhida por paramentro nao sao atualizados.
     * @throws SmartCalendarException
     */
    public void testComDataEscolhida() throws SmartCalendarException {
        // The fixed date pins the folder to the 12th regardless of the simulated clock.
        SmartLogger logger = SmartLogger.getLogger("temp", "teste1",false,new SmartCalendar("12/12/2000 00:00:00"));
        assertFalse(new File(SmartLogger.getPath("temp", 12, 12, 2000)+"/teste1.log").exists());
        logger.log("teste");
        assertTrue(new File(SmartLogger.getPath("temp", 12, 12, 2000)+"/teste1.log").exists());
       
        CalendarManager.getInstance().setSimulatedtTime(new SmartCalendar("13/12/2000 00:00:00"));
        assertFalse(new File(SmartLogger.getPath("temp", 13, 12, 2000)+"/teste1.log").exists());
        
        logger.log("teste");
        // After the clock moves to the 13th, the second message still goes to the 12th's file, so
        // the 13th's file never appears.
        assertFalse(new File(SmartLogger.getPath("temp", 13, 12, 2000)+"/teste1.log").exists());
    }    
}
