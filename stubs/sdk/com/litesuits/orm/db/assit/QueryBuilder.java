// Stand-in for the LiteOrm library's QueryBuilder: the entity class of a query and its WHERE
// clause, whose values are given as arguments for the clause's "?" marks.
package com.litesuits.orm.db.assit;

public class QueryBuilder {
	private final Class<?> queryClass;
	private String where;
	private String[] whereArgs;

	public QueryBuilder(Class<?> queryClass) {
		this.queryClass = queryClass;
	}

	public QueryBuilder where(String where, Object[] args) {
		this.where = where;
		this.whereArgs = new String[args == null ? 0 : args.length];
		for (int i = 0; i < whereArgs.length; i++) {
			whereArgs[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public Class<?> getQueryClass() {
		return queryClass;
	}

	public String getWhere() {
		return where;
	}

	public String[] getWhereArgs() {
		return whereArgs;
	}
}
