/*
 * Serves reads and writes of City records from a LiteOrm database that is filled on first use from
 * the bundled city.json. getInstance builds one instance lazily. Its constructor parses the JSON
 * as a map of named lists and hands the "hotCities" and "cities" lists to batchInsertCityToDB.
 */
package com.lannoria.justrun.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.City;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class CityManager {

	private static CityManager instance;

	private static DataBase cityDb;

	/**
	 * Synchronized so that concurrent callers open the database once; the static getCityByName
	 * also relies on it without needing an instance.
	 */
	private static synchronized DataBase getDb() {
		if (null == cityDb) {
			cityDb = LiteOrm.newInstance(MyApplication.getInstance(), "city.db");
		}
		return cityDb;
	}

	CityManager() {
		// 城市列表随应用发布在 assets/city.json，第一次用到时存进 city.db
		try (InputStreamReader reader = new InputStreamReader(MyApplication.getInstance().getAssets()
				.open("city.json"), "UTF-8")) {
			Map<String, List<City>> lists = new Gson().fromJson(reader, new TypeToken<Map<String, List<City>>>() {}.getType());
			batchInsertCityToDB(lists.get("hotCities"), lists.get("cities"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static CityManager getInstance() {
		if (null == instance) {
			instance = new CityManager();
		}
		return instance;
	}

	public void batchInsertCityToDB(List<City> hotCities, List<City> cities) {
		// Every method shares one instance of the city.db file.
		DataBase db = getDb();
		// The full list is saved only when the record with id 3544 is absent, so later calls skip
		// it, while the hot cities are saved on every call.
		City city = db.queryById(3544L, City.class);
		if (null == city) {
			db.save(cities);
		}
		db.save(hotCities);
	}

	public void saveOrUpdateCity(City city) {
		DataBase db = getDb();
		db.save(city);
	}

	public List<City> getAllCities() {
		DataBase db = getDb();
		return db.queryAll(City.class);
	}

	public City getCityById(int id) {
		DataBase db = getDb();
		City city = db.queryById(id, City.class);
		return city;
	}

	public static City getCityByName(String name) {
		DataBase db = getDb();
		QueryBuilder queryBuilder = new QueryBuilder(City.class).where("name = ?", new String[] { name });
		List<City> cities = db.query(queryBuilder);
		// The first match is returned, or null when the query yields null or an empty list.
		return cities == null || cities.isEmpty() ? null : cities.get(0);
	}

}
