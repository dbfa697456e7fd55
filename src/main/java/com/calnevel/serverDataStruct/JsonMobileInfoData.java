/*
 * Nested Gson target with the details of one phone. id has no getter, so only the other fields are
 * read. salePrice is parsed as a double and weight as text, each in the form the reply gives.
 */
package com.calnevel.serverDataStruct;

//手机信息,extendInfo为扩展参数
public class JsonMobileInfoData
{
	private int id;
	private String name;
	private String color;
	private String material;
	private double salePrice;
	private String weight;
	private int totalCount;
	private String modelNumber;
	private String imageURL;
	private JsonMobileInfoExtendData extendInfo;

	public String getName() {
		return name;
	}
	public String getColor() {
		return color;
	}
	public String getMaterial() {
		return material;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public String getWeight() {
		return weight;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public String getImageURL() {
		return imageURL;
	}
	public JsonMobileInfoExtendData getExtendInfo() {
		return extendInfo;
	}
}
