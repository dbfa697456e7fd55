/*
 * A setter-only request body. Gson uses the private field names as JSON keys, and a field left
 * unset stays null, which default Gson settings leave out.
 */
package com.calnevel.entity;

//注册信息,由Gson转为请求内容
public class RegisterInfo
{
	private String account;
	private String password;
	private String realName;
	private String nickName;
	private String bakNumber;

	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setBakNumber(String bakNumber) {
		this.bakNumber = bakNumber;
	}
}
