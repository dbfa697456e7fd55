/*
 * Gson target whose only exposed value is totalCount. The result fields are parsed but not read
 * here.
 */
package com.calnevel.serverDataStruct;

//只读取记录数的返回结果
public class JsonSuccessNoData extends EventMessage
{
	private int resultCode;
	private String resultDesc;
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}
}
