/*
 * Checks Dictionary against a resource file in both directions, including that clear empties the
 * word map and cache so input comes back unchanged.
 */
package smart.util.dictionary;

import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;

public class DictionaryTest extends TestCase {

	private final String TRANSLATION_FILE = "src/test/resources/translateFile.txt"; 
	public void test() throws FileNotFoundException, IOException {
		Dictionary dic = new Dictionary(TRANSLATION_FILE);
		// Only whole dot-separated segments are swapped; a word with no matching entry, such as
		// "to", is returned as is.
		assertEquals("01L3-PDP/CGU.from.isNotEnergized", dic.translate("01L3-PDP/CGU.de.isolado"));
		assertEquals("01L3-PDP/CGU.para.isNotEnergized", dic.translate("01L3-PDP/CGU.para.isolado"));
		assertEquals("to", dic.translate("to"));
		assertEquals("to1", dic.translate("to1"));
		
		dic.clear();
		assertEquals("01L3-PDP/CGU.de.isolado", dic.translate("01L3-PDP/CGU.de.isolado"));				
	}

	public void testReverse() throws FileNotFoundException, IOException {
		Dictionary dic = new Dictionary(TRANSLATION_FILE, true);
		assertEquals("01L3-PDP/CGU.de.isolado", dic.translate("01L3-PDP/CGU.from.isNotEnergized"));
		assertEquals("01L3-PDP/CGU.para.isolado", dic.translate("01L3-PDP/CGU.para.isNotEnergized"));
		assertEquals("to", dic.translate("to"));
		assertEquals("to1", dic.translate("to1"));
		
		dic.clear();
		assertEquals("01L3-PDP/CGU.de.isolado", dic.translate("01L3-PDP/CGU.de.isolado"));				
		
		// Forward, "de" is a key and becomes "from"; reversed, keys are the translations, so
		// "a.de" matches nothing and stays unchanged.
		assertEquals("a.from", new Dictionary(TRANSLATION_FILE).translate("a.de"));
		assertEquals("a.de", new Dictionary(TRANSLATION_FILE, true).translate("a.de"));
	}
}
