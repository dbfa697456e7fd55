/*
 * Read-only Gson target for one saved address; userId has no getter. Province, city and county
 * each come as both an id and a name, so both are at hand without a lookup.
 */
package com.calnevel.serverDataStruct;

//一条收货地址
public class JsonMyAddressData
{
	private int id;
	private long userId;
	private String address;
	private String contactName;
	private String contactNumber;
	/**
	 * An int flag, read as a number rather than a boolean.
	 */
	private int isDefault;
	private int provinceId;
	private int cityId;
	private int countyId;
	private String provinceName;
	private String cityName;
	private String countyName;

	public int getId() {
		return id;
	}
	public String getAddress() {
		return address;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public int getCityId() {
		return cityId;
	}
	public int getCountyId() {
		return countyId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCountyName() {
		return countyName;
	}
}
