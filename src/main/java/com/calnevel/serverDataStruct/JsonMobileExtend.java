/*
 * Carries extended specifications for one phone: its own id, the phone's mobileId, three int card
 * values and fifteen text fields covering network, memory, camera and CPU details. Each getter
 * returns its field and each setter assigns it with no checks or conversion. Unset ints read 0 and
 * unset strings read null, so a caller cannot tell an explicit 0 from a value that was never set.
 * The fields match JsonMobileInfoExtendData one for one.
 */
package com.calnevel.serverDataStruct;

public class JsonMobileExtend
{	
	/**
	 * This record's own id, distinct from mobileId; both start at 0.
	 */
	private int id;
	/**
	 * Refers to a phone by its id; nothing here checks that the phone exists or that the value is
	 * positive.
	 */
	private int mobileId;
	/**
	 * These three are ints whose meaning is not defined in this class; any int, including a
	 * negative one, is accepted.
	 */
	private int doubleCardType;
	private int simCardCount;
	private int simCardType;
	private String fourGenerationNetwork;
	private String threeOrTwoGenerationNetwork;
	/**
	 * Memory sizes are text, so each value carries whatever unit the sender wrote and must be
	 * parsed before any numeric comparison.
	 */
	private String rom;
	private String ram;
	private String supportMemoryCard;
	private String maxExpandMemory;
	private String enableSpace;
	/**
	 * The camera fields are also text and are stored exactly as passed.
	 */
	private String preCameraPix;
	private String preLightCircle;
	private String postCameraPix;
	/**
	 * CPU brand, frequency and model are independent strings; a frequency is never converted to a
	 * number.
	 */
	private String cpuBrand;
	private String cpuFrequency;
	private String cpuModel;
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		// The this. prefix is required because the parameter has the field's name; a bare id = id
		// would assign the parameter to itself and leave the field unchanged.
		this.id = id;
	}
	/**
	 * @return the mobileId
	 */
	public int getMobileId() {
		return mobileId;
	}
	/**
	 * @param mobileId the mobileId to set
	 */
	public void setMobileId(int mobileId) {
		this.mobileId = mobileId;
	}
	/**
	 * @return the doubleCardType
	 */
	public int getDoubleCardType() {
		return doubleCardType;
	}
	/**
	 * @param doubleCardType the doubleCardType to set
	 */
	public void setDoubleCardType(int doubleCardType) {
		this.doubleCardType = doubleCardType;
	}
	/**
	 * @return the simCardCount
	 */
	public int getSimCardCount() {
		return simCardCount;
	}
	/**
	 * @param simCardCount the simCardCount to set
	 */
	public void setSimCardCount(int simCardCount) {
		this.simCardCount = simCardCount;
	}
	/**
	 * @return the simCardType
	 */
	public int getSimCardType() {
		return simCardType;
	}
	/**
	 * @param simCardType the simCardType to set
	 */
	public void setSimCardType(int simCardType) {
		this.simCardType = simCardType;
	}
	/**
	 * @return the fourGenerationNetwork
	 */
	public String getFourGenerationNetwork() {
		return fourGenerationNetwork;
	}
	/**
	 * @param fourGenerationNetwork the fourGenerationNetwork to set
	 */
	public void setFourGenerationNetwork(String fourGenerationNetwork) {
		// Any string, including an empty string or null, replaces the previous value; nothing
		// trims or validates it.
		this.fourGenerationNetwork = fourGenerationNetwork;
	}
	/**
	 * @return the threeOrTwoGenerationNetwork
	 */
	public String getThreeOrTwoGenerationNetwork() {
		return threeOrTwoGenerationNetwork;
	}
	/**
	 * @param threeOrTwoGenerationNetwork the threeOrTwoGenerationNetwork to set
	 */
	public void setThreeOrTwoGenerationNetwork(String threeOrTwoGenerationNetwork) {
		this.threeOrTwoGenerationNetwork = threeOrTwoGenerationNetwork;
	}
	/**
	 * @return the rom
	 */
	public String getRom() {
		return rom;
	}
	/**
	 * @param rom the rom to set
	 */
	public void setRom(String rom) {
		this.rom = rom;
	}
	/**
	 * @return the ram
	 */
	public String getRam() {
		return ram;
	}
	/**
	 * @param ram the ram to set
	 */
	public void setRam(String ram) {
		this.ram = ram;
	}
	/**
	 * @return the supportMemoryCard
	 */
	public String getSupportMemoryCard() {
		return supportMemoryCard;
	}
	/**
	 * @param supportMemoryCard the supportMemoryCard to set
	 */
	public void setSupportMemoryCard(String supportMemoryCard) {
		this.supportMemoryCard = supportMemoryCard;
	}
	/**
	 * @return the maxExpandMemory
	 */
	public String getMaxExpandMemory() {
		return maxExpandMemory;
	}
	/**
	 * @param maxExpandMemory the maxExpandMemory to set
	 */
	public void setMaxExpandMemory(String maxExpandMemory) {
		this.maxExpandMemory = maxExpandMemory;
	}
	/**
	 * @return the enableSpace
	 */
	public String getEnableSpace() {
		return enableSpace;
	}
	/**
	 * @param enableSpace the enableSpace to set
	 */
	public void setEnableSpace(String enableSpace) {
		this.enableSpace = enableSpace;
	}
	/**
	 * @return the preCameraPix
	 */
	public String getPreCameraPix() {
		return preCameraPix;
	}
	/**
	 * @param preCameraPix the preCameraPix to set
	 */
	public void setPreCameraPix(String preCameraPix) {
		this.preCameraPix = preCameraPix;
	}
	/**
	 * @return the preLightCircle
	 */
	public String getPreLightCircle() {
		return preLightCircle;
	}
	/**
	 * @param preLightCircle the preLightCircle to set
	 */
	public void setPreLightCircle(String preLightCircle) {
		this.preLightCircle = preLightCircle;
	}
	/**
	 * @return the postCameraPix
	 */
	public String getPostCameraPix() {
		return postCameraPix;
	}
	/**
	 * @param postCameraPix the postCameraPix to set
	 */
	public void setPostCameraPix(String postCameraPix) {
		this.postCameraPix = postCameraPix;
	}
	/**
	 * @return the cpuBrand
	 */
	public String getCpuBrand() {
		return cpuBrand;
	}
	/**
	 * @param cpuBrand the cpuBrand to set
	 */
	public void setCpuBrand(String cpuBrand) {
		this.cpuBrand = cpuBrand;
	}
	/**
	 * @return the cpuFrequency
	 */
	public String getCpuFrequency() {
		return cpuFrequency;
	}
	/**
	 * @param cpuFrequency the cpuFrequency to set
	 */
	public void setCpuFrequency(String cpuFrequency) {
		this.cpuFrequency = cpuFrequency;
	}
	/**
	 * @return the cpuModel
	 */
	public String getCpuModel() {
		return cpuModel;
	}
	/**
	 * @param cpuModel the cpuModel to set
	 */
	public void setCpuModel(String cpuModel) {
		this.cpuModel = cpuModel;
	}

}
