package com.welnelio.travelsky;

/**
 * Plain data holder; every field is kept as a String.
 */
public class SysSafe {
	public String id; 		//安心保ID
	public String name; 	//安心保名称
	public String planCode; //产品代码
	public String model;  //乘机人类型
	public String price; //价格
	public String orderMoneyMin; //该套餐下的最小的保额
	public String orderMoneyMax; //该套餐下的最大的保额
	public String isDefault;//判断安心保是否为默认选中的
	public String description; //安心保描述
	public String company; //安心保公司
	public String companyCode; //安心保公司编码
}
