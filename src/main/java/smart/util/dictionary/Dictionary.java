package smart.util.dictionary;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import smart.util.SmartUtil;

/**
 * Classe que gerencia a tradução de palavras de acordo com um dicionário carregado.
 * Note que todas as traduções são feitas em memória, ou seja, 
 * cada palavra traduzida e seu resultado correspondente ficam no cache durante a execução.
 * Por esta razão se o dicionário for atualizado, o cache não será influenciado, 
 * ou seja, a tradução clara ainda será a que estava registrada no cache, e não em disco.
 * 
 * O formato do arquivo dic tipo (tabela) deve conter apenas:
 * palavra;tradução
 */
public class Dictionary {
	
	/**
	 * mapa palavra original;traduzida
	 */
	private Map<String, String> dic = new HashMap<String, String>();
	private Map<String, String> translations = new HashMap<String, String>();  // cache das palavras/traduções utilizadas
	/**
	 * Matching works on whole dot-separated segments, so a key never matches part of a segment.
	 */
	private final String DELIM = ".";
	
	/**
	 * lista contendo um elemento para cada palavra do dic. Facilitará buscas por palavras...
	 */
	private List<Map.Entry<String, String>> entries;
	
	private static Logger logger = Logger.getLogger(Dictionary.class);

	/**
	 * True se a ordem do mapeamento deve ser invertido.
	 * String apresentado no dicionário sujeito a tradução: traduçãoAlvo;stringPadrao
	 * 
	 * False é o comportamento default dessa classe.
	 * String apresentado no dicionário sujeito a tradução: stringPadrao;traduçãoAlvo
	 */
	private boolean reverse = false;	
	
	
	public Dictionary(String file) throws FileNotFoundException, IOException
	{
		this.entries = new ArrayList<Map.Entry<String, String>>();
		loadDictionary(file);
	}
	
	public Dictionary(String file, boolean reverse) throws FileNotFoundException, IOException
	{
		this.reverse = reverse;
		this.entries = new ArrayList<Map.Entry<String, String>>();
		loadDictionary(file);
	}
	
	private void loadDictionary(String file) throws IOException
	{
		String [] entry;
		String line;
		BufferedReader reader = new BufferedReader(SmartUtil.getReader(file));
	    while((line = reader.readLine()) != null) {
	    	if(!line.equals("")) {
		    	// split drops trailing empty fields, so "a;" counts as one field and is skipped.
		    	// Lines with more than two fields load their first two.
		    	entry = line.split(";");
		    	if (entry.length != 2) {
		    		logger.warn("Invalid number of tokens. Expected format: 'key;translation' !");
		    		if (entry.length < 2) {
		    			continue;
		    		}
		    	}
		    	// With reverse the columns swap roles. A later line with the same key overwrites
		    	// an earlier one.
		    	if (reverse) {
		    		dic.put(entry[1], entry[0]);	
		    	} else {
		    		dic.put(entry[0], entry[1]);
		    	}
	    	}
	    }
	    
	    // internalTranslation reads only entries, so sort must run after every change to dic.
	    sort();
	}
	
	/**
	 * Results already cached by translate are not cleared. A word translated before this call
	 * keeps its old result.
	 */
	public void addWord(String word, String translation)
	{
		dic.put(word, translation);
		sort();
	}
	
	public void clear()
	{
		dic.clear();
		entries.clear();
		translations.clear();
	}
	
	public boolean containsTranslation(String word)
	{
		return translations.containsKey(word);
	}
	
	public String translate(String word)
	{
		String translatedWord = translations.get(word);
		if(translatedWord != null)
		{
			return translatedWord;
		}
		
		translatedWord = internalTranslation(word);	
		translations.put(word, translatedWord);
		return translatedWord;	    
	}

	/**
	 * Ordena, de maneira decrescente, as palavras do dic de acordo com seus tamanhos.
	 */
	private void sort()
	{
	    // Longest keys come first, so a key like "a.b" is applied before a shorter key such as
	    // "b". Keys of equal length keep HashMap order.
	    entries = new ArrayList<Map.Entry<String, String>>(dic.entrySet());
	    
	    Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> o1,
					Map.Entry<String, String> o2) {
				// Lengths are non-negative, so the subtraction cannot overflow.
				return o2.getKey().length()-o1.getKey().length();
			}
		});
	}
	
	/**
	 * Replacements chain: each entry sees the output of earlier ones. With "ab"->"x.y" and
	 * "y"->"z", "ab" becomes "x.y" and then "x.z".
	 */
	private String internalTranslation(String string) 
	{
		for(Map.Entry<String, String> entry : entries) 
	    {
		    String origin = entry.getKey();
		    if (string.equals(origin)) 
		    {
		    	string = entry.getValue();
		    }
	    	
		    if (string.endsWith(DELIM+origin)) 
		    {
				string = string.replace(DELIM+origin, DELIM+entry.getValue());
		    }
		    
		    if (string.startsWith(origin+DELIM)) 
		    {
		    	string = string.replace(origin+DELIM, entry.getValue()+DELIM);
		    }
		    
		    if (string.contains(DELIM+origin+DELIM)) 
		    {
		    	string = string.replace(DELIM+origin+DELIM, DELIM+entry.getValue()+DELIM);
		    }
		 }
	    
	    return string;
	}
		
}
