/*
 * Gson target for the site query. Only data has a getter, so totalCount is parsed but not read
 * here.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//维修网点查询结果
public class JsonMaintainSiteResult extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private int totalCount;
	private List<JsonMaintainSiteItem> data;

	public List<JsonMaintainSiteItem> getData() {
		return data;
	}
}
