/*
 * Gson target for one order. data reuses the list item type, so the detail and the list share one
 * shape.
 */
package com.calnevel.serverDataStruct;

//维修订单详情
public class JsonMaintainOrderDetail extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private JsonMaintainOrderItem data;

	public JsonMaintainOrderItem getData() {
		return data;
	}
}
