/*
 * Read-only Gson target for one site. Every field is filled by name from the reply, and a key
 * missing from the reply leaves its field null or 0.
 */
package com.calnevel.serverDataStruct;

//一个维修网点
public class JsonMaintainSiteItem
{
	private int id;
	private String name;
	private String address;
	private String contacts;
	private String contactsNumber;
	private String description;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getContacts() {
		return contacts;
	}
	public String getContactsNumber() {
		return contactsNumber;
	}
	public String getDescription() {
		return description;
	}
}
