package com.lxt2.common.common.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** Writes rows as an .xls workbook: a title line, then each row's values under the given keys. */
public class ExcelHandleUtil {
	/** fileName names the file written; the sheet keeps a plain name. The stream is closed. */
	public static void exportExcel(OutputStream out, String[] titles, String[] fields, List rows, String fileName)
			throws IOException {
		try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream o = out) {
			Sheet sheet = wb.createSheet("Sheet1");
			Row head = sheet.createRow(0);
			for (int i = 0; i < titles.length; i++) {
				head.createCell(i).setCellValue(titles[i]);
			}
			int r = 1;
			for (Object item : rows) {
				Row row = sheet.createRow(r++);
				for (int i = 0; i < fields.length; i++) {
					Object v = value(item, fields[i]);
					row.createCell(i).setCellValue(v == null ? "" : v instanceof java.util.Date
							? DateFormat.dateFormat((java.util.Date) v, "yyyy-MM-dd HH:mm:ss") : String.valueOf(v));
				}
			}
			wb.write(o);
		}
	}

	private static Object value(Object item, String key) {
		if (!(item instanceof Map)) {
			return null;
		}
		Map<?, ?> row = (Map<?, ?>) item;
		Object v = row.get(key);
		if (v == null) {
			for (Map.Entry<?, ?> e : row.entrySet()) {
				if (String.valueOf(e.getKey()).equalsIgnoreCase(key)) {
					return e.getValue();
				}
			}
		}
		return v;
	}
}
