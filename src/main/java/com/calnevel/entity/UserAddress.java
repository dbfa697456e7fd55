/*
 * A setter-only request body for one address, written by Gson with the field names as keys. Ints
 * left unset go out as 0, and unset strings are left out under default Gson settings.
 */
package com.calnevel.entity;

//收货地址,由Gson转为请求内容
public class UserAddress
{
	private int id;
	/**
	 * A long, unlike the other ids here, matching the long userId that JsonMyAddressData also
	 * holds.
	 */
	private long userId;
	private String address;
	private int provinceId;
	private int cityId;
	private int countyId;
	private String cityName;
	private String countyName;
	private String contactName;
	private String contactNumber;
	/**
	 * An int flag rather than a boolean, so it is written as a number. JsonMyAddressData reads it
	 * back the same way.
	 */
	private int isDefault;

	public void setId(int id) {
		this.id = id;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setCountyId(int countyId) {
		this.countyId = countyId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
