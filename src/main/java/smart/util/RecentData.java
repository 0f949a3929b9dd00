package smart.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Guarda los elementos más recientes; con un máximo, descarta los más antiguos.
 */
public class RecentData<T> {
	/**
	 * -1 means no cap. Any other value limits how many items are kept.
	 */
	private final int WITHOUT_LIMIT = -1;

	private LinkedList<T> data = new LinkedList<T>();

	private int max = WITHOUT_LIMIT;

	public RecentData() {
	}

	public RecentData(int max) {
		this.max = max;
	}

	public void add(T item) {
		data.add(item);
		// One add can exceed the cap by at most one, so a single removal is enough. For example,
		// max 2 and adds 1,2,3 leave 2,3.
		if (max != WITHOUT_LIMIT && data.size() > max) {
			data.removeFirst();
		}
	}

	/**
	 * Los elementos guardados, del más antiguo al más reciente.
	 */
	public Collection<T> values() {
		// The internal list itself is returned, so later adds show through it.
		return data;
	}
}
