/*
 * Holds shared constants for the hotel module: sort keys, recommendation codes with their Chinese
 * labels, a comment page size and a fixed bank table. getRecommendType maps a code to its label,
 * and getBankItem finds a bank by name or code. The static block fills bankList when the class
 * loads. bankNames repeats the same names in the same order.
 */
package com.welnelio.travelsky.elong.util;

import java.util.ArrayList;
import java.util.Iterator;

public class Contents  {
	public static final String key = "ELONG_API_KEY";
	public final static int cardNo=0;
	/**
	 * 排序字段
	 */
	public static String ORDER_BY_DEFAULT = "ByDefault";
	/**
	 * Each Desc variant is its ascending key with "Desc" appended; these fields are not final, so
	 * any code can reassign them.
	 */
	public static String ORDER_BY_PRICE = "ByPrice";
	public static String ORDER_BY_DISTANCE = "ByDistance";
	public static String ORDER_BY_STAR = "ByStar";
	public static String ORDER_BY_NOLASTMINUTE = "ByNoLastMinute";
	public static String ORDER_BY_DEFAULTDESC ="ByDefaultDesc";
	public static String ORDER_BY_PRICEDESC = "ByPriceDesc";
	public static String ORDER_BY_DISTANCEDESC = "ByDistanceDesc";;
	public static String ORDER_BY_STARDESC = "ByStarDesc";;
	public static String ORDER_BY_NOLASTMINUTEDESC = "ByNoLastMinuteDesc";
	
	/**
	 * Position matters: getRecommendType maps indexes 0 to 4 to labels, so reordering this array
	 * changes which label each code gets.
	 */
	public static String[] RecommendType={"Good","Middle","Bad","Unknown","All"};
	
/**
 * Finds the position of type in RecommendType and switches on it. "Middle" stops at 1 and yields
 * "中评". An unknown code leaves i at the array length, 5, and hits default, giving "未知" like
 * "Unknown". type must be non-null because equals is called on it.
 */
public static String getRecommendType(String type){
		
		String temp="未知";
		int i=0;
		for(i=0;i<RecommendType.length;i++){
			if(type.equals(RecommendType[i])){
				break;
			}
		}

		switch(i){
		case 0:temp="好评";
		break;
		case 1:temp="中评";
		break;
		case 2:temp="差评";
		break;
		case 3:temp="未知";
		break;
		case 4:temp="全部";
		break;
		default:temp="未知";
		}
			
		
		return temp;
		
	}
	
	
	public static class bankItem{
		/**
		 * 银行信息
		 */
		public int id;
		public String name;
		public boolean bCvv;
		public String code;
		/**
		 * Package-private, so entries can only be created from within this package.
		 */
		bankItem(int id,String name,String code,boolean bCvv){
			this.id=id;
			this.name=name;
			this.bCvv=bCvv;
			this.code=code;
		}
	}

	
	/**
	 * Returns the first bank whose name or code equals searchStr, else null; "CMB" matches the
	 * 招商银行 entry with id 1. searchStr must be non-null.
	 */
	public static bankItem getBankItem(String searchStr){
		/**
		 * 按名称或代码获取银行
		 */
		bankItem item=null;
		for (bankItem mItem : bankList) {
			if(searchStr.equals(mItem.name)||searchStr.equals(mItem.code)){
				item=mItem;
				break;
			}
		}
		return item;	
	}
	
	public static int COMMENTS_PAGE_SIZE=10;
	
	/**
	 * Static initializers run in textual order, so this list exists before the static block below
	 * adds to it.
	 */
	public static ArrayList<bankItem> bankList=new ArrayList<Contents.bankItem>();
	 
	static {
		 bankList.add(new bankItem(3, "工商银行", "ICBC", true));
		bankList.add(new bankItem(1, "招商银行", "CMB", false));
		bankList.add(new bankItem(4, "建设银行", "CCB", true));
		bankList.add(new bankItem(28, "农业银行", "ABC", true));
		bankList.add(new bankItem(10, "交通银行", "BCOM", false));
		bankList.add(new bankItem(9, "光大银行", "CEB", true));
		bankList.add(new bankItem(2, "中国银行", "BOC", true));
		bankList.add(new bankItem(22, "浦发银行", "SPDB", true));
		bankList.add(new bankItem(8, "兴业银行", "CIB", false));
		bankList.add(new bankItem(5, "中信银行", "CITIC", false));
		bankList.add(new bankItem(21, "民生银行", "CMBC", true));
		bankList.add(new bankItem(6, "广发银行", "GDB", false));
		bankList.add(new bankItem(25, "华夏银行", "HXB", false));
		bankList.add(new bankItem(26, "上海银行", "BOSH", true));
		bankList.add(new bankItem(7, "深圳发展银行", "SDB", false));
		bankList.add(new bankItem(24, "北京银行", "BOB", false));
		bankList.add(new bankItem(23, "平安银行", "PAB", true));
		bankList.add(new bankItem(29, "宁波银行", "NBCB", false));
	};
	
	/**
	 * Same names in the same order as bankList, so an index into one matches the other as long as
	 * both are edited together.
	 */
	public static String[] bankNames= { "工商银行", "招商银行", "建设银行",
				"农业银行", "交通银行", "光大银行", "中国银行", "浦发银行", "兴业银行", "中信银行",
				"民生银行", "广发银行", "华夏银行", "上海银行", "深圳发展银行", "北京银行", "平安银行",
				"宁波银行"};

}
