/*
 * Gson target for the city list. Only data has a getter, so resultCode and resultDesc are parsed
 * but read nowhere here.
 */
package com.calnevel.serverDataStruct;

import com.calnevel.entity.City;
import java.util.List;

//城市列表
public class JsonCity
{
	private int resultCode;
	private String resultDesc;
	private List<City> data;

	public List<City> getData() {
		return data;
	}
}
