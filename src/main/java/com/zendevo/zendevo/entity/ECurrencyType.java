/*
 * Currency codes whose toString returns the stored code; for example, EUR prints "EUR".
 */
package com.zendevo.zendevo.entity;

/**
 * @类描述：货币类型
 */
public enum ECurrencyType {
	USD("USD"), //美元
	EUR("EUR"), //欧元
	GBP("GBP"); //英镑
	private String _currency = "";
	ECurrencyType(String currency){
		_currency = currency;
	}

	@Override
	public String toString() {
		return String.valueOf(_currency);
	}
	
}
