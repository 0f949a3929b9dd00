/*
 * Drives MemoryLogReader against a scratch file named oi, checking repeated reads, the line limit
 * and offsets persisted under the posicoes directory, including oversized and truncated files;
 * tearDown removes the scratch file and the offset directory.
 */
package smart.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.LinkedList;

import junit.framework.TestCase;

public class MemoryLogReaderTest extends TestCase {
	private static String POSICAO_LEITURA_DE_ARQUIVOS_DIR = "posicoes";

	public void tearDown(){
		File[] files = new File(POSICAO_LEITURA_DE_ARQUIVOS_DIR).listFiles();
		
		if(files != null){
			for(int cont=0; cont<files.length; cont++){
				files[cont].delete();	
			}
			new File(POSICAO_LEITURA_DE_ARQUIVOS_DIR).delete();
		}
		
		new File("oi").delete();
	}
	public void test(){
		Writer file;
		try {
			file = SmartUtil.getWriter(new File("oi"));
			file.write("oi\noi");
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// With false the offset is not persisted, so every new reader starts at 0 and sees both
		// lines.
		MemoryLogReader reader = new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, false);
		Collection<String> mensagens = new LinkedList<String>();
		try {
			mensagens.addAll(reader.getRecentData());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		assertTrue(mensagens.size() == 2);
		
		for(int cont=0; cont<10; cont++){
			reader = new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, false);
			mensagens = new LinkedList<String>();
			try {
				mensagens.addAll(reader.getRecentData());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			assertTrue(mensagens.size() == 2);
		}
		
		// The last reader from the loop sits at offset 6: 3 for oi plus its break and 3 for the
		// unterminated final oi.
		try {
			file = SmartUtil.getWriter(new File("oi"));
			file.write("oi\noi\noi");
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// The file is now 8 bytes; skipping 6 leaves one oi and moves position to 9, and since
			// 9 is not above 8+1 the second call skips to the end and reads nothing.
			assertTrue(reader.getRecentData().size() == 1);
			assertTrue(reader.getRecentData().isEmpty());
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	public void testLimit() throws IOException {
		Writer file = SmartUtil.getWriter(new File("oi"));
		file.write("1\n2\n3\n4\n5\n");
		file.close();

		// A limit of 2 keeps the last two of five lines.
		Object[] mensagens = new MemoryLogReader("oi", 2).getRecentData().toArray();
		assertEquals(2, mensagens.length);
		assertEquals("4", mensagens[0]);
		assertEquals("5", mensagens[1]);
	}

	public void testPositionInFile() throws IOException {
		Writer file = SmartUtil.getWriter(new File("oi"));
		file.write("1\n2\n");
		file.close();
		// Reads 2 lines and stores offset 4 in posicoes/oi.pos for the next reader.
		assertEquals(2, new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, true).getRecentData().size());

		file = SmartUtil.getWriter("oi", true);
		file.write("3\n");
		file.close();
		Object[] mensagens = new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, true).getRecentData().toArray();
		assertEquals(1, mensagens.length);
		assertEquals("3", mensagens[0]);

		MemoryLogReader reader = new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, true);
		// Appending 2 bytes exceeds this limit, so the reader jumps to the end and stores offset
		// 8.
		reader.MAX_FILESIZE_TOREAD = 1;
		file = SmartUtil.getWriter("oi", true);
		file.write("4\n");
		file.close();
		assertTrue(reader.getRecentData().isEmpty());

		// Overwriting shrinks the file to 2 bytes; the stored 8 exceeds 3, so reading restarts at
		// 0.
		file = SmartUtil.getWriter(new File("oi"));
		file.write("5\n");
		file.close();
		mensagens = new MemoryLogReader("oi", POSICAO_LEITURA_DE_ARQUIVOS_DIR, true).getRecentData().toArray();
		assertEquals(1, mensagens.length);
		assertEquals("5", mensagens[0]);
	}
}
