/*
 * Exports objects to the first sheet of an .xls file in two steps. initExcel must run first to
 * create the file with a bold grey header row. writeObjListToExcel then reopens that file, copies
 * it into a writable workbook and appends one row per object, read by reflection.
 */
package com.lannoria.justrun.util;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出 Excel 表格：initExcel 写表头，writeObjListToExcel 接着按字段名逐行写入对象
 */
public class JXLUtil {

	/**
	 * UTF-8 is set on every open and create, so header and cell text stay readable across the two
	 * steps.
	 */
	private static WorkbookSettings settings() {
		WorkbookSettings ws = new WorkbookSettings();
		ws.setEncoding("UTF-8");
		return ws;
	}

	// 新建表格并写表头；colWidths 为前几列的宽度(字符数)
	public static void initExcel(String path, String[] titles, int[] colWidths) {
		WritableWorkbook workbook = null;
		try {
			File file = new File(path);
			// Missing parent folders are created so createWorkbook can open the file.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			workbook = Workbook.createWorkbook(file, settings());
			WritableSheet sheet = workbook.createSheet("报名信息", 0);
			WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setBackground(Colour.GREY_25_PERCENT);
			for (int i = 0; i < titles.length; i++) {
				sheet.addCell(new Label(i, 0, titles[i], format));
				// A column without a given width gets 15 characters. This also covers a null or
				// shorter colWidths array.
				sheet.setColumnView(i, colWidths != null && i < colWidths.length ? colWidths[i] : 15);
			}
			// Nothing reaches the file until write; close in finally releases it even after a
			// failure.
			workbook.write();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 从第二行起写入 list，每个对象按 keys 取字段值(先找 getXxx 方法，再找字段)；表头比 keys 多出的第一列(序号)写行号
	public static void writeObjListToExcel(List<?> list, String path, String[] keys, Context context) {
		// An empty or null list leaves the file untouched and shows no toast.
		if (list == null || list.isEmpty()) {
			return;
		}
		WritableWorkbook workbook = null;
		try {
			File file = new File(path);
			// jxl read workbooks cannot be edited, so the existing file is copied into a writable
			// workbook that writes back to the same path. The read copy is closed once copied.
			Workbook old = Workbook.getWorkbook(file, settings());
			workbook = Workbook.createWorkbook(file, old, settings());
			old.close();
			WritableSheet sheet = workbook.getSheet(0);
			// A header wider than keys means column 0 holds serial numbers. For example, titles
			// {"No.", "name", "age"} with keys {"name", "age"}: 3 > 2, so first is 1 and the
			// values move one column right.
			int first = sheet.getColumns() > keys.length ? 1 : 0;
			for (int i = 0; i < list.size(); i++) {
				if (first == 1) {
					// Row 0 is the header, so object i goes to row i+1 with serial i+1.
					sheet.addCell(new Label(0, i + 1, String.valueOf(i + 1)));
				}
				for (int j = 0; j < keys.length; j++) {
					Object value = fieldValue(list.get(i), keys[j]);
					sheet.addCell(new Label(first + j, i + 1, value == null ? "" : value.toString()));
				}
			}
			workbook.write();
			workbook.close();
			// Set to null after a successful close, so the finally block does not close it a
			// second time.
			workbook = null;
			ToastUtil.ToastView(context, "导出Excel成功");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.ToastView(context, "导出Excel失败");
		} finally {
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * For key "name", the public method getName() is tried first; isXxx getters are not. On any
	 * failure, a field named key declared in the object's own class is read, even if private. If
	 * both fail, the cell is left empty.
	 */
	private static Object fieldValue(Object bean, String key) {
		if (bean == null || key == null || key.length() == 0) {
			return null;
		}
		try {
			Method getter = bean.getClass().getMethod(
					"get" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
			return getter.invoke(bean);
		} catch (Exception e) {
			// 没有 getter 时读字段
		}
		try {
			Field field = bean.getClass().getDeclaredField(key);
			field.setAccessible(true);
			return field.get(bean);
		} catch (Exception e) {
			return null;
		}
	}
}
