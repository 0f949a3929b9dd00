/*
 * Checks RecentData ordering: without a size it keeps every item in insertion order; with a size
 * it keeps only the newest ones, oldest first.
 */
package smart.util;

import junit.framework.TestCase;

public class DadosRecentesTest extends TestCase {

	public void testSemSize(){
		RecentData<String> dados = new RecentData<String>();
		
		String s1 = "s1";
		String s2 = "s2";
		String s3 = "s3";
		String s4 = "s4";
		String s5 = "s5";
		
		dados.add(s1);
		dados.add(s2);
		dados.add(s3);
		dados.add(s4);
		dados.add(s5);
		
		// values() is expected in insertion order.
		Object[] v = dados.values().toArray();
		assertTrue(v[0].equals(s1));
		assertTrue(v[1].equals(s2));
		assertTrue(v[2].equals(s3));
		assertTrue(v[3].equals(s4));
		assertTrue(v[4].equals(s5));
	}
	
	public void testComSize(){
		// Capacity 3 with five adds should leave s3, s4, s5 and drop s1 and s2.
		RecentData<String> dados = new RecentData<String>(3);
		
		String s1 = "s1";
		String s2 = "s2";
		String s3 = "s3";
		String s4 = "s4";
		String s5 = "s5";
		
		dados.add(s1);
		dados.add(s2);
		dados.add(s3);
		dados.add(s4);
		dados.add(s5);
		
		Object[] v = dados.values().toArray();
		assertTrue(v[0].equals(s3));
		assertTrue(v[1].equals(s4));
		assertTrue(v[2].equals(s5));
		assertTrue(v.length == 3);
	}
}
