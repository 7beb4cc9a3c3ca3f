// Stand-in for the LiteOrm library: an SQLite database file in the app's database folder, one
// table per entity class (named after the class), one column per field (int, long, boolean,
// float, double, String and their boxes; other fields are not stored). The field "id" is the
// primary key.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm implements DataBase {
	private static final Map<String, LiteOrm> instances = new HashMap<String, LiteOrm>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private LiteOrm(SQLiteDatabase db) {
		this.db = db;
	}

	/** One open database per file name. */
	public static synchronized LiteOrm newInstance(Context context, String dbName) {
		LiteOrm orm = instances.get(dbName);
		if (orm == null || !orm.db.isOpen()) {
			orm = new LiteOrm(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			instances.put(dbName, orm);
		}
		return orm;
	}

	@Override
	public synchronized void save(Object entity) {
		table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public synchronized void save(Collection<?> entities) {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public <T> T queryById(long id, Class<T> claxx) {
		ArrayList<T> list = select(claxx, "id = ?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <T> ArrayList<T> queryAll(Class<T> claxx) {
		return select(claxx, null, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> query(QueryBuilder builder) {
		// Only the builder's class and where clause are used; any ordering or limit set on a
		// QueryBuilder is not applied here.
		return select((Class<T>) builder.getQueryClass(), builder.getWhere(), builder.getWhereArgs());
	}

	private synchronized <T> ArrayList<T> select(Class<T> claxx, String where, String[] args) {
		table(claxx);
		ArrayList<T> list = new ArrayList<T>();
		List<Field> fields = fields(claxx);
		Cursor c = db.query(claxx.getSimpleName(), null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				T item = claxx.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == int.class || t == Integer.class) {
						f.set(item, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(item, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(item, c.getInt(i) != 0);
					} else if (t == float.class || t == Float.class) {
						f.set(item, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(item, c.getDouble(i));
					} else {
						f.set(item, c.getString(i));
					}
				}
				list.add(item);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** Creates the class's table the first time it is used. */
	private void table(Class<?> claxx) {
		if (tables.contains(claxx)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(claxx.getSimpleName()).append(" (");
		List<Field> fields = fields(claxx);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			Class<?> t = f.getType();
			sql.append(i == 0 ? "" : ", ").append(f.getName());
			if (t == String.class) {
				sql.append(" TEXT");
			} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				sql.append(" REAL");
			} else {
				sql.append(" INTEGER");
			}
			if (f.getName().equals("id")) {
				sql.append(" PRIMARY KEY");
			}
		}
		db.execSQL(sql.append(")").toString());
		tables.add(claxx);
	}

	/** The stored fields of the class and its superclasses. */
	private static List<Field> fields(Class<?> claxx) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				// Only these types get a column, and other fields are skipped, unlike LiteOrm,
				// which also stores Serializable fields.
				boolean stored = t == String.class || t == int.class || t == Integer.class || t == long.class
						|| t == Long.class || t == boolean.class || t == Boolean.class || t == float.class
						|| t == Float.class || t == double.class || t == Double.class;
				if (stored && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}
}
