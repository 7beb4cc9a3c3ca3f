/*
 * Helpers that build query sort orders and field references for GezitechEntity subclasses by
 * looking up cached field metadata by name. PersonalField and OrderItem each scan that metadata
 * for a matching name and return null when none matches. OrderList gathers OrderItems for one
 * entity type and renders them as an order clause. When it is empty, it falls back to id
 * descending.
 */
package com.lannoria.justrun.base;

import java.util.ArrayList;

public class DataManager<T extends GezitechEntity>
{
	// ***************************************************
	// 以下的对象 主要用于辅助 构建查询条件
	// ***************************************************

	public static class PersonalField
	{

		public GezitechEntity.FieldInfoCache fieldInfo;

		public static PersonalField create(String filedName, Class<? extends GezitechEntity> genericType)
		{
			PersonalField qf = null;
			GezitechEntity.TableInfoCache tableCache = GezitechEntity.getEntityFieldsInfo(genericType);
			for (GezitechEntity.FieldInfoCache fic : tableCache.fieldList)
			{
				if (fic.name.equals(filedName))
				{
					qf = new PersonalField();
					qf.fieldInfo = fic;
					break;
				}
			}

			return qf;
		}
	}

	public static class OrderList
	{
		private Class<? extends GezitechEntity> type;
		private ArrayList<OrderItem> list;

		public OrderList(Class<? extends GezitechEntity> type, OrderItem... orderItems)
		{
			this.type = type;
			list = new ArrayList<OrderItem>();
			// A null varargs array, as when null is passed explicitly, leaves the list empty
			// instead of failing.
			if (orderItems != null && orderItems.length > 0)
			{
				for (OrderItem oi : orderItems)
				{
					list.add(oi);
				}
			}
		}

		public OrderList add(String key, boolean isAsc)
		{
			OrderItem oi = OrderItem.create(type, key, isAsc);
			list.add(oi);

			return this;
		}

		@Override
		public String toString()
		{
			if (list.size() > 0)
			{
				String res = "";

				for (OrderItem oi : list)
				{
					res += oi.fieldInfo.fieldName + " " + (oi.isAsc ? "asc" : "desc") + ",";
				}

				// This drops the trailing comma. For example, items with fieldName "name"
				// ascending and "age" descending give "name,asc" joined as "name asc,age desc".
				return res.substring(0, res.length() - 1);
			} else
			{
				return "id desc";
			}
		}

		public ArrayList<OrderItem> getItems()
		{
			// With no items, a new one-element list holding a descending item on the field named
			// id is built on each call, matching toString's default, and the stored list stays
			// empty.
			if (list.size() <= 0)
			{
				ArrayList<OrderItem> res = new ArrayList<DataManager.OrderItem>();
				res.add(OrderItem.create(type, "id", false));
				return res;
			} else
			{
				return list;
			}
		}
	}

	public static class OrderItem
	{
		public boolean isAsc;

		public GezitechEntity.FieldInfoCache fieldInfo;

		public static OrderItem create(Class<? extends GezitechEntity> genericType, String filedName,
									   boolean isAsc)
		{
			OrderItem oi = null;
			ArrayList<GezitechEntity.FieldInfoCache> fics = GezitechEntity.getFieldsInfo(genericType, true, true,
					false);
			// A null or empty field list, or no field whose name equals filedName, leaves oi null.
			if (fics != null && fics.size() > 0)
			{
				GezitechEntity.FieldInfoCache ficCache = null;
				for (GezitechEntity.FieldInfoCache fic : fics)
				{
					if (fic.name.equals(filedName))
					{
						ficCache = fic;
						break;
					}
				}

				if (ficCache != null)
				{
					oi = new OrderItem();
					oi.isAsc = isAsc;
					oi.fieldInfo = ficCache;
				}
			}

			return oi;
		}
	}
}
