/*
 * Gson target for the county list. Only data has a getter, so resultCode and resultDesc are parsed
 * but read nowhere here.
 */
package com.calnevel.serverDataStruct;

import com.calnevel.entity.County;
import java.util.List;

//县区列表
public class JsonCounty
{
	private int resultCode;
	private String resultDesc;
	private List<County> data;

	public List<County> getData() {
		return data;
	}
}
