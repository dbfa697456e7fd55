/*
 * Order server result: a code and a description, both kept as text.
 */
package com.calnevel.serverDataStruct;

//订单服务器接口返回结果数据实体
public class JsonOrderInfo 
{	
	public String resultCode;
	public String resultDesc;
}
