/*
 * An xUtils table row for a city. Its id comes from the server and is stored as given because
 * autoGen is off. parentId is stored but no getter reads it.
 */
package com.calnevel.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//城市表,数据来自服务器的地区接口
@Table(name = "City")
public class City
{
	@Column(name = "id", isId = true, autoGen = false)
	private int id;
	@Column(name = "name")
	private String name;
	@Column(name = "parentId")
	private int parentId;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
