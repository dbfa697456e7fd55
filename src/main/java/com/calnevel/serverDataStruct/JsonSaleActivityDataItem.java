/*
 * Gson target for one activity. name is parsed, but no getter reads it here.
 */
package com.calnevel.serverDataStruct;

//一个促销活动
public class JsonSaleActivityDataItem
{
	private int id;
	private String name;
	private String imageURL;

	public int getId() {
		return id;
	}
	public String getImageURL() {
		return imageURL;
	}
}
