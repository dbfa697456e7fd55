/*
 * Promotion result with an int code, a description and an item list; it also inherits the event
 * flag and source.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//获取促销活动结果数据实体
public class JsonSaleActivity extends EventMessage
{
	public int resultCode;
	public String resultDesc;
	public List<JsonSaleActivityDataItem> data;   
}
