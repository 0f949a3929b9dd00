package smart.util;

public class StringUtil {

	/**
	 * Une los elementos del comando separados por espacios.
	 */
	public static String formatCommand(String[] cmd) {

		StringBuilder sb = new StringBuilder();
		// The separator is empty only for the first element, so {"ls","-l"} gives "ls -l". An
		// empty array gives "".
		String separator = "";
		
		for (int i = 0; i < cmd.length; i++, separator = " ")
			sb.append(separator + cmd[i]);
		
		return sb.toString();		
	}
}
