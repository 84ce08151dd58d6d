package com.zendevo.zendevo.entity;


public class CurrencyInfo {
	private String currency;
	private String recurringPrice;
	private String price;
	private String originPrice;

	// [11] {'String': 7, None: 4}
	public String getCurrency() {
		return currency;
	}

	// [4] {None: 4}
	public String getRecurringPrice() {
		return recurringPrice;
	}

	// [10] {None: 10}
	public String getPrice() {
		return price;
	}

	// [3] {None: 3}
	public String getOriginPrice() {
		return originPrice;
	}

	// [5] {'void': 5}
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	// [5] {'void': 5}
	public void setPrice(String price) {
		this.price = price;
	}

	// [5] {None: 2, 'void': 3}
	public void setRecurringPrice(String recurringPrice) {
		this.recurringPrice = recurringPrice;
	}

	// [1] {'void': 1}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
}
// callers: BaseStationProductActivity.java CloudProductAdapter.java CloudProductGroupQuery.java CloudServiceProductActivity.java ExpandableProductAdapter.java GetMarketActivityStatusRequest.java PanicBuyingFragment.java PopupPurchaseRequest.java PromotionAdFragment.java QueryCloudProductGroupRequest.java UpgradeProductQuery.java
