/*
 * Gson target for a brand's model list. The result setters let a result be built in code, while
 * data only comes from parsing.
 */
package com.calnevel.serverDataStruct;

import java.util.List;

//某品牌的手机型号列表
public class JsonMobileModel extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private List<JsonMobileModelItem> data;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public List<JsonMobileModelItem> getData() {
		return data;
	}
}
