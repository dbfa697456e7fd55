/*
 * Gson target for the brand list. The setters for resultCode and resultDesc let a result be built
 * in code, while data only comes from parsing.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//手机品牌列表
public class JsonMobileBrand extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private List<JsonMobileBrandItem> data;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public List<JsonMobileBrandItem> getData() {
		return data;
	}
}
