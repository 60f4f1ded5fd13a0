package com.welnelio.travelsky.flight.model;

/**
 * @description : 网银支付订单对象
 */
public class WebBankOrder {
	
	/**
	 * Amounts marked (分) are counted in fen, so 12345 means 123.45 yuan.
	 */
	public String productAmount;		// 订单支付金额(分)
	public String attachMount;			// 附加支付金额(分)
	public String orderDate;			// 网银支付日期
	public String orderSeq;				// 网银支付订单批次号
	public String orderAmount;			// 支付总金额(分)
	// 商户网银专用域
	public String merchantId;			// 商户编号
	public String subMerchantId;		// 商户二级编号
	public String subBankId;			// 商户二级银行
	/**
	 * The value selects how mac is computed, either D3DES or SHA1.
	 */
	public String encodeType;			// 加密方式(D3DES或者SHA1)        
	/**
	 * mac depends on the order fields, so it has to be made again after any of them change.
	 */
	public String mac;					// 订单校验码
	// 商户接口请求参数域
	public String busiCode;				// 业务类型
	public String orderReqTranseq;		// 商户系统订单号（原始订单号）
	public String backMerchantUrl;      // 后台确认服务的URL
	public String productDesc;			// 商品描述
	public String customerId;			// 商户客户号（在商户系统中的唯一客户号）
	public String curType;				// 货币类型（人民币：CNY）
	// 附加专用域
	public String bankCode;			    // 银行编码
	public String tmNum;
	public String orderValidityTime;    // 订单有效时间
	public String orderValidityFlag;
	public String payLimit; 			// 支付结果通知
	public String payLimitCause;		// 支付结果通知失败原因
	public String productId;			// 商品编号
	public String merchantUrl;			// 支付成功后跳转到的页面地址（此地址将回传响应结果）
	public String attach;
	
}
