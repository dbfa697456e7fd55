/*
 * Read-only Gson target for one model: an id and a display name.
 */
package com.calnevel.serverDataStruct;

//一个手机型号
public class JsonMobileModelItem
{
	private int id;
	private String name;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
