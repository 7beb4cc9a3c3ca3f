// Stand-in for the LiteOrm library's DataBase: saves and reads entity objects, one table per class.
package com.litesuits.orm.db;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;

public interface DataBase {

	/** Inserts the entity, or replaces the row with the same id. */
	void save(Object entity);

	/** Saves each entity of the collection in one transaction. */
	void save(Collection<?> entities);

	/** The entity whose id is given, or null. */
	<T> T queryById(long id, Class<T> claxx);

	<T> ArrayList<T> queryAll(Class<T> claxx);

	<T> ArrayList<T> query(QueryBuilder builder);
}
