/*
 * Gson target for the order list. totalCount and data are separate fields, so a caller cannot
 * assume totalCount equals the size of data.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//我的维修订单列表
public class JsonMaintainOrder extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private int totalCount;
	private List<JsonMaintainOrderItem> data;

	public int getTotalCount() {
		return totalCount;
	}
	public List<JsonMaintainOrderItem> getData() {
		return data;
	}
}
