package com.lannoria.justrun.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the entities DataManager builds query conditions for: each non-static field of the class
 * (and of its entity superclasses) is a column of the same name.
 */
public class GezitechEntity {

	public static class FieldInfoCache {
		// field name in the class
		public String name;
		// column name
		public String fieldName;
	}

	public static class TableInfoCache {
		public ArrayList<FieldInfoCache> fieldList = new ArrayList<FieldInfoCache>();
	}

	public static TableInfoCache getEntityFieldsInfo(Class<? extends GezitechEntity> type) {
		TableInfoCache cache = new TableInfoCache();
		cache.fieldList = getFieldsInfo(type, true, true, false);
		return cache;
	}

	/**
	 * withId: include the id field; withParent: include the fields of entity superclasses;
	 * withTransient: include transient fields, which are no columns.
	 */
	public static ArrayList<FieldInfoCache> getFieldsInfo(Class<?> type, boolean withId,
			boolean withParent, boolean withTransient) {
		ArrayList<FieldInfoCache> list = new ArrayList<FieldInfoCache>();
		Class<?> c = type;
		while (c != null && GezitechEntity.class.isAssignableFrom(c)) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || (!withTransient && Modifier.isTransient(mod))) {
					continue;
				}
				if (!withId && "id".equals(f.getName())) {
					continue;
				}
				FieldInfoCache fic = new FieldInfoCache();
				fic.name = f.getName();
				fic.fieldName = f.getName();
				list.add(fic);
			}
			if (!withParent) {
				break;
			}
			c = c.getSuperclass();
		}
		return list;
	}
}
