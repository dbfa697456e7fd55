/*
 * Gson target for the login reply, with every number held as a long. The setters let a result be
 * built in code as well as parsed.
 */
package com.calnevel.serverDataStruct;

//登录结果,data为用户id
public class JsonLoginResult
{
	private long resultCode;
	private String resultDesc;
	private long data;

	public long getResultCode() {
		return resultCode;
	}
	public void setResultCode(long resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public long getData() {
		return data;
	}
}
