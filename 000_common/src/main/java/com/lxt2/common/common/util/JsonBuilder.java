package com.lxt2.common.common.util;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import com.lxt2.common.common.model.Page;

/** The JSON answers of the servlets. */
public class JsonBuilder {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		MAPPER.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	public static String toJson(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String genFromPage(Page page) {
		return grid(page.getTotalCount(), page.getDataList());
	}

	public static String genFromList(List list) {
		return grid(list.size(), list);
	}

	private static String grid(long total, List list) {
		return "{\"totalCount\":" + total + ",\"success\":true,\"error\":\"\",\"data\":" + toJson(list) + "}";
	}

	public static String genSuccess() {
		return genSuccess("");
	}

	public static String genSuccess(Object info) {
		return answer(true, info);
	}

	/** fragment: the inside of JSON members without their first and last quote, e.g. a":"1","b":"2 */
	public static String genSuccess(String info, String fragment) {
		String json = answer(true, info);
		return json.substring(0, json.length() - 1) + ",\"" + fragment + "\"}";
	}

	public static String genFailure(String info) {
		return answer(false, info);
	}

	private static String answer(boolean success, Object info) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", success);
		m.put("info", info);
		return toJson(m);
	}

	/** Makes the text safe to show in a page: the callers hand over whole JSON, so only the markup brackets are escaped. */
	public static String EncodeHtml(String text) {
		return text == null ? null : text.replace("<", "&lt;").replace(">", "&gt;");
	}
}
