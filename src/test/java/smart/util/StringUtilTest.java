/*
 * Checks that StringUtil.formatCommand joins parts with single spaces, and that an empty array
 * yields empty text.
 */
package smart.util;

import junit.framework.TestCase;

public class StringUtilTest extends TestCase {

	public void testFormatCommand() {
		assertEquals("ls -l /tmp", StringUtil.formatCommand(new String[] { "ls", "-l", "/tmp" }));
		assertEquals("", StringUtil.formatCommand(new String[0]));
	}
}
