/*
 * Gson target for the province list. Only data has a getter, so the result fields are parsed but
 * not read here.
 */
package com.calnevel.serverDataStruct;

import com.calnevel.entity.Province;
import java.util.List;

//省份列表
public class JsonProvince
{
	private int resultCode;
	private String resultDesc;
	private List<Province> data;

	public List<Province> getData() {
		return data;
	}
}
