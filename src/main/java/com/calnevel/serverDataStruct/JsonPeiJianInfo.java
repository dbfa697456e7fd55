/*
 * Gson target for one part's reply, whose data is parsed as a JsonPeiJian.
 */
package com.calnevel.serverDataStruct;

//配件详情
public class JsonPeiJianInfo extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private JsonPeiJian data;

	public JsonPeiJian getData() {
		return data;
	}
}
