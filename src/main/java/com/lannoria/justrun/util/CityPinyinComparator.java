/*
 * Orders City objects by sort-letter string: "定" entries first, then "热" entries, then the rest by
 * String.compareTo.
 */
package com.lannoria.justrun.util;

import com.lannoria.justrun.model.City;

import java.util.Comparator;

/**
 * 城市拼音比较器
 *
 */
public class CityPinyinComparator implements Comparator<City> {

	public int compare(City o1, City o2) {
		int cmp=-1;
		
		// Two entries with the same special letter compare equal; for example "热" against "A"
		// gives -1, and "A" against "热" gives 1.
		if(o1.getSortLetters().equals("定"))
			return o2.getSortLetters().equals("定") ? 0 : -1;
		if(o2.getSortLetters().equals("定"))
			return 1;
		
		if(o1.getSortLetters().equals("热"))
			return o2.getSortLetters().equals("热") ? 0 : -1;
		if(o2.getSortLetters().equals("热"))
			return 1;
		
		cmp=o1.getSortLetters().compareTo(o2.getSortLetters());
		
		return cmp;
	}

}
