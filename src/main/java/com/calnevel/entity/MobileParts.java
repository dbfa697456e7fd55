/*
 * Holds one mobile-part record as plain fields with a getter and setter for each. No method checks
 * or converts a value, so every field keeps exactly what was last set. Until set, ints and doubles
 * read 0 and references read null.
 */
package com.calnevel.entity;

import java.util.Date;

public class MobileParts
{
	private int ID;
	private  String Name;
	private double SalerPrice;
	/**
	 * Stored as an int, so a count past Integer.MAX_VALUE (2147483647) wraps around to a negative
	 * number.
	 */
	private int TotalCount;
	/**
	 * Both prices are doubles, so 0.1 + 0.2 gives 0.30000000000000004 rather than an exact amount;
	 * round before displaying or comparing them.
	 */
	private double CostPrice;
	private String ModelNumber;
	private String Code;
	private String Color;
	private String MadeIn;
	private String ImageURL;
	private String Material;
	private String Standard;
	/**
	 * Weight is kept as text, so whatever unit or format the caller supplies passes through
	 * unchanged and is never parsed.
	 */
	private String Weight;
	private String Reserve;
	/**
	 * Only the reference is stored, so setCreateTime and getCreateTime share one mutable Date;
	 * changing that Date afterwards changes this record too.
	 */
	private Date   CreateTime;
	
	
	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}
	/**
	 * @param iD the iD to set
	 */
	public void setID(int iD) {
		// Field and parameter differ only in case (ID vs iD), so the assignment reaches the field
		// without a this. prefix; the other setters rely on the same pattern.
		ID = iD;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		Name = name;
	}
	/**
	 * @return the salerPrice
	 */
	public double getSalerPrice() {
		return SalerPrice;
	}
	/**
	 * @param salerPrice the salerPrice to set
	 */
	public void setSalerPrice(double salerPrice) {
		SalerPrice = salerPrice;
	}
	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return TotalCount;
	}
	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	/**
	 * @return the costPrice
	 */
	public double getCostPrice() {
		return CostPrice;
	}
	/**
	 * @param costPrice the costPrice to set
	 */
	public void setCostPrice(double costPrice) {
		CostPrice = costPrice;
	}
	/**
	 * @return the modelNumber
	 */
	public String getModelNumber() {
		return ModelNumber;
	}
	/**
	 * @param modelNumber the modelNumber to set
	 */
	public void setModelNumber(String modelNumber) {
		ModelNumber = modelNumber;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return Code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		Code = code;
	}
	/**
	 * @return the color
	 */
	public String getColor() {
		return Color;
	}
	/**
	 * @param color the color to set
	 */
	public void setColor(String color) {
		Color = color;
	}
	/**
	 * @return the madeIn
	 */
	public String getMadeIn() {
		return MadeIn;
	}
	/**
	 * @param madeIn the madeIn to set
	 */
	public void setMadeIn(String madeIn) {
		MadeIn = madeIn;
	}
	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return ImageURL;
	}
	/**
	 * @param imageURL the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}
	/**
	 * @return the material
	 */
	public String getMaterial() {
		return Material;
	}
	/**
	 * @param material the material to set
	 */
	public void setMaterial(String material) {
		Material = material;
	}
	/**
	 * @return the standard
	 */
	public String getStandard() {
		return Standard;
	}
	/**
	 * @param standard the standard to set
	 */
	public void setStandard(String standard) {
		Standard = standard;
	}
	/**
	 * @return the weight
	 */
	public String getWeight() {
		return Weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(String weight) {
		Weight = weight;
	}
	/**
	 * @return the reserve
	 */
	public String getReserve() {
		return Reserve;
	}
	/**
	 * @param reserve the reserve to set
	 */
	public void setReserve(String reserve) {
		Reserve = reserve;
	}
	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return CreateTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}
	
	
	

}
