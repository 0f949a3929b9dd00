/*
 * Opens character readers and writers over files or classpath resources, using UTF-8 unless an
 * encoding is given. Readers named by a String path go through getResourceAsStream, which prefers
 * a file on disk and falls back to the classpath. Readers given a File open that file directly.
 * Every reader overload ends in the private getReader, which wraps the stream in an
 * InputStreamReader. Every writer wraps a FileOutputStream, truncating the file unless append is
 * true.
 */
package smart.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class SmartUtil {
	
	public static final String DEFAULT_SMART_ENCODING = "UTF-8"; 

	public static InputStream getResourceAsStream(String resource) throws FileNotFoundException
	{
		return getResourceAsStream(SmartUtil.class, resource);
	}
	
	/**
	 * Abre el recurso como fichero si existe; si no, lo busca en el classpath.
	 */
	public static InputStream getResourceAsStream(Class<?> clazz, String resource) throws FileNotFoundException
	{
		InputStream input = null;
		// The path is tried first as a file relative to the working directory; for example
		// "utf8Test", absent on disk, is then looked up as "/utf8Test", from the classpath root
		// rather than from clazz's package.
		File f = new File(resource);
		
		if ( f.exists() )
			input = new FileInputStream(f);
		else
			input = clazz.getResourceAsStream("/" + resource);
		
		// Class.getResourceAsStream returns null when nothing is found, so a miss on both disk and
		// classpath becomes a FileNotFoundException carrying the resource name.
		if (input == null)
			throw new FileNotFoundException(resource);
		
		return input;
	}

	
	public static Reader getReader(String resource) throws FileNotFoundException, IOException
	{
		return getReader(resource, DEFAULT_SMART_ENCODING);
	}
	
	public static Reader getReader(String resource, String encoding) throws FileNotFoundException, IOException
	{
		// Only String-path readers get the classpath fallback; the File overloads below open just
		// the given file.
		return getReader(getResourceAsStream(resource), encoding);
	}
	
	
	public static Reader getReader(File file) throws FileNotFoundException, IOException
	{
		return getReader(file, DEFAULT_SMART_ENCODING);
	}	
	
	public static Reader getReader(File file, String encoding) throws FileNotFoundException, IOException
	{
		return getReader(new FileInputStream(file), encoding);
	}	
	
	
	public static Writer getWriter(String resource) throws FileNotFoundException, IOException
	{
		return getWriter(new File(resource));
	}
	
	public static Writer getWriter(File file) throws FileNotFoundException, IOException
	{
		return getWriter(file, DEFAULT_SMART_ENCODING, false);
	}
	
		
	public static Writer getWriter(String resource, boolean append) throws FileNotFoundException, IOException
	{
		return getWriter(new File(resource), DEFAULT_SMART_ENCODING, append);
	}
	
	
	public static Writer getWriter(File file, String encoding, boolean append) throws FileNotFoundException, IOException
	{
		// With append false an existing file is truncated; an unknown encoding name raises
		// UnsupportedEncodingException, which is an IOException.
		return new OutputStreamWriter(new FileOutputStream(file, append), encoding);
	}
	
	public static Writer getWriter(File file, boolean append) throws FileNotFoundException, IOException
	{
		return new OutputStreamWriter(new FileOutputStream(file, append), DEFAULT_SMART_ENCODING);
	}	
	
	
	// private methods
	
	
	private static Reader getReader(InputStream inputStream, String encoding) throws FileNotFoundException, IOException
	{
		// Closing the returned reader also closes the wrapped stream.
		return new InputStreamReader(inputStream, encoding);
	}
}
