/*
 * Reads the lines appended to a text file since the previous call, tracking a character offset
 * either in memory or, when enabled, in a side file named after the log with a .pos suffix under a
 * given directory. Lines are collected in RecentData, which is given maxNumberOfRecoveredLines
 * when a limit is set so only the newest lines come back. A read that would cover more than
 * MAX_FILESIZE_TOREAD bytes is skipped entirely by jumping the offset to the end of the file.
 */
package smart.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class MemoryLogReader {
	private String fileName;

	private Logger logger = Logger.getLogger(MemoryLogReader.class.getName());

	private boolean useFile = false;

	/**
	 * Offset already consumed; each line read adds its length plus one for the line break.
	 */
	private long position = 0;
	private final int WITHOUT_LIMIT = -1;

	private int maxNumberOfRecoveredLines = WITHOUT_LIMIT;
	
	private String dir;
	
	private String encoding = "UTF-8";
	/**
	 * Example: with this set to 1, appending two bytes moves position straight to the end and
	 * returns no lines.
	 */
	protected long MAX_FILESIZE_TOREAD = 50000000;
	
	public MemoryLogReader(String fileName) {
		this.fileName = fileName;
	}
	
	public MemoryLogReader(String fileName, int maxNumberOfRecoveredLines) {
		this.fileName = fileName;
		this.maxNumberOfRecoveredLines = maxNumberOfRecoveredLines;
	}

	public MemoryLogReader(String fileName, String dir, boolean writePositionInFile) {
		this.fileName = fileName;
		this.useFile = writePositionInFile;
		this.dir = dir;
	}

	public Collection<String> getRecentData() throws IOException {
		File file = new File(fileName);

		BufferedReader reader = new BufferedReader(SmartUtil.getReader(file, encoding));
		
		RecentData<String> data = null;
		
		if(maxNumberOfRecoveredLines!=WITHOUT_LIMIT) {
			data = new RecentData<String>(maxNumberOfRecoveredLines);
		}else {
			data = new RecentData<String>();
		}
			
		if (useFile) {
			// A stored offset replaces the in-memory one, so separate instances sharing the
			// directory resume where the last one stopped.
			position = getPosition(getAbsoluteFilename(file.getName()));
		}
		if (position > file.length() + 1) { // arquivo truncado ou substituído; a última linha sem quebra conta um a mais
			position = 0;
		}
		long numBytesToRead=file.length() - position;
		if (numBytesToRead> MAX_FILESIZE_TOREAD){
			position+=numBytesToRead;
			logger.warn("File too large!!! Bytes to skip: "+numBytesToRead+"!!!");
		}
		reader.skip(position);

		String line;

		while ((line = reader.readLine()) != null) {
			data.add(line);

			position = position + line.length() + 1;
		}

		if (useFile) {
			writePosition(position, getAbsoluteFilename(file.getName()));
		}

		reader.close();
		return data.values();
	}

	private String getAbsoluteFilename(String filename) {
		// Creates the offset directory on demand so the later write does not fail for a missing
		// folder.
		new File(dir).mkdir();
		return dir + File.separator + filename + ".pos";
	}

	private long getPosition(String fileName) throws IOException {
		if(!new File(fileName).exists()){
			return 0;
		}
		
		BufferedReader reader = new BufferedReader(SmartUtil.getReader(fileName, encoding));
		
		try {
			// An empty offset file makes readLine return null, which parseLong rejects with
			// NumberFormatException, so the offset falls back to 0.
			return Long.parseLong(reader.readLine());
		} catch (NumberFormatException nfe) {
			logger.warn(nfe.getMessage());
		} finally {
			reader.close();
		}
		return 0;
	}

	private void writePosition(long position, String fileName) throws IOException {
		BufferedWriter writer = new BufferedWriter(SmartUtil.getWriter(fileName));
		writer.write(Long.toString(position));
		writer.close();
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
