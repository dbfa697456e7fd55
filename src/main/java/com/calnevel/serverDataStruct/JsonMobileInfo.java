/*
 * Gson target for one phone's reply; data holds the details as a nested object.
 */
package com.calnevel.serverDataStruct;

//手机详情
public class JsonMobileInfo extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private JsonMobileInfoData data;

	public JsonMobileInfoData getData() {
		return data;
	}
}
