/*
 * Gson target for one activity's contents. Only data is exposed; totalCount and the result fields
 * are only parsed.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//活动下的内容列表
public class JsonSaleContent extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private int totalCount;
	private List<JsonSaleContentItem> data;

	public List<JsonSaleContentItem> getData() {
		return data;
	}
}
