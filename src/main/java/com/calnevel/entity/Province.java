package com.calnevel.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//省份表,数据来自服务器的地区接口
@Table(name = "Province")
public class Province
{
	@Column(name = "id", isId = true, autoGen = false)
	private int id;
	@Column(name = "name")
	private String name;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
