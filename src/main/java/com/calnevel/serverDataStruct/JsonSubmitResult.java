/*
 * InfoSettings reads resultCode 1 as success and shows resultDesc otherwise. The inherited flag
 * marks a failed request.
 */
package com.calnevel.serverDataStruct;

//提交、修改、删除类接口的返回结果
public class JsonSubmitResult extends EventMessage
{
	private int resultCode;
	private String resultDesc;

	public int getResultCode() {
		return resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
}
