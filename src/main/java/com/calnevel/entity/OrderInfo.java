/*
 * A write-only set of order fields: callers fill it through the setters and Gson writes it out.
 * Gson takes the JSON keys from the private field names, so renaming a field changes the request.
 * Int fields never set go out as 0. Text fields never set are null, and default Gson settings
 * leave them out.
 */
package com.calnevel.entity;

//提交的维修订单,由Gson转为请求内容
public class OrderInfo
{
	/**
	 * Stays 0 unless setId is called.
	 */
	private int id;
	private String reasons;
	private String description;
	private String address;
	private String bakContactNumber;
	private String siteName;
	private int userId;
	/**
	 * Each region is carried both as an id and as a name, and each is set on its own. Nothing here
	 * keeps an id and its name in agreement.
	 */
	private int provinceId;
	private int cityId;
	private int countyId;
	private int siteId;
	private String provinceName;
	private String cityName;
	private String countyName;
	private String brandName;
	private String operatingSystem;
	private String modelNumber;
	private String contactNumber;
	private String contactName;
	/**
	 * An int code; this class defines no values for it.
	 */
	private int shippingType;

	public void setId(int id) {
		this.id = id;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBakContactNumber(String bakContactNumber) {
		this.bakContactNumber = bakContactNumber;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setShippingType(int shippingType) {
		this.shippingType = shippingType;
	}
}
