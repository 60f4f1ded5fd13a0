/*
 * Static helpers for strings: slicing date-time strings, normalizing null or empty text, and
 * parsing numbers with half-up rounding. Others truncate text, strip suffixes from city names and
 * build pinyin through HanziToPinyin. The methods share no state. parseInt is reused by
 * CompareNumber and the points code, and isEmpty decides which inputs parse to a default value.
 */
package com.welnelio.travelsky.shareModule.utils;

import com.welnelio.travelsky.shareModule.utils.HanziToPinyin.Token;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class StringUtil {

    public static String getTime(String date){
        // For text laid out as "yyyy-MM-dd HH:mm...", indexes 11 to 16 pick "HH:mm"; text shorter
        // than 16 characters and null are returned unchanged.
        if(date!=null&&!"".equals(date)&&date.length()>=16){
            date = date.substring(11, 16);
        }
        return date;
    }

    public static String getLongTime(String date){
        if(date!=null&&!"".equals(date)&&date.length()>=16){
            // The first 16 characters keep the date and "HH:mm" and drop anything after, such as
            // seconds.
            date = date.substring(0, 16);
        }
        return date;
    }

    public static String getDay(String date){
        if(date == null){
            date = null;
        }else{
            int index = date.indexOf(" ");
            // Text with no space, or with a space only at index 0, is returned unchanged.
            if(index>0){
                date = date.substring(0, index);
            }
        }
        return date;
    }

    /**
     * 判断当前字符是否为空
     * 
     * @param text
     * @return
     */
    public static boolean isEmpty(String text) {
        // Besides null and whitespace-only text, the literal strings "false" and "null" also count
        // as empty.
        return (text == null || text.trim().equals("")
                || text.trim().length() == 0 || text.equals("false") || text
                    .equals("null"));
    }

    public static String getStr(Object obj) {
        if (null == obj) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 转换为“”字符,防止出现“null”、“NULL”、null
     * 
     * @param text
     * @return
     */
    public static String parseString(String text) {
        if (text == null || "null".equals(text) || "NULL".equals(text)) {
            return "";
        }
        if (text.trim().equals("")) {
            return "";
        }
        return text.trim();
    }

    public static int parseInt(String text) {
        int i;
        if (isEmpty(text)) {
            i = 0;
        } else {
            // Rounds half up on the fraction: "2.5" gives 3 and "2.4" gives 2; for "-2.7" the
            // remainder is -0.7, so the result is -2. Non-numeric text throws
            // NumberFormatException.
            if (text.indexOf(".") >= 0) {
                float fTemp = Float.parseFloat(text);
                i = (fTemp % 1) >= 0.5 ? (int) fTemp + 1 : (int) fTemp;
            } else {
                i = Integer.parseInt(text);
            }
        }
        return i;
    }

    public static float parseFloat(String text) {
        float i;
        if (isEmpty(text)) {
            i = 0;
        } else {
            // No rounding is applied; empty text, as isEmpty defines it, gives 0.
            i = Float.parseFloat(text);
        }
        return i;
    }

    /**
     * 字符串指定位置插入字符
     * 
     * @param source
     * @param offset
     * @param insertStr
     * @return
     */
    public static String insertString(String source, int offset, String insertStr) {
        if (source == null) {
            return null;
        }
        int iLength = source.length();
        // An offset equal to the length also returns the source unchanged, so text can be inserted
        // before any existing character but not appended at the end.
        if (offset < 0 || offset >= iLength) {
            return source;
        }
        return source.substring(0, offset) + insertStr
                + source.substring(offset, iLength);
    }

    /**
     * 按照指定长度返沪字符串
     * @param str 要求返沪的字符串
     * @param len 要求截取的长度
     * @return
     */
    public static String LimitByLength(String str,int len){
        // With len 4, "abcdef" becomes "abcd…", while a string of exactly 4 characters is returned
        // unchanged.
        if(str.length()>=len+1){
            return str.substring(0, len)+"…";
        }
        return str;
    }
    
    /**
     * 用户做编号比较
     * @param left "1" "2" "3"
     * @param right "1" "2" "3"
     * @return
     */
    public static boolean CompareNumber(String left,String right){
    	// Both sides go through parseInt, so "2.6" versus "2" compares 3 with 2 and returns true;
    	// empty counts as 0, and equal values return false.
    	int l = StringUtil.parseInt(left);
    	int r = StringUtil.parseInt(right);
    	if(l>r){
    		return true;
    	}
    	return false;
    }
    /**
     * 去掉城市名中的“自治区”、“自治县”、“自治州”，以及末尾的“市”字
     * @param city
     * @return
     */
    public static String CheckCity(String city){
        String strReturn = city;
        if(city == null){
            return strReturn;
        }
    
        strReturn = strReturn.replace("自治区", "");
        strReturn = strReturn.replace("自治县", "");   
        strReturn = strReturn.replace("自治州", ""); 
        // replace removes every "市", but it runs only when the first "市" is the final character:
        // "上海市" becomes "上海".
        int index = strReturn.indexOf("市");
        if(index==strReturn.length()-1){
            strReturn = strReturn.replace("市", "");
        }
        return strReturn;
    }
    
    public static String getFullPinYin(String str){
    	// Pinyin is produced only when Collator lists Locale.CHINESE; otherwise the input is
    	// returned as is.
    	if (Arrays.asList(Collator.getAvailableLocales()).contains(Locale.CHINESE)) {
            HanziToPinyin hanziToPinyin = new HanziToPinyin(true);
            ArrayList<Token> tmpList = hanziToPinyin.get(str);
            if (tmpList == null || tmpList.size() == 0) {
                return str;
            } else {
                StringBuffer pinyinStr = new StringBuffer();
                // Tokens of type 2 contribute their pinyin target; any other token keeps its
                // source text unchanged.
                for (Token token : tmpList) {
                    // 2: 拼音
                    if (token.type == 2) {
                        pinyinStr.append(token.target);
                    } else {
                        pinyinStr.append(token.source);
                    }
                }
                return pinyinStr.toString();
            }
        }
    	return str;
    }
    
    public static String getFirstPinYin(String str) {
        if (Arrays.asList(Collator.getAvailableLocales()).contains(Locale.CHINESE)) {
            HanziToPinyin hanziToPinyin = new HanziToPinyin(true);
            ArrayList<Token> tmpList = hanziToPinyin.get(str);
            if (tmpList == null || tmpList.size() == 0) {
                return str;
            } else {
                StringBuffer pinyinStr = new StringBuffer();
                // Each pinyin token contributes the first letter of its target, and every other
                // token becomes a single "#".
                for (Token token : tmpList) {
                    // 2: 拼音
                    if (token.type == 2) {
                        pinyinStr.append(token.target.charAt(0));
                    } else {
                        pinyinStr.append("#");
                    }
                }
                return pinyinStr.toString();
            }
        }
        return str;
    }
    
    public static int parseIntPrice(String text) {
        int i;
        if (isEmpty(text)) {
            // Same parsing and rounding as parseInt, except that empty text yields 10000 instead
            // of 0.
            i = 10000;
        } else {
            if (text.indexOf(".") >= 0) {
                float fTemp = Float.parseFloat(text);
                i = (fTemp % 1) >= 0.5 ? (int) fTemp + 1 : (int) fTemp;
            } else {
                i = Integer.parseInt(text);
            }
        }
        return i;
    }
}
