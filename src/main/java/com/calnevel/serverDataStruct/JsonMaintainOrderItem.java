/*
 * Carries one order between screens. Gson fills it from a reply, and as a Parcelable it goes into
 * an Intent or Bundle and is rebuilt by CREATOR on the other side. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: six ints and thirteen strings,
 * mixed. A Parcel holds no field names, so one mismatch shifts every later value. A new field must
 * be added to both methods at the same place.
 */
package com.calnevel.serverDataStruct;

import android.os.Parcel;
import android.os.Parcelable;

//一条维修订单,以Parcelable传给订单详情页面
public class JsonMaintainOrderItem implements Parcelable
{
	private int id;
	private int orderStatus;
	private String backReason;
	private String reasons;
	private String description;
	private int siteId;
	private String siteName;
	private int provinceId;
	private int cityId;
	private int countyId;
	private String provinceName;
	private String cityName;
	private String countyName;
	private String address;
	private String contactName;
	private String contactNumber;
	private String brandName;
	private String modelNumber;
	private String operatingSystem;

	public int getId() {
		return id;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public String getBackReason() {
		return backReason;
	}
	public String getReasons() {
		return reasons;
	}
	public String getDescription() {
		return description;
	}
	public int getSiteId() {
		return siteId;
	}
	public String getSiteName() {
		return siteName;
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
	public String getAddress() {
		return address;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public String getOperatingSystem() {
		return operatingSystem;
	}

	/**
	 * Kept next to the Parcel constructor; Gson uses this no-argument constructor to create
	 * instances before filling the fields.
	 */
	public JsonMaintainOrderItem() {
	}

	/**
	 * Example: the third value read is backReason, because writeToParcel writes id, then
	 * orderStatus, then backReason.
	 */
	protected JsonMaintainOrderItem(Parcel in) {
		id = in.readInt();
		orderStatus = in.readInt();
		backReason = in.readString();
		reasons = in.readString();
		description = in.readString();
		siteId = in.readInt();
		siteName = in.readString();
		provinceId = in.readInt();
		cityId = in.readInt();
		countyId = in.readInt();
		provinceName = in.readString();
		cityName = in.readString();
		countyName = in.readString();
		address = in.readString();
		contactName = in.readString();
		contactNumber = in.readString();
		brandName = in.readString();
		modelNumber = in.readString();
		operatingSystem = in.readString();
	}

	/**
	 * flags is not used; every field is written the same way.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(orderStatus);
		dest.writeString(backReason);
		dest.writeString(reasons);
		dest.writeString(description);
		dest.writeInt(siteId);
		dest.writeString(siteName);
		dest.writeInt(provinceId);
		dest.writeInt(cityId);
		dest.writeInt(countyId);
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(countyName);
		dest.writeString(address);
		dest.writeString(contactName);
		dest.writeString(contactNumber);
		dest.writeString(brandName);
		dest.writeString(modelNumber);
		dest.writeString(operatingSystem);
	}

	/**
	 * 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The framework looks up this field by the name CREATOR when it unparcels, so it must stay
	 * public and static.
	 */
	public static final Creator<JsonMaintainOrderItem> CREATOR = new Creator<JsonMaintainOrderItem>() {
		@Override
		public JsonMaintainOrderItem createFromParcel(Parcel in) {
			return new JsonMaintainOrderItem(in);
		}

		@Override
		public JsonMaintainOrderItem[] newArray(int size) {
			return new JsonMaintainOrderItem[size];
		}
	};
}
