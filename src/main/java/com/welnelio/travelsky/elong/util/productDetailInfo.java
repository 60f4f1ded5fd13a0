package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product or promotion on a room type. Its per-stage prices are in productDetail and its
 * guarantee rules in guaranteeDetail.
 */
public class productDetailInfo implements Serializable {

	private static final long serialVersionUID = -9057228126469505019L;
	/**
	 * 产品编号
	 */
	public String productcode;
	/**
	 * 产品代码
	 */
	public String productid;
	/**
	 * 产品名称
	 */
	public String productname;

	/**
	 * 产品有效期
	 */
	public String productstartdate;// TODO:暂不做处理
	/**
	 * Closes the validity period opened by productstartdate.
	 */
	public String productenddate;

	/**
	 * 连住天数 sort可以为空
	 */
	public String stayday;// TODO:暂不处理
	public String freeday;

	/**
	 * N（每日）,A（连住天数减免）,B（打包销售）,C（业务代码）
	 */
	public String producttype; // TODO：暂不作处理
	public String userscope;
	/**
	 * 托运到时间
	 */
	public String starttime;
	/**
	 * Closes the time window opened by starttime.
	 */
	public String endtime;
	/**
	 * 星期
	 */
	public String weeks;
	/**
	 * 用户规则:1为首日起的连住天数， 2为预定日起至确认日（未入住）2、 3为入住日起至确认日(实际入住）， 4为连住天数
	 */

	public String ruletype;// TODO:特殊价格计算时使用 这里设为1 返回的数据不用修改 设为默认值
	/**
	 * A=固定价，B=折扣
	 */
	public String preferentialtype;
	/**
	 * 优惠金额同税前价
	 */
	public String costprice;
	/**
	 * 描述:文本内容为准：例如折扣：预付即可享受全程9折优惠(不享受背靠背等优惠，如日出早餐)，实际当天价格为当晚的8.25折
	 */
	public String productdescription;

	/**
	 * 本阶段详细数据
	 */
	public ArrayList<ProductDetail> productDetail;

	/**
	 * 保证类型
	 */
	public ArrayList<GuaranteeDetail> guaranteeDetail;

}
