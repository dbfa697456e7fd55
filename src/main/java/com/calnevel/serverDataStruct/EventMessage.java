/*
 * Base message with a type flag and a source tag that subclasses inherit, letting subscribers tell
 * apart events of the same class.
 */
package com.calnevel.serverDataStruct;

//所有基于EventBus实现的消息实体，都要实现从本类，可变相实现EventBus种的多播
public class EventMessage
{	
	public  String flag;//消息类型标志
	public  String sourceFrom;//发送消息源
	
	
	public String getFlag()
	{
		return  flag;
	}
	
	public void setFlag(String sFlag)
	{
		flag = sFlag;
	}
	
    public String getSourceFrom()
    {
    	return sourceFrom;
    }
    
    public void setSourceFrom(String sValue)
    {
    	sourceFrom = sValue;
    }

}
