/*
 * Static helpers that cut timestamp strings, test for and normalise empty values, parse numbers
 * with a zero default, and shorten or clean up text such as city names. Each method works on its
 * own and keeps no state.
 */
package com.welnelio.shareModule.utils;

public class StringUtil {

    /**
     * 截取时间
     */
    public static String getTime(String date) {
        // Null and strings shorter than 16 characters come back unchanged. In a yyyy-MM-dd HH:mm
        // style string, characters 11 to 15 are the HH:mm part.
        if (date != null && !"".equals(date) && date.length() >= 16) {
            return date.substring(11, 16);
        }
        return date;
    }
    
    public static String getLongTime(String date) {
        if (date != null && !"".equals(date) && date.length() >= 16) {
            return date.substring(0, 16);
        }
        return date;
    }

    public static String getDay(String date) {
        if (date == null) {
            return null;
        } else {
            int index = date.indexOf(" ");
            // Cuts at the first space only when that space is not the first character, so a string
            // that starts with a space is returned whole.
            if (index > 0) {
                date = date.substring(0, index);
            }
            return date;
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // Blank strings and the exact words false and null count as empty. The comparison is case
        // sensitive, so NULL does not count as empty.
        if (str == null || str.trim().length() == 0 || str.equals("false") || str.equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 将对象转换成字符串
     */
    public static String getStr(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 字符串空值判断
     */
    public static String parseString(String str) {
        if (str == null || "null".equals(str) || "NULL".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * 字符串转换为整型
     */
    public static int parseInt(String str) {
        int i = 0;
        if (isEmpty(str)) {
            i = 0;
        } else {
            if (str.indexOf(".") >= 0) {
                float fTemp = Float.parseFloat(str);
                // Rounds half up on the fraction: 2.5 gives 3 and 2.4 gives 2. A string that is
                // not a number throws NumberFormatException.
                if (fTemp % 1 >= 0.5) {
                    i = ((int) fTemp) + 1;
                } else {
                    i = (int) fTemp;
                }
            } else {
                i = Integer.parseInt(str);
            }
        }
        return i;
    }

    /**
     * 字符串转换为浮点型
     */
    public static float parseFloat(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        return Float.parseFloat(str);
    }

    /**
     * 在指定位置插入字符串，位置越界时原样返回
     */
    public static String insertString(String str, int index, String insertStr) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        // The index must be in the range 0 to length-1. Inserting X into abc at index 1 gives
        // aXbc, while index 3 returns abc unchanged.
        if ((index >= 0) && (index < len)) {
            String preStr = str.substring(0, index);
            String lastStr = str.substring(index, len);
            return preStr + insertStr + lastStr;
        }
        else {
            return str;
        }
    }
    
    /**
     * 按字符长度截取字符串
     */
    public static String LimitByLength(String str, int length){
        // Expects a non-null str. With length 4, abcdef becomes abcd… and abcd is returned as is.
        if(str.length() >= length+1){
            return str.substring(0, length) + "…";
        }
        else {
            return str;
        }
    }
    
    /**
     * 比较两个数字串的大小
     */
    public static boolean CompareNumber(String number1, String number2){
        int num1 = parseInt(number1);
        int num2 = parseInt(number2);
        if(num1 > num2){
            return true;
        }
        return false;
    }
    
    
    public static String CheckCity(String city){
    	String strReturn = city;
    	if(city != null){
    		strReturn = strReturn.replace("自治区", "")
        								.replace("自治县", "")
        								.replace("自治州", "");	
    		
    		// 市 is removed only when its first occurrence is the last character, so 上海市 becomes
    		// 上海, while a name with 市 elsewhere keeps it.
    		int index = strReturn.indexOf("市");
    		if(index == strReturn.length()-1){
    			strReturn = strReturn.replace("市", "");
    		}
    	}
    	
    	return strReturn;
    }

}
