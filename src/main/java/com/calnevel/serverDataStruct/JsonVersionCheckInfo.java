/*
 * The setters let a result be built in code. WelcomePage reads only data, which stays null unless
 * the reply carries it.
 */
package com.calnevel.serverDataStruct;

//服务器上的版本信息,data为版本名称
public class JsonVersionCheckInfo extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private String data;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public String getData() {
		return data;
	}
}
