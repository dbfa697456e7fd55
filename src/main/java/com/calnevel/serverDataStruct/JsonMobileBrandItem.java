/*
 * Gson fills id and name. selected is not in the reply, so it starts false and only the setter
 * changes it.
 */
package com.calnevel.serverDataStruct;

//一个手机品牌,selected只在界面上使用
public class JsonMobileBrandItem
{
	private int id;
	private String name;
	private boolean selected;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
