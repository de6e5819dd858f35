package com.lxt2.common.common.model;

import java.util.LinkedHashMap;

/** A query row keyed by the column labels the database gives; a lookup under another case finds the same column. */
public class RowMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	@Override
	public Object get(Object key) {
		Object value = super.get(key);
		if (value == null && key instanceof String && !super.containsKey(key)) {
			for (java.util.Map.Entry<String, Object> e : entrySet()) {
				if (e.getKey().equalsIgnoreCase((String) key)) {
					return e.getValue();
				}
			}
		}
		return value;
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(key) || (key instanceof String && keySet().stream().anyMatch(k -> k.equalsIgnoreCase((String) key)));
	}
}
