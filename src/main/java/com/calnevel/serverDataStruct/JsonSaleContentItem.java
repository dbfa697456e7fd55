/*
 * Read-only Gson target. The getters return the fields as parsed, so objType is the raw int and
 * callers must branch on it themselves.
 */
package com.calnevel.serverDataStruct;

//活动内容:objType 1为手机,2为配件
public class JsonSaleContentItem
{
	private int id;
	private String objName;
	private int objType;
	private String imageURL;

	public int getId() {
		return id;
	}
	public String getObjName() {
		return objName;
	}
	public int getObjType() {
		return objType;
	}
	public String getImageURL() {
		return imageURL;
	}
}
