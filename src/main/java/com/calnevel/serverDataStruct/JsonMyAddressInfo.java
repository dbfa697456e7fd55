/*
 * Gson target for the address list. data has a getter, while totalCount and the result fields are
 * only parsed.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//我的收货地址列表
public class JsonMyAddressInfo extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private int totalCount;
	private List<JsonMyAddressData> data;

	public List<JsonMyAddressData> getData() {
		return data;
	}
}
