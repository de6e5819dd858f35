package com.lxt2.business.bll.purview;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Comma-separated id lists as the purview BLLs take and give them. */
final class IdList {
	private IdList() {
	}

	/** The ids of the list as numbers, joined by commas without blanks; "" for none. A piece that is no number is refused. */
	static String of(String csv) {
		Set<String> ids = new LinkedHashSet<String>();
		if (csv != null) {
			for (String piece : csv.split(",")) {
				if (!piece.trim().isEmpty()) {
					ids.add(Integer.valueOf(piece.trim()).toString());
				}
			}
		}
		return String.join(",", ids);
	}

	/** The values of one column of the rows, comma-separated, each once. */
	static String column(List rows, String key) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Object row : rows) {
			Object v = ((Map) row).get(key);
			if (v != null) {
				ids.add(v instanceof Number ? String.valueOf(((Number) v).longValue()) : v.toString());
			}
		}
		return String.join(",", ids);
	}

	static String join(Collection<String> ids) {
		return String.join(",", ids);
	}

	/** A blank text is no filter. */
	static String filter(String text) {
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}
}
