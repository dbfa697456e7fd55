/*
 * Adds getSalePrice, which returns the inherited getSalerPrice, so callers can use either name.
 */
package com.calnevel.serverDataStruct;

import com.calnevel.entity.MobileParts;

//配件详情中的配件记录
public class JsonPeiJian extends MobileParts
{
	public double getSalePrice() {
		return getSalerPrice();
	}
}
