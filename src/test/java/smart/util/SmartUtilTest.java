package smart.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import junit.framework.TestCase;

public class SmartUtilTest extends TestCase {

	/**
	 * The paths are relative to the working directory, so tests must run from the project root.
	 */
	private static final String RESOURCES_PATH = "src/test/resources/";
	private static final String TEMP_FILE_PATH = RESOURCES_PATH + "tmp";
	
	@Override
	public void tearDown() 
	{
		// Deleting a file that does not exist just returns false. Tests that never wrote it are
		// unaffected.
		new File(TEMP_FILE_PATH).delete();
	}
	
	/**
	 * Test method for getReader(String resource)
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetReaderString() throws FileNotFoundException, IOException {
	
		assertEquals("áéíóú\u00FA\u00FA\u00FA\u00E1\u00E1", 
				getFileContent(SmartUtil.getReader("src/test/resources/utf8Test")));
	}	
	
	
	/**
	 * Test method for getReader(String resource, String encoding)
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetReaderStringString() throws FileNotFoundException, IOException {
	
		assertEquals("áéíóú\u00FA\u00FA\u00FA\u00E1\u00E1", 
				getFileContent(SmartUtil.getReader("src/test/resources/utf8Test", "UTF-8")));
		// The ISO-8859-1 file decodes correctly only when that charset is named.
		assertEquals("áááéééeíííúúú", 
				getFileContent(SmartUtil.getReader("src/test/resources/iso88591Test", "ISO-8859-1")));
	}

	/**
	 * Test method for getReader(File resource)
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetReaderFile() throws FileNotFoundException, IOException {
	
		assertEquals("áéíóú\u00FA\u00FA\u00FA\u00E1\u00E1", 
				getFileContent(SmartUtil.getReader(new File("src/test/resources/utf8Test"))));
	}
	
	/**
	 * Test method for getReader(File resource, String encoding)
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetReaderFileString() throws FileNotFoundException, IOException {
	
		assertEquals("áéíóú\u00FA\u00FA\u00FA\u00E1\u00E1", 
				getFileContent(SmartUtil.getReader(new File("src/test/resources/utf8Test"), "UTF-8")));
		assertEquals("áááéééeíííúúú", 
				getFileContent(SmartUtil.getReader(new File("src/test/resources/iso88591Test"), "ISO-8859-1")));
	}
	
	/**
	 * Test method for {@link SmartUtil#getWriter(String)}
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetWriterString() throws FileNotFoundException, IOException {
	
		// Text written without naming an encoding must read back the same both with and without
		// UTF-8 named.
		setFileContent(SmartUtil.getWriter(TEMP_FILE_PATH), "áéíóú");
		
		assertEquals("áéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH)));
		assertEquals("áéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH, "UTF-8")));
	}
	
	
	/**
	 * Test method for {@link SmartUtil#getWriter(File)}
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetWriterFile() throws FileNotFoundException, IOException {
		
		setFileContent(SmartUtil.getWriter(new File(TEMP_FILE_PATH)), "áéíóú");
		
		assertEquals("áéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH)));
		assertEquals("áéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH, "UTF-8")));
	}
	
	
	/**
	 * Test method for {@link SmartUtil#getWriter(String, boolean)}
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetWriterStringBoolean() throws FileNotFoundException, IOException {
		
		setFileContent(SmartUtil.getWriter(TEMP_FILE_PATH, false), "áéíóú");
		// false truncates and true appends, so the text appears twice.
		setFileContent(SmartUtil.getWriter(TEMP_FILE_PATH, true), "áéíóú");
		
		assertEquals("áéíóúáéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH)));
		assertEquals("áéíóúáéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH, "UTF-8")));
	}
	
	
	/**
	 * Test method for {@link SmartUtil#getWriter(File, String, boolean)}
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public void testGetWriterFileStringBoolean() throws FileNotFoundException, IOException {
			
		// Writing and reading with the same named charset round-trips the accents.
		setFileContent(SmartUtil.getWriter(new File(TEMP_FILE_PATH), "ISO-8859-1", false), "áéíóú");
		setFileContent(SmartUtil.getWriter(new File(TEMP_FILE_PATH), "ISO-8859-1", true), "áéíóú");
		
		assertEquals("áéíóúáéíóú", getFileContent(SmartUtil.getReader(TEMP_FILE_PATH, "ISO-8859-1")));
	}

	
	/**
	 * Test method for getReader(String resource) from the classpath, and a resource that is nowhere
	 */
	public void testGetReaderFromClasspath() throws FileNotFoundException, IOException {
	
		// A name that is not a file path is looked up on the classpath. A missing resource throws
		// FileNotFoundException rather than returning null.
		assertEquals("áéíóú\u00FA\u00FA\u00FA\u00E1\u00E1", getFileContent(SmartUtil.getReader("utf8Test")));
		try {
			SmartUtil.getReader("noSuchResource");
			fail();
		} catch (FileNotFoundException e) {
		}
	}

	
	// Auxiliary methods
	
	
	private String getFileContent(Reader reader) throws FileNotFoundException, IOException
	{
		// Lines are joined with \r\n and no trailing separator. A final newline in the file is
		// dropped, whatever its line ends.
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(reader);
		String line = null;
		String sep = "";
		
		while ((line = br.readLine()) != null)
		{
			sb.append(sep + line);
			sep = "\r\n";
		}

		br.close();

		return sb.toString();
	}

	
	private void setFileContent(Writer writer, String content) throws FileNotFoundException, IOException
	{
		BufferedWriter bw = new BufferedWriter(writer);
		
		bw.write(content);
		
		// Closing flushes the buffer and closes the wrapped writer. Without it the text may never
		// reach the file.
		bw.close();
	}


}
