/*
 * Static helpers for a train-ticket app. Search results arrive as lists of HashMaps keyed by
 * "departuretime", "costtime", "minPrice" and "checi"; initDataByTime and initDataByModel sort or
 * filter them, using orderTime, minPriceSort, isBigger and getTrainModel. Label and code tables
 * map train types, seat types, card types and order statuses to codes, text or drawables, with
 * trainMap filled once in the static block. Search history is one delimited string in a
 * SharedPreferences file: setHistory checks getHistory before appending, and both getHistoryCity
 * overloads parse it back. At startup, initAppTask runs initDataBase, which either copies the
 * bundled station database through updateDateBase or replaces it from a server download when the
 * server reports a higher version.
 */
package com.welnelio.travelsky.train.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainSearchActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.CallBoard;
import com.welnelio.travelsky.train.model.DbInfo;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.ETrainSearchParams;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.train.model.OrderResult;
import com.welnelio.travelsky.train.sql.StationDBHelper;
import com.welnelio.travelsky.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrainUtil {

    /**
     * Used as a prefix for the SharedPreferences file names and keys behind the sync switch, the
     * help-page version and the database version.
     */
    public static final String packagename = "com.welnelio.travelsky.highrail";
    /**
     * TRAIN_TYPE and TRAIN_TYPE_VALUES are parallel arrays: getTrainModel returns TRAIN_TYPE[i]
     * for a train number starting with TRAIN_TYPE_VALUES[i], so "D123" gives "动车"; index 0 pairs
     * "所有" with the empty prefix.
     */
    public static String[] TRAIN_TYPE = new String[]{"所有", "动车", "高铁"};
    public static String[] TRAIN_TYPE_VALUES = new String[]{"", "D", "G"};
    /**
     * Holds two key families in one map, Chinese type names and Latin first letters, both mapped
     * to the same code digits; the two scripts keep the keys from colliding.
     */
    public static Map<String, String> trainMap = new HashMap<String, String>();
    /**
     * getTrainModelValue reads from this map using a key first found in trainMap; this class adds
     * no entries to it.
     */
    public static Map<String, String> trainTypeMap = new HashMap<String, String>();
    /**
     * getSeatTypeValue returns a name's index in this array as its code, so the element order
     * defines the codes ("硬座" is "2", "硬卧" is "6"); reordering changes every code sent.
     */
    public static String[] TRAIN_SERT_TYPE = new String[]{"所有", "无座", "硬座",
            "软座", "二等座", "一等座", "硬卧", "软卧", "商务座", "特等座", "高级软卧"};


    public static final String DEFAULT_CUST_ID = "";
    /**
     * Name of the preferences file whose single key "history" holds every saved search, whatever
     * its search type.
     */
    public static final String SP_HISTORY = "train_history";
    /**
     * Separates the search-type digit from its payload inside each history entry, as in
     * "0#!#A-B(所有)"; it is three characters long, which is why setHistory trims exactly 3
     * characters.
     */
    public static final String SP_SEARCH_SPLIT = "#!#";

    static {
        // 车型名称对应的类型编码 0.全部,1.直达,2.特快,3.普快,4.普客,5.快速,6.动车,7.城际,8.高铁
        trainMap.put("所有", "0");
        trainMap.put("直达", "1");
        trainMap.put("特快", "2");
        trainMap.put("普快", "3");
        trainMap.put("普客", "4");
        trainMap.put("快速", "5");
        trainMap.put("动车", "6");
        trainMap.put("城际", "7");
        trainMap.put("高铁", "8");

        // 车次首字母对应的类型编码 0.其他,1.直达,2.特快,3.普快,4.普客,5.快速,6.动车,7.城际,8.高铁
        trainMap.put("", "0");
        trainMap.put("Z", "1");
        trainMap.put("T", "2");
        trainMap.put("P", "3");
        trainMap.put("L", "4");
        trainMap.put("K", "5");
        trainMap.put("D", "6");
        trainMap.put("C", "7");
        trainMap.put("G", "8");
    }

    /**
     * 根据传入车站查找所在城市
     *
     * @param _mContext
     * @param _sation
     * @return
     */
    public static String getCityByStation(Context _mContext, String _sation) {
        // Looks up every station row matching the name and keeps the longest text found in column
        // 6; rows "A" and "AB" yield "AB". The result is null when no row matches.
        String res = null;
        StationDBHelper stationDbHelper = new StationDBHelper(_mContext);
        Cursor cursor = stationDbHelper.select("station", _sation);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            res = cursor.getString(6);
            while (cursor.moveToNext()) {
                if (res.length() < cursor.getString(6).length()) {
                    res = cursor.getString(6);
                }
            }
        }
        // The cursor is closed before the helper that owns its database.
        cursor.close();
        stationDbHelper.close();
        return res;
    }


    /**
     * 按时间查询
     *
     * @param _type
     * @param _data
     * @param _TIME_RULE_SORT
     * @return
     */
    public static ArrayList<HashMap<String, Object>> initDataByTime(String _type, ArrayList<HashMap<String, Object>> _data, String[] _TIME_RULE_SORT) {
        // Copies the rows into an array because orderTime reorders the array in place; the
        // caller's ArrayList keeps its order, though the row maps themselves are shared.
        HashMap<String, Object>[] item;
        item = new HashMap[_data.size()];
        for (int i = 0; i < _data.size(); i++) {
            item[i] = _data.get(i);
        }
        // 出发时间或运行时间（单位分钟）

        /**
         * 出发时间从早到晚
         */
        String col_name = "departuretime";
        // Departure time ascending is the default when _type matches none of the six labels.
        // _TIME_RULE_SORT is indexed up to 5, so it needs six entries unless an earlier one
        // matches.
        String order = "asc";
        if (_type.equals(_TIME_RULE_SORT[0])) {
            col_name = "departuretime";
            order = "asc";
        } /**
         * 出发时间从晚到早
         */
        else if (_type.equals(_TIME_RULE_SORT[1])) {
            col_name = "departuretime";
            order = "desc";
        } /**
         * 耗时由短到长
         */
        else if (_type.equals(_TIME_RULE_SORT[2])) {
            col_name = "costtime";
            order = "asc";
        } /**
         * 耗时由长到短
         */
        else if (_type.equals(_TIME_RULE_SORT[3])) {
            col_name = "costtime";
            order = "desc";
        } /**
         * 票价由低到高
         */
        else if (_type.equals(_TIME_RULE_SORT[4])) {
            col_name = "minPrice";
            order = "asc";
        } /**
         * 票价由高到低
         */
        else if (_type.equals(_TIME_RULE_SORT[5])) {
            col_name = "minPrice";
            order = "desc";
        }
        ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
        // orderTime returns a new list; the array it was given is left sorted descending.
        temp = orderTime(item, col_name, order);
        return temp;
    }

    /**
     * 排序
     *
     * @param _list
     * @return
     */
    public static ArrayList<HashMap<String, Object>> orderTime(HashMap<String, Object>[] _list, String _col_name, String _order) {
        // Both branches leave the array sorted descending, with the largest value first; the
        // _order branches below then read it forwards or backwards. An _order other than "asc" or
        // "desc" yields an empty list.
        ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
        if (_col_name.equals("minPrice")) {
            minPriceSort(_list, _col_name);
        } else {
            // Exchange sort: for each i, j walks from the end down to i+1, and the pair is swapped
            // whenever list[i] is not later than list[j], so the larger time moves forward. Equal
            // values are swapped too, so rows with the same time do not keep their input order.
            for (int i = 0; i < _list.length; i++) {
                for (int j = _list.length - 1; j > i; j--) {
                    boolean f = isBigger(_list[i].get(_col_name).toString(),
                            _list[j].get(_col_name).toString());
                    if (!f) {
                        HashMap<String, Object> t = _list[j];
                        _list[j] = _list[i];
                        _list[i] = t;
                    }
                }
            }
        }

        // Collects rows that must go to the end of the result, after the priced ones.
        ArrayList<HashMap<String, Object>> temp_price_null = new ArrayList<HashMap<String, Object>>();
        // The array is already descending, so it is copied front to back.
        if (_order.equals("desc")) {
            for (int i = 0; i < _list.length; i++) {
                if (_col_name.equals("minPrice")) {
                    if (_list[i].equals("--")) {
                        temp_price_null.add(_list[i]);
                    } else {
                        temp.add(_list[i]);
                    }
                } else {
                    temp.add(_list[i]);
                }
            }
        } else if (_order.equals("asc")) {
            // Reading the descending array backwards gives ascending order.
            for (int i = _list.length - 1; i >= 0; i--) {
                // minPrice is parsed for every row on this path, even when sorting by time, so
                // each row needs numeric minPrice text or Float.parseFloat throws
                // NumberFormatException.
                float price = Float.parseFloat(_list[i].get("minPrice")
                        .toString());
                if (_col_name.equals("minPrice")) {
                    // Rows priced at 0 or less are moved to the tail. For prices 0, 120 and 80,
                    // the descending array [120, 80, 0] is read as 0, 80, 120, and moving 0 to the
                    // end gives 80, 120, 0.
                    if (_list[i].equals("--") || price <= 0) {
                        temp_price_null.add(_list[i]);
                    } else {
                        temp.add(_list[i]);
                    }
                } else {
                    temp.add(_list[i]);
                }
            }
        }
        // Unpriced rows are appended after all others.
        for (int i = 0; i < temp_price_null.size(); i++) {
            temp.add(temp_price_null.get(i));
        }
        return temp;
    }

    /**
     * 将时间中的中文转换为英文
     *
     * @param _time
     * @return
     */
    public static String TimeCn2En(String _time) {
        // Turns durations in Chinese units into "h:mm" form. "45分" (length 3) becomes "00:45" and
        // "2小时30分" becomes "2:30". Text without "分", such as "12:05" or "3小时", is returned
        // unchanged.
        String res;
        res = _time;
        if (res.indexOf("分") >= 0) {

            // Under four characters only minutes are present, so a zero hour part is added in
            // front.
            if (_time.length() < 4) {
                res = _time.replace("分", "");
                res = "00:" + res;
            } else {
                res = _time.replace("小时", ":").replace("分", "");
            }
        }
        return res;
    }

    /**
     * 开始时间和结束时间比大小 开始时间早于结束时间 返回false
     *
     * @param _start_time
     * @param _end_time
     * @return
     */
    public static boolean isBigger(String _start_time, String _end_time) {
        // Returns true only when the start is strictly later than the end. Both values go through
        // TimeCn2En and are compared as integers, hour part first, then minute part. "2小时30分"
        // against "45分" compares 2:30 with 00:45 and gives true; equal times give false.
        boolean f = false;
        String start_time = TimeCn2En(_start_time);
        String end_time = TimeCn2En(_end_time);

        // A start with no colon counts as not bigger, while an end with no colon makes any start
        // with a colon count as bigger.
        if (!start_time.contains(":")) {
            return f;
        }
        if (!end_time.contains(":")) {
            f = true;
            return f;
        }
        // Only the first two colon-separated parts are compared; any seconds part is ignored.
        String[] s1 = start_time.split(":");
        String[] s2 = end_time.split(":");
        if (Integer.parseInt(s1[0]) > Integer.parseInt(s2[0])) {
            f = true;
        } else if (Integer.parseInt(s1[0]) == Integer.parseInt(s2[0])) {
            if (Integer.parseInt(s1[1]) > Integer.parseInt(s2[1])) {
                f = true;
            } else {
                f = false;
            }
        } else {
            f = false;
        }
        return f;
    }

    /**
     * 日期比大小 两者都包含"-" 且 _start_time 晚于 _end_time 返回true
     *
     * @param _start_time
     * @param _end_time
     * @return
     */
    public static boolean isBiggerForDate(String _start_time, String _end_time) {
        // Compares three "-"-separated integer parts (year, month, day) in order and returns true
        // only when the start is strictly later. Equal dates, or either value lacking "-", give
        // false. Each value needs at least three numeric parts, or parseInt or the array index
        // throws.
        boolean f = false;

        if (_start_time.contains("-") && _end_time.contains("-")) {
            String[] s1 = _start_time.split("-");
            String[] s2 = _end_time.split("-");
            if (Integer.parseInt(s1[0]) > Integer.parseInt(s2[0])) {
                f = true;
            } else if (Integer.parseInt(s1[0]) >= Integer.parseInt(s2[0])) {
                if (Integer.parseInt(s1[1]) > Integer.parseInt(s2[1])) {
                    f = true;
                } else if (Integer.parseInt(s1[1]) >= Integer.parseInt(s2[1])) {
                    if (Integer.parseInt(s1[2]) > Integer.parseInt(s2[2])) {
                        f = true;
                    } else {
                        f = false;
                    }
                } else {
                    f = false;
                }
            } else {
                f = false;
            }
        }
        return f;
    }


    /**
     * 最低票价排序
     *
     * @param _list
     * @param _col_name
     * @return
     */
    private static HashMap<String, Object>[] minPriceSort(
            HashMap<String, Object>[] _list, String _col_name) {
        // Same exchange pattern as orderTime, but with numeric prices: a swap happens when list[i]
        // is cheaper, so the array ends sorted from highest to lowest price. Every row's column
        // must parse as a float. The array is sorted in place, and orderTime relies on that rather
        // than on the return value.
        for (int i = 0; i < _list.length; i++) {
            for (int j = _list.length - 1; j > i; j--) {
                float a = Float.parseFloat(_list[i].get(_col_name).toString());
                float b = Float.parseFloat(_list[j].get(_col_name).toString());
                // 默认是按照从高到低排序的
                if (a < b) {
                    HashMap<String, Object> t = _list[j];
                    _list[j] = _list[i];
                    _list[i] = t;
                }
            }
        }
        return _list;
    }


    /**
     * 车型查询
     *
     * @param model
     * @param list
     * @return
     */
    public static ArrayList<HashMap<String, Object>> initDataByModel(
            String model, ArrayList<HashMap<String, Object>> list) {
        // A null, empty or "所有" model returns the input list itself rather than a copy. Otherwise
        // each row's "checi" is turned into a label by getTrainModel and compared with the
        // requested labels, not codes; with "动车,高铁", a row with train number "G101" maps to "高铁"
        // and is kept.
        ArrayList<HashMap<String, Object>> temp = null;

        // 为空时默认为全部
        if (model == null || model.equals("") || model.equals(TRAIN_TYPE[0])) {
            temp = list;
        } else {
            temp = new ArrayList<HashMap<String, Object>>();
            if (model.contains(",")) {// 多种车型
                String[] models = model.split(",");
                for (int i = 0; i < list.size(); i++) {

                    for (String _model : models) {
                        if (getTrainModel(
                                list.get(i).get("checi")
                                        .toString()).equals(_model)) {
                            temp.add(list.get(i));
                            // The break stops a row from being added once for each matching model.
                            break;
                        }
                    }
                }
            } else {// 一种车型
                for (int i = 0; i < list.size(); i++) {
                    if (getTrainModel(
                            list.get(i).get("checi").toString())
                            .equals(model)) {
                        temp.add(list.get(i));
                    }
                }
            }
        }
        return temp;
    }


    /**
     * 订单按日期排序
     *
     * @param _type 0.从晚到早 其他.从早到晚
     */
    public static OrderResult initDataByTimeForOrder(int _type,
                                                     OrderResult _data) {
        // A null result or an empty order list is returned untouched. Otherwise the orders are
        // exchange-sorted with isBiggerForDate so that later dates come first, then reversed when
        // _type is not 0. The same OrderResult object is returned, with its list replaced through
        // setOrders.
        if (_data != null && _data.getOrders() != null
                && _data.getOrders().size() != 0) {
            ETrainOrder[] order;
            order = new ETrainOrder[_data.getOrders().size()];
            for (int i = 0; i < _data.getOrders().size(); i++) {
                order[i] = _data.getOrder(i);
            }

            for (int i = 0; i < order.length; i++) {
                for (int j = order.length - 1; j > i; j--) {
                    // 默认从晚到早排序
                    boolean f = isBiggerForDate(order[i].getDate(),
                            order[j].getDate());
                    // The pair is swapped when order[i]'s date is not later than order[j]'s, which
                    // moves later dates forward; equal dates are swapped as well.
                    if (!f) {
                        ETrainOrder t = order[j];
                        order[j] = order[i];
                        order[i] = t;
                    }

                }
            }
            ArrayList<ETrainOrder> alist = new ArrayList<ETrainOrder>();
            if (_type == 0) {
                for (int i = 0; i < order.length; i++) {
                    alist.add(order[i]);
                }
            } else {
                for (int i = order.length - 1; i >= 0; i--) {
                    alist.add(order[i]);
                }
            }
            _data.setOrders(alist);
        }

        return _data;
    }

    /**
     * 价格为空时替换
     *
     * @param price
     * @return
     */
    public static String replacePrice(String price) {
        // null, "" and "-" all become the display placeholder "--". Other text is passed through
        // StringUtil.parseFloat and turned back into a string, so its format comes from that
        // number rather than from the input.
        if (price == null || price.equals("") || price.equals("-")) {
            price = "--";
        } else {
            price = String.valueOf(StringUtil.parseFloat(price));
        }
        return price;
    }


    /**
     * 转换状态信息
     *
     * @param str
     * @return
     */
    public static String getStat(String str) {
        // Only the exact marker "-" is replaced with "无票"; every other status string is returned
        // as given.
        if (str.equals("-")) {
            str = "无票";
        } else {
            str = str;
        }
        return str;
    }

    /**
     * 保存搜索历史
     *
     * @param context
     * @param search_type 0.查询 1.车次 2.车站
     * @param start       起始车站名
     * @param end         终车站名
     * @param train       车次
     * @param station    车站
     * @param type        车型 默认全部
     */
    public static void setHistory(Context context, int search_type,
                                  String start, String end, String train, String station, String type) {
        // Builds the entry "type#!#payload". For search_type 0 with start A, end B and type 所有,
        // the entry is "0#!#A-B(所有)". A search_type other than 0, 1 or 2 leaves the entry empty.
        SharedPreferences sp = context.getSharedPreferences(
                TrainUtil.SP_HISTORY, Context.MODE_PRIVATE);
        String history = sp.getString("history", "");
        String temp = "";
        if (search_type == 0) {
            temp = search_type + SP_SEARCH_SPLIT + start + "-" + end + "("
                    + type + ")";
        }
        if (search_type == 1) {
            temp = search_type + SP_SEARCH_SPLIT + train;
        }
        if (search_type == 2) {
            temp = search_type + SP_SEARCH_SPLIT + station;
        }
        // getHistory returns entries of all types, so an exact duplicate anywhere in the history
        // stops the save. This method sets no limit on how many entries are kept.
        String[] strs = getHistory(context, search_type);
        if (strs != null) {
            for (String str : strs) {
                if (str.equals(temp)) {
                    return;
                }
            }
        }

        // Entries are joined with TrainSearchActivity.SP_SPLIT. When the stored history was empty,
        // the result starts with that separator, which the next step removes.
        history += TrainSearchActivity.SP_SPLIT + temp;
        //替换多余的分隔符
        if (history.startsWith(TrainSearchActivity.SP_SPLIT)) {
            history = history.substring(
                    1, history.length());
        }
        //假如以分隔符结尾移除
        if (history.endsWith(TrainSearchActivity.SP_SPLIT) || history.endsWith("-")) {
            history = history.substring(0,
                    history.length() - 1);
        }
        //假如以SP_SEARCH_SPLIT开头
        if (history.startsWith(SP_SEARCH_SPLIT)) {
            history = history.substring(3,
                    history.length());
        }
        //假如以SP_SEARCH_SPLIT结尾
        if (history.endsWith(SP_SEARCH_SPLIT)) {
            history = history.substring(0,
                    history.length() - 3);
        }
        // commit() writes synchronously on the calling thread before returning.
        sp.edit().putString("history", history).commit();
    }

    /**
     * 清空搜索历史
     *
     * @param context
     * @param search_type 0.查询 1.车次 2.车站
     */
    public static void clearHistory(Context context, int search_type) {
        // search_type is not used here: the whole history, for every search type, is emptied.
        SharedPreferences sp = context.getSharedPreferences(
                TrainUtil.SP_HISTORY, Context.MODE_PRIVATE);
        sp.edit().putString("history", "").commit();
    }

    /**
     * 获取搜索历史
     *
     * @param context
     * @param search_type 0.查询 1.车次 2.车站
     */
    public static String[] getHistory(Context context, int search_type) {
        // search_type is not used; every entry is returned oldest first, or null when nothing is
        // stored. String.split treats SP_SPLIT as a regular expression.
        SharedPreferences sp = context.getSharedPreferences(
                TrainUtil.SP_HISTORY, Context.MODE_PRIVATE);
        String history = sp.getString("history", "");
        String[] temp = null;
        if (!history.equals("")) {
            temp = history.split(TrainSearchActivity.SP_SPLIT);
        }
        return temp;
    }

    /**
     * @param context
     * @param count
     * @return
     */
    public static ArrayList<String> getHistoryCity(Context context, int count) {

        // Collects distinct station names from route entries, oldest entry first and the start
        // before the end, stopping at count. Entries "0#!#A-B(所有)" and "0#!#B-C(高铁)" with count 2
        // give ["A", "B"], because adding C would go past the limit.
        ArrayList<String> temp = new ArrayList<String>();
        String[] strs = getHistory(context, -1);

        if (strs != null && strs.length > 0) {

            for (int i = 0; i < strs.length; i++) {
                // Route entries have the form "type#!#start-end(type)". Train-number and station
                // entries ("type#!#name", no "-") are skipped.
                String[] filed = strs[i].split("\\(");
                String[] ff = filed[0].split("-");
                if (ff.length < 2) {
                    continue;
                }
                // ff[0] is like "0#!#A"; splitting on SP_SEARCH_SPLIT and taking index 1 leaves
                // the start name "A".
                String s1 = ff[0].split(SP_SEARCH_SPLIT)[1];
                if (!temp.contains(s1)) {
                    // The size is checked before each add, so the list never exceeds count, and a
                    // count of 0 returns an empty list.
                    if (temp.size() >= count) {
                        return temp;
                    }
                    temp.add(s1);
                }
                if (!temp.contains(ff[1])) {
                    if (temp.size() >= count) {
                        return temp;
                    }
                    temp.add(ff[1]);
                }
            }
            return temp;
        } else {
            return temp;
        }
    }


    /**
     * 获取搜索历史中的城市
     *
     * @param context
     * @return
     */
    public static String[] getHistoryCity(Context context) {
        // Returns every entry's payload, newest first, with the suffix "(所有)" removed.
        // "0#!#A-B(所有)" becomes "A-B", while "0#!#A-B(高铁)" keeps its suffix. Train-number and
        // station entries are included as they are. Returns null when there is no history.
        String[] strs = getHistory(context, -1);
        String[] temp = null;
        if (strs != null) {
            temp = new String[strs.length];
            if (strs != null && strs.length > 0) {
                int index = 0;
                for (int i = strs.length - 1; i >= 0; i--) {
                    //只取城市部分
                    temp[index] = strs[i].split(SP_SEARCH_SPLIT)[1].replace("(所有)", "");
                    index++;
                }
            }
        }
        return temp;
    }

    /**
     * Turns index codes into TRAIN_TYPE labels: "1" gives "动车" and "1,2" gives "动车,高铁". Any part
     * that fails to parse or is out of range makes the whole result "所有", because the exception is
     * caught around the loop.
     */
    public static String getTrainType(String _type) {
        String t1 = "";
        try {
            if (_type == null || "".equals(_type)) {
                t1 = TRAIN_TYPE[0];
            } else if (_type.contains(",")) {
                StringBuilder sb = new StringBuilder();
                String[] type = _type.split(",");
                for (String s : type) {
                    sb.append(TRAIN_TYPE[Integer.valueOf(s)]);
                    sb.append(",");
                }
                return sb.substring(0, sb.length() - 1);
            } else {
                t1 = TRAIN_TYPE[Integer.valueOf(_type)];
            }
        } catch (Exception e) {
            t1 = TRAIN_TYPE[0];
        }
        return t1;
    }

    /**
     * 车型转换
     *
     * @param _type
     * @return
     */
    public static String getTrainTypeValue(String _type) {
        // Maps type names or first letters to codes through trainMap: "动车,高铁" gives "6,8" and "K"
        // gives "5". In the comma form, unknown parts are skipped, and if none match, the empty
        // builder makes substring throw, which is caught, so "" is returned. An unknown single
        // value gives "0"; a null input gives "".
        String type = "";
        int type1 = 0;
        try {
            if (_type.contains(",")) {
                StringBuilder sb = new StringBuilder();
                String[] splits = _type.split(",");
                for (String s : splits) {
                    for (String key : trainMap.keySet()) {
                        if (s.equals(key)) {
                            sb.append(trainMap.get(key));
                            sb.append(",");
                            break;
                        }
                    }
                }
                return sb.substring(0, sb.length() - 1);
            } else {

                for (String key : trainMap.keySet()) {
                    if (_type.equals(key)) {
                        type1 = Integer.parseInt(trainMap.get(key));
                        break;
                    }
                }
                type = String.valueOf(type1);
            }
        } catch (Exception e) {
            Log.d("ERROR", "TrainUtil_getTrainTypeValue(_type) "
                    + e);
        }
        return type;
    }

    /**
     * Returns a seat name's index in TRAIN_SERT_TYPE: "硬卧" gives "6" and "二等座,一等座" gives "4,5". An
     * unknown single name gives "0". In the comma form, unknown names are skipped, and if none
     * match, the resulting exception is caught and "0" is returned.
     */
    public static String getSeatTypeValue(String _type) {

        try {
            int type = 0;
            if (_type.contains(",")) {
                StringBuilder sb = new StringBuilder();
                String[] splits = _type.split(",");
                for (String s : splits) {
                    for (int i = 0; i < TRAIN_SERT_TYPE.length; i++) {
                        if (s.equals(TRAIN_SERT_TYPE[i])) {
                            sb.append(i);
                            sb.append(",");
                            break;
                        }
                    }
                }
                return sb.substring(0, sb.length() - 1);
            } else {

                for (int i = 0; i < TRAIN_SERT_TYPE.length; i++) {
                    if (_type.equals(TRAIN_SERT_TYPE[i])) {
                        type = i;
                        break;
                    }
                }

            }
            return String.valueOf(type);
        } catch (Exception e) {
            Log.d("ERROR", "TrainUtil_getSeatTypeValue(_type) "
                    + e);
        }
        return "0";
    }


    /**
     * 车型转换
     *
     * @param _type
     * @return
     */
    public static String getTrainModelValue(String _type) {
        // Returns "" when the key is not in trainMap. When it is, the value comes from
        // trainTypeMap, and HashMap.get returns null if that map lacks the key.
        String t = "";
        for (String key : trainMap.keySet()) {
            if (_type.equals(key)) {
                t = trainTypeMap.get(key);
                break;
            }
        }
        return t;
    }

    /**
     * 车型转换 根据车次获取车型
     *
     * @param type
     * @return
     */
    public static String getTrainModel(String type) {
        // Goes only by the first letters in TRAIN_TYPE_VALUES: "G1234" gives "高铁", while "K511" or
        // an empty string gives "所有". trainMap's wider set of letters is not consulted here.
        if (!type.equals(TRAIN_TYPE_VALUES[0])) {
            for (int i = 1; i < TRAIN_TYPE_VALUES.length; i++) {
                if (type.startsWith(TRAIN_TYPE_VALUES[i])) {
                    return TRAIN_TYPE[i];
                }
            }
            return TRAIN_TYPE[0];
        } else {
            return TRAIN_TYPE[0];
        }
    }

    /**
     * 根据字符串获取证件类型器
     *
     * @param str
     * @return
     */
    public static int getCardType(String str) {
        // 身份证 gives 1, 军人证 gives 2 and 护照 gives 3; "其他" and any unknown text give 4.
        int i = 4;
        if (str.equals("身份证")) {
            i = 1;
        } else if (str.equals("军人证")) {
            i = 2;
        } else if (str.equals("护照")) {
            i = 3;
        } else if (str.equals("其他")) {
            i = 4;
        }
        return i;
    }

    /**
     * Accepts both digit and letter codes for the same document, such as "B" or "3" for 护照. Its
     * numbering is separate from getCardType's, so "2" here yields 台湾通行证. Unknown codes give "".
     */
    public static String getCardName(String type) {
        if (type.equals("1")) {
            return "身份证";
        } else if (type.equals("C") || type.equals("6")) {
            return "港澳通行证";
        } else if (type.equals("G") || type.equals("2")) {
            return "台湾通行证";
        } else if (type.equals("B") || type.equals("3")) {
            return "护照";
        } else {
            return "";
        }
    }

    /**
     * Berths are coded per level, so "硬卧下" gives "10". A plain "硬卧" has no entry and, like null or
     * unknown text, gives "15". These codes differ from the TRAIN_SERT_TYPE indexes: "一等座" is "4"
     * here and "5" there.
     */
    public static String getSeatTypeEnum(String s) {
        if (s == null) {
            return "15";
        }
        if (s.equals("无座")) {
            return "1";
        } else if (s.equals("硬座")) {
            return "2";
        } else if (s.equals("软座")) {
            return "3";
        } else if (s.equals("一等座")) {
            return "4";
        } else if (s.equals("二等座")) {
            return "5";
        } else if (s.equals("特等座")) {
            return "6";
        } else if (s.equals("商务座")) {
            return "7";
        } else if (s.equals("硬卧上")) {
            return "8";
        } else if (s.equals("硬卧中")) {
            return "9";
        } else if (s.equals("硬卧下")) {
            return "10";
        } else if (s.equals("软卧上")) {
            return "11";
        } else if (s.equals("软卧下")) {
            return "12";
        } else if (s.equals("高级软卧上")) {
            return "13";
        } else if (s.equals("高级软卧下")) {
            return "14";
        } else if (s.equals("其他")) {
            return "15";
        } else {
            return "15";
        }
    }

    /**
     * Positions are one less than getCardType's codes for the same four names; -1 marks unknown
     * text.
     */
    public static int getCardPosition(String s) {
        if (s.equals("身份证")) {
            return 0;
        } else if (s.equals("军人证")) {
            return 1;
        } else if (s.equals("护照")) {
            return 2;
        } else if (s.equals("其他")) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * 查找最低价格
     *
     * @param _t
     * @return
     */
    public static String getMinPrice(ETrain _t) {
        // Records the cheapest seat type on the train through setMinPriceSeatType and returns its
        // price as float text. Ties keep the first seat found. With no seats in stock, it returns
        // "0.0" and sets an empty seat type.
        float min = 0;
        String minSeatName = "";
        int count = _t.getTickets().size();
        ArrayList<ETrainSeat> tmp = new ArrayList<ETrainSeat>();
        for (int i = 0; i < count; i++) {
            // Seats count as available only when the count is not the text "null" and is above 0;
            // any other non-numeric count makes Integer.valueOf throw.
            if (!_t.getTickets().get(i).getSeatNum().equals("null")) {
                if (Integer.valueOf(_t.getTickets().get(i).getSeatNum()) > 0) {
                    tmp.add(_t.getTickets().get(i));
                }
            }
        }
        int hasSeatCount = tmp.size();
        // A single available seat is used directly, even "无座", and its price must parse as a
        // float.
        if (hasSeatCount == 1) {
            minSeatName = tmp.get(0).getSeatType();
            min = Float.parseFloat(tmp.get(0).getSeatPrice());
        } else if (hasSeatCount > 1) {
            for (int i = 0; i < hasSeatCount; i++) {
                String currentSeatTypeName = tmp.get(i).getSeatType();
                String p;
                // With several available seats, "无座" and prices that are missing or not positive
                // are skipped. For 硬座 at 30 with 5 left, 硬卧 at 80 with 2 left and 无座 at 30 with 10
                // left, the result is "30.0" with seat type 硬座.
                if (!currentSeatTypeName.equals("无座")) {
                    p = tmp.get(i).getSeatPrice();
                    float temp = 0;
                    if (p != null && !p.equals("-") && !p.equals("--")) {
                        temp = StringUtil.parseFloat(p);
                    }
                    if (temp > 0) {
                        if (min <= 0) {
                            min = temp;
                            minSeatName = currentSeatTypeName;
                        } else {
                            if (min > temp) {
                                min = temp;
                                minSeatName = currentSeatTypeName;
                            }
                        }
                    }
                }

            }
        }
        _t.setMinPriceSeatType(minSeatName);
        return String.valueOf(min);
    }

    /**
     * 过滤符号
     */
    private static String SPIT = "~!@#$%^&*()<>?{}[]._+/,。！~@#￥%……&*（）——+{}【】《》？、";

    /**
     * Returns true for null or blank text, or when any character is in SPIT or is neither a digit
     * nor a letter, so a space makes "A B" true. Character.isLetter accepts Chinese characters, so
     * "张三123" returns false.
     */
    public static boolean isContainsSpit(String str) {
        if (str == null || str.trim().equals("")) {
            return true;
        } else {
            char[] c = SPIT.toCharArray();
            for (int i = 0; i < c.length; i++) {
                String ss = String.valueOf(c[i]);
                if (str.contains(ss)) {
                    return true;
                }
            }

            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))
                        && !Character.isLetter(str.charAt(i))) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Checks each UTF-16 char separately. A char outside the ranges accepted by
        // isEmojiCharacter counts as a hit; this includes surrogate halves, so any character above
        // U+FFFF, which covers most emoji, makes this return true, as do control characters other
        // than NUL, tab, LF and CR.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for ordinary text characters: NUL, tab, LF, CR, 0x20–0xD7FF and
        // 0xE000–0xFFFD.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    /**
     * 地址为空时替换
     *
     * @param address     当前地址
     * @param addressType 0 省份 1 县市 2区域
     * @return
     */
    public static String getAddress(String address, int addressType) {
        // Empty values, including the literal text "null" or "NULL", are replaced with a
        // placeholder label; any addressType other than 0 or 1 gets "区域".
        if (address == null || address.equals("null") || address.equals("NULL") || address.equals("")) {
            if (addressType == 0) {
                address = "省份";
            } else if (addressType == 1) {
                address = "县市";
            } else {
                address = "区域";
            }
        }
        return address;
    }

    /**
     * 价格为空时替换
     *
     * @return
     */
    public static String getPrice(String price) {
        // Unlike replacePrice, non-empty text is returned as given, with no numeric conversion,
        // and empty markers become "0".
        if (price == null || price.equals("null") || price.equals("NULL") || price.equals("")) {
            return "0";
        }
        return price;
    }

    /**
     * 开始时间和结束时间比大小 相差6H 返回true
     *
     * @param _start_time
     * @param _end_time
     * @return
     */
    public static boolean isDiaableTime(String _start_time, String _end_time) {
        // Returns true when the start is at least six hours after the end, comparing only hours
        // and minutes, with no wrap past midnight. "15:30" against "09:30" gives true (15 equals 9
        // + 6, and 30 is at least 30), while "15:29" gives false. A start with no colon gives
        // false, and an end with no colon gives true.
        boolean f = false;
        if (!_start_time.contains(":")) {
            return f;
        }
        if (!_end_time.contains(":")) {
            f = true;
            return f;
        }
        String[] s1 = _start_time.split(":");
        String[] s2 = _end_time.split(":");
        if (Integer.parseInt(s1[0]) > Integer.parseInt(s2[0]) + 6) {
            f = true;
        } else if (Integer.parseInt(s1[0]) == Integer.parseInt(s2[0]) + 6) {
            if (Integer.parseInt(s1[1]) >= Integer.parseInt(s2[1])) {
                f = true;
            } else {
                f = false;
            }
        } else {
            f = false;
        }
        return f;
    }

    /**
     * 耗时格式转换
     *
     * @param costtime
     * @return
     */
    public static String subCostTime(String costtime) {
        // Turns "hh:mm" into Chinese units: "02:05" gives "2小时5分钟", "00:45" gives "45分钟", "12:00"
        // gives "12小时" and "00:00" gives "". Only one leading zero is removed. Text without a
        // colon is returned unchanged.
        if (costtime.contains(":")) {
            String[] ct = costtime.split(":");
            if (ct[0].equals("00")) {
                ct[0] = "";
            } else if (ct[0].startsWith("0")) {
                ct[0] = ct[0].substring(1, ct[0].length()) + "小时";
            } else {
                ct[0] = ct[0] + "小时";
            }
            if (ct[1].equals("00")) {
                ct[1] = "";
            } else if (ct[1].startsWith("0")) {
                ct[1] = ct[1].substring(1, ct[1].length()) + "分钟";
            } else {
                ct[1] = ct[1] + "分钟";
            }
            costtime = ct[0] + ct[1];
        }
        return costtime;
    }

    /**
     * Action 判断
     *
     * @param _action
     * @return
     */
    public static String actionCall(String _action) {
        // Replaces the action with CALL_PRIVILEGED only for the one device model string checked
        // here; all other devices keep the action that was passed in.
        if (PhoneUtil.getModel().equals("LNV-Lenovo_A390e")) {
            _action = "android.intent.action.CALL_PRIVILEGED";
        }
        return _action;
    }


    /**
     * 拨打电话（弹出拨号页面）
     *
     * @param number 电话号码
     */
    public static void dialPhone(Context c, String number) {
        // ACTION_DIAL opens the dialer with the number filled in. c should be an Activity, because
        // the intent carries no FLAG_ACTIVITY_NEW_TASK.
        Intent callIntent = new Intent(actionCall("android.intent.action.DIAL"), Uri.parse("tel:" + number));
        c.startActivity(callIntent);
    }

    /**
     * 拨打电话（直接拨打）
     *
     * @param number 电话号码
     */
    public static void callPhone(Context c, String number) {
        // ACTION_CALL places the call without showing the dialer, which Android allows only with
        // the CALL_PHONE permission.
        Intent callIntent = new Intent(actionCall("android.intent.action.CALL"), Uri.parse("tel:" + number));
        c.startActivity(callIntent);

    }


    /**
     * A process-wide holder, reachable both directly and through the getter and setter, with no
     * synchronization; its value is lost when the process ends.
     */
    public static CallBoard mCallBoard = null;

    public static CallBoard getmCallBoard() {
        return mCallBoard;
    }

    public static void setmCallBoard(CallBoard callBoard) {
        mCallBoard = callBoard;
    }

    /**
     * 获取CallBoard图片版本号
     *
     * @param context
     */
    public static String getCallBoardImageVersion(Context context) {
        // The file name and the key are both "callBoardImageVersion"; "0" is returned until a
        // version is saved.
        SharedPreferences sp = context.getSharedPreferences("callBoardImageVersion", Context.MODE_PRIVATE);
        return sp.getString("callBoardImageVersion", "0");
    }


    /**
     * 设置CallBoard图片版本号
     *
     * @param context
     * @param version
     */
    public static void setCallBoardImageVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences("callBoardImageVersion", Context.MODE_PRIVATE);
        sp.edit().putString("callBoardImageVersion", version).commit();
    }


    /**
     * 获取开关状态
     *
     * @param context
     * @return
     */
    public static boolean getSyn(Context context) {
        // The file name and the key are the same string; the switch reads as on until setSyn
        // stores a value.
        SharedPreferences sp = context.getSharedPreferences(packagename + ".syn", Context.MODE_PRIVATE);
        return sp.getBoolean(packagename + ".syn", true);
    }

    /**
     * 存储开关状态
     *
     * @param context
     */
    public static void setSyn(Context context, boolean syn) {
        SharedPreferences sp = context.getSharedPreferences(packagename + ".syn", Context.MODE_PRIVATE);
        sp.edit().putBoolean(packagename + ".syn", syn).commit();
    }

    /**
     * 初始化app
     *
     * @param context
     */
    public static class initAppTask extends AsyncTask<Context, Void, Void> {
        /**
         * Runs initApp on the AsyncTask worker thread, with the first Context passed to execute,
         * so the database copy and the update calls in initDataBase stay off the main thread.
         * execute must be given at least one Context.
         */
        @Override
        protected Void doInBackground(Context... contexts) {
            initApp(contexts[0]);
            return null;
        }
    }


    /**
     * Database setup is the only startup step performed here.
     */
    public static void initApp(Context context) {
        //启动时初始化数据库
        initDataBase(context);
    }


    public static void initStartModel(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        Set<String> categories = ((Activity) context).getIntent().getCategories();
        if (categories != null) {
            categories.contains("android.intent.category.LAUNCHER");
        }
    }


    //获取当前应用的版本号
    public static String getVersionName(Context context) {
        // Returns null when the package lookup fails. A null versionName becomes the text "null"
        // through the + "" concatenation.
        String mCurrentVersionName = null;
        // 获取packagemanager的实例
        PackageManager upgradesInfo = context.getPackageManager();
        // 获取当前应用的包信息
        try {
            PackageInfo packInfo = upgradesInfo.getPackageInfo(context.getPackageName(), 0);
            mCurrentVersionName = packInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mCurrentVersionName;
    }

    //是否第一次开启帮助页
    public static boolean isFirstHelp(Context context) {
        // Help counts as new whenever the stored version is missing or differs from the current
        // versionName; setFirstHelp stores the current one, so help shows once per app version.
        String sp_tag = packagename + ".helpversion";
        SharedPreferences sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);
        String version = sp.getString(sp_tag, "");
        String mCurrentVersionName = getVersionName(context);
        if (version.equals("") || !version.equals(mCurrentVersionName)) {
            //第一次显示
            return true;
        }
        return false;
    }

    //设置显示帮助页
    public static void setFirstHelp(Context context) {
        String sp_tag = packagename + ".helpversion";
        SharedPreferences sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);
        String mCurrentVersionName = getVersionName(context);
        sp.edit().putString(sp_tag, mCurrentVersionName).commit();
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    public static void initDataBase(Context context) {
        // The local version is kept under key "DBversion" in the file packagename + ".dbversion",
        // and "0" means never installed. The first run copies the bundled database. Later runs
        // compare the server's version with the local one as integers and download when the
        // server's is higher; a non-numeric version makes parseInt throw out of this method.
        String sp_tag = packagename + ".dbversion";
        SharedPreferences sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);

        String localVersion = sp.getString("DBversion", "0");
        //不存在 更新全部
        if (localVersion.equals("0")) {
            // The string "3" is recorded as the local version after the bundled copy, so a server
            // version of 3 or less triggers no download.
            updateDateBase(context, sp_tag, "3");
        } else {
            //获取更新信息
            DbInfo dbinfo = TrainAccessor.getDbInfo(context);

            if (dbinfo != null) {
                //更新数据库
                int sVersion = Integer.parseInt(dbinfo.version);
                int LVersion = Integer.parseInt(localVersion);
                if (LVersion < sVersion) {
                    //来自服务器的更新信息
                    if (TrainAccessor.downloadBaseData(context, dbinfo.url)) {
                        sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);
                        sp.edit().putString("DBversion", dbinfo.version).commit();
                    }
                }
            }
        }
    }

    /**
     * 更新数据库
     *
     * @param context
     * @param sp_tag
     */
    public static void updateDateBase(Context context, String sp_tag, String version) {
        // Creates the databases folder if needed, deletes any existing highrail.db, streams
        // R.raw.highrail into it, then records the version. Any exception is printed and
        // swallowed.
        try {

            // the databases folder the app's SQLiteOpenHelpers open highrail.db in
            File f = context.getDatabasePath("highrail.db").getParentFile();
            // mkdir creates only this last folder, not missing parents.
            if (!f.exists()) {
                f.mkdir();// 创建文件夹
            }

            File all = context.getDatabasePath("highrail.db");
            if (all.exists()) {
                all.delete();// 删除旧文件
            }
            String allCityDatabaseName = all.getPath();
            // 读数据库流
            InputStream cityIn = context.getResources().openRawResource(
                    R.raw.highrail);

            // 写数据库流
            FileOutputStream cityfos = new FileOutputStream(
                    allCityDatabaseName);

            byte[] citybuffer = new byte[18000];
            int citycount = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((citycount = cityIn.read(citybuffer)) > 0) {
                cityfos.write(citybuffer, 0, citycount);
            }
            cityfos.close();
            cityIn.close();
            // The version is written only after both streams close without an exception, so a
            // failed copy leaves DBversion unchanged and a first-run copy is attempted again on
            // the next start.
            SharedPreferences sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);
            sp.edit().putString("DBversion", version).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    public static void initDataBaseOld(Context context) {

        // Does the same copy as updateDateBase, but with a fixed /data/data path, and it is keyed
        // by the app's versionName stored under the key sp_tag rather than "DBversion". It
        // therefore recopies after every app version change, and it shares the preferences file
        // used by initDataBase.
        String sp_tag = packagename + ".dbversion";

        SharedPreferences sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);

        String version = sp.getString(sp_tag, "");
        String mCurrentVersionName = getVersionName(context);
        if (version.equals("") || !version.equals(mCurrentVersionName)) {
            try {

                File f = new File("/data/data/" + context.getPackageName()
                        + "/databases/");
                if (!f.exists()) {
                    f.mkdir();// 创建文件夹
                }

                File all = new File("/data/data/" + context.getPackageName()
                        + "/databases/highrail.db");
                if (all.exists()) {
                    all.delete();// 删除旧文件
                }
                String allCityDatabaseName = "/data/data/" + context.getPackageName()
                        + "/databases/highrail.db";
                // 读数据库流
                InputStream cityIn = context.getResources().openRawResource(
                        R.raw.highrail);

                // 写数据库流
                FileOutputStream cityfos = new FileOutputStream(
                        allCityDatabaseName);

                byte[] citybuffer = new byte[18000];
                int citycount = 0;
                while ((citycount = cityIn.read(citybuffer)) > 0) {
                    cityfos.write(citybuffer, 0, citycount);
                }
                cityfos.close();
                cityIn.close();
                sp = context.getSharedPreferences(sp_tag, Context.MODE_PRIVATE);
                sp.edit().putString(sp_tag, mCurrentVersionName).commit();


            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * 是否是高速
     *
     * @param t
     * @return
     */
    public static boolean isGD(ETrain t) {
        // True only when the train's info text is exactly "动车" or "高速".
        boolean f = false;
        if (t.getInfo().equals("动车") || t.getInfo().equals("高速")) {
            f = true;
        }
        return f;
    }

    /**
     * 匹对时间
     *
     * @param time2 开始时间
     * @return
     */
    public static boolean isTimeDisable(String time2, String date) {
        // Spaces are stripped from both times before comparing. Any non-zero margin from
        // DateUtil.getMargin returns true at once. With margin 0, the result is true when the
        // departure is at least six hours after now: now "08:00" and departure "14:00" give true.
        // A parse error inside the try gives false.
        boolean f = true;
        int margin = DateUtil.getMargin(date, DateUtil.getCurrentDate());
        String time1 = DateUtil.getCurrentTime();
        try {
            if (time2.contains("")) {
                time2 = time2.replaceAll(" ", "");
            }
            if (time1.contains("")) {
                time1 = time1.replaceAll(" ", "");
            }
            if (margin != 0) {
                return f;
            }
            f = isDiaableTime(time2, time1);
        } catch (Exception e) {
            return false;
        }
        return f;

    }

    /**
     * 出发日期距今是否在0到9天之内
     *
     * @param sp 查询参数
     * @return
     */
    public static boolean isDateDisable(ETrainSearchParams sp) {
        // True only for a margin of 0 to 9 inclusive: 9 passes, while 10 or -1 does not.
        boolean f = false;
        String date = sp.getDate();
        int margin = DateUtil.getMargin(date, DateUtil.getCurrentDate());
        if (margin >= 0 && margin <= 9) {
            f = true;
        }
        return f;

    }


    /**
     * 获取该次列车的订单信息 旧订单状态
     *
     * @param order_cat
     * @return
     */
    public static int getTrainOrderRecOld(String order_cat) {
        // Maps the old status codes to drawable ids. Unknown codes give 0, and so does "16", which
        // matches a branch that assigns nothing.
        int i = 0;
        if (order_cat.equals("1")) {
            i = R.drawable.fly_order_daizhifu;
        } else if (order_cat.equals("2")) {
            i = R.drawable.fly_order_chupiaozhong;
        } else if (order_cat.equals("3")) {
            i = R.drawable.fly_order_chupiaochenggong;
        } else if (order_cat.equals("4")) {
            i = R.drawable.fly_order_chupiaoshibai;
        } else if (order_cat.equals("5")) {
            i = R.drawable.fly_order_1008;
        } else if (order_cat.equals("10")) {
            i = R.drawable.fly_order_shenqingtuipiao;
        } else if (order_cat.equals("11")) {
            i = R.drawable.fly_order_tuipiaoshibai;
        } else if (order_cat.equals("12")) {
            i = R.drawable.fly_order_tuipiaowancheng;
        } else if (order_cat.equals("13")) {
            i = R.drawable.fly_order_bunengtuipiao;
        } else if (order_cat.equals("15")) {
            i = R.drawable.fly_order_1003;
        } else if (order_cat.equals("16")) {
        } else if (order_cat.equals("20")) {
            i = R.drawable.fly_order_piaokuanbuzu;
        } else if (order_cat.equals("21")) {
            i = R.drawable.fly_order_yibukuan;
        } else if (order_cat.equals("22")) {
            i = R.drawable.fly_order_gaiqianshibai;
        } else if (order_cat.equals("23")) {
            i = R.drawable.fly_order_gaiqianchenggong;
        } else if (order_cat.equals("30")) {
            i = R.drawable.fly_order_tuikuanchenggong;
        } else if (order_cat.equals("31")) {
            i = R.drawable.fly_order_tuikuanzhong;
        } else if (order_cat.equals("32")) {
            i = R.drawable.fly_order_tuikuanshibai;
        } else if (order_cat.equals("34")) {
            i = R.drawable.fly_order_shenqingshibai;
        } else if (order_cat.equals("40")) {
            i = R.drawable.fly_order_daituichajia;
        } else if (order_cat.equals("41")) {
            i = R.drawable.fly_order_chajiatuikuanchenggong;
        } else if (order_cat.equals("42")) {
            i = R.drawable.fly_order_chajiatuikuanshibai;
        } else if (order_cat.equals("43")) {
            i = R.drawable.fly_order_chajiatuikuanzhong;
        } else if (order_cat.equals("90")) {
            i = R.drawable.fly_order_yiwanjie;
        }
        return i;
    }

    /**
     * 获取该次列车的订单信息 新订单状态
     *
     * @param order_cat
     * @return
     */
    public static int getTrainOrderRec(String order_cat) {
        // Maps the new status codes, including the letter "I", to drawable ids, and gives 0 for
        // unknown codes. The same drawables sit under different codes than in the old scheme:
        // fly_order_daizhifu is "0" here but "1" there.
        int i = 0;
        if (order_cat.equals("0")) {
            //待支付
            i = R.drawable.fly_order_daizhifu;
        } else if (order_cat.equals("1")) {
            //待出票
            i = R.drawable.fly_order_daichupiao;
        } else if (order_cat.equals("I")) {
            //出票中
            i = R.drawable.fly_order_chupiaozhong;
        } else if (order_cat.equals("2")) {
            //出票成功
            i = R.drawable.fly_order_chupiaochenggong;
        } else if (order_cat.equals("3")) {
            //出票失败
            i = R.drawable.fly_order_chupiaoshibai;
        } else if (order_cat.equals("8")) {
            //部分退票
            i = R.drawable.fly_order_1008;
        } else if (order_cat.equals("6")) {
            //申请退票
            i = R.drawable.fly_order_shenqingtuipiao;
        } else if (order_cat.equals("7")) {
            //退票完成
            i = R.drawable.fly_order_tuipiaowancheng;
        } else if (order_cat.equals("20")) {
            //票款不足
            i = R.drawable.fly_order_piaokuanbuzu;
        } else if (order_cat.equals("21")) {
            //已补款
            i = R.drawable.fly_order_yibukuan;
        } else if (order_cat.equals("12")) {
            //改签失败
            i = R.drawable.fly_order_gaiqianshibai;
        } else if (order_cat.equals("5")) {
            //改签成功
            i = R.drawable.fly_order_gaiqianchenggong;
        } else if (order_cat.equals("10")) {
            //退款成功
            i = R.drawable.fly_order_tuikuanchenggong;
        } else if (order_cat.equals("31")) {
            //退款中
            i = R.drawable.fly_order_tuikuanzhong;
        } else if (order_cat.equals("32")) {
            //退款失败
            i = R.drawable.fly_order_tuikuanshibai;
        } else if (order_cat.equals("34")) {
            //申请退款
            i = R.drawable.fly_order_shenqingshibai;
        } else if (order_cat.equals("40")) {
            //待退差价
            i = R.drawable.fly_order_daituichajia;
        } else if (order_cat.equals("41")) {
            //差价退款成功
            i = R.drawable.fly_order_chajiatuikuanchenggong;
        } else if (order_cat.equals("42")) {
            //差价退款失败
            i = R.drawable.fly_order_chajiatuikuanshibai;
        } else if (order_cat.equals("43")) {
            //差价退款中
            i = R.drawable.fly_order_chajiatuikuanzhong;
        } else if (order_cat.equals("90")) {
            //已完结
            i = R.drawable.fly_order_yiwanjie;
        }
        return i;
    }

    /**
     * Status text for the old code scheme; an unknown code gives a single space rather than an
     * empty string.
     */
    public static String getOrderStatus(String order_cat) {
        String i = "";
        if (order_cat.equals("1")) {
            i = "待支付";
        } else if (order_cat.equals("2")) {
            i = "出票中";
        } else if (order_cat.equals("3")) {
            i = "出票成功";
        } else if (order_cat.equals("4")) {
            i = "出票失败";

        } else if (order_cat.equals("5")) {
            i = "部分退票";
        } else if (order_cat.equals("10")) {
            i = "申请退票";
        } else if (order_cat.equals("11")) {
            i = "退票失败";
        } else if (order_cat.equals("12")) {
            i = "退票完成";
        } else if (order_cat.equals("13")) {
            i = "不能退票";
        } else if (order_cat.equals("15")) {
            i = "订单已取消";
        } else if (order_cat.equals("16")) {
            i = "出票失败待退款";
        } else if (order_cat.equals("20")) {
            i = "票款不足";
        } else if (order_cat.equals("21")) {
            i = "已补款";
        } else if (order_cat.equals("22")) {
            i = "改签失败";
        } else if (order_cat.equals("23")) {
            i = "改签成功";
        } else if (order_cat.equals("30")) {
            i = "退款成功";
        } else if (order_cat.equals("31")) {
            i = "退款中";
        } else if (order_cat.equals("32")) {
            i = "退款失败";
        } else if (order_cat.equals("34")) {
            i = "申请退款";
        } else if (order_cat.equals("40")) {
            i = "待退差价";
        } else if (order_cat.equals("41")) {
            i = "差价退款成功";
        } else if (order_cat.equals("42")) {
            i = "差价退款失败";
        } else if (order_cat.equals("43")) {
            i = "差价退款中";
        } else if (order_cat.equals("90")) {
            i = "已完结";
        } else {
            i = " ";
        }
        return i;
    }

    //新的状态查询

    public static String getOrderStatus_New(String order_cat) {
        // Status text for the new code scheme. "P" has text here but no drawable in
        // getTrainOrderRec, which returns 0 for it. Both "12" and "22" read 改签失败.
        String i = "";
        if (order_cat.equals("0")) {
            i = "待支付";
        } else if (order_cat.equals("1")) {
            i = "待出票";
        } else if (order_cat.equals("I")) {
            i = "出票中";
        } else if (order_cat.equals("2")) {
            i = "出票成功";
        } else if (order_cat.equals("P")) {
            i = "部分出票";
        } else if (order_cat.equals("3")) {
            i = "出票失败";

        } else if (order_cat.equals("8")) {
            i = "部分退票";
        } else if (order_cat.equals("6")) {
            i = "申请退票";
        } else if (order_cat.equals("4")) {
            i = "申请改签";
        } else if (order_cat.equals("5")) {
            i = "改签成功";
        } else if (order_cat.equals("7")) {
            i = "退票完成";
        } else if (order_cat.equals("9")) {
            i = "支付失败";
        } else if (order_cat.equals("10")) {
            i = "已退款";
        } else if (order_cat.equals("11")) {
            i = "退票失败";
        } else if (order_cat.equals("12")) {
            i = "改签失败";
        } else if (order_cat.equals("13")) {
            i = "不能退票";
        } else if (order_cat.equals("15")) {
            i = "订单已取消";
        } else if (order_cat.equals("16")) {
            i = "出票失败待退款";
        } else if (order_cat.equals("20")) {
            i = "票款不足";
        } else if (order_cat.equals("21")) {
            i = "已补款";
        } else if (order_cat.equals("22")) {
            i = "改签失败";
        } else if (order_cat.equals("23")) {
            i = "改签成功";
        } else if (order_cat.equals("30")) {
            i = "退款成功";
        } else if (order_cat.equals("31")) {
            i = "退款中";
        } else if (order_cat.equals("32")) {
            i = "退款失败";
        } else if (order_cat.equals("34")) {
            i = "申请退款";
        } else if (order_cat.equals("40")) {
            i = "待退差价";
        } else if (order_cat.equals("41")) {
            i = "差价退款成功";
        } else if (order_cat.equals("42")) {
            i = "差价退款失败";
        } else if (order_cat.equals("43")) {
            i = "差价退款中";
        } else if (order_cat.equals("90")) {
            i = "已完结";
        } else {
            i = " ";
        }
        return i;
    }

    /**
     * Each constant carries its own int. The ordering is independent of initDataByTime's rule
     * indexes, where the price rules sit at 4 and 5 rather than 2 and 3.
     */
    public enum SortType {
        TimeAsc(0),

        TimeDesc(1),

        PriceAsc(2),

        PriceDesc(3),

        CostTimeAsc(4),

        CostTimeDesc(5);

        private final int val;

        SortType(int value) {
            val = value;
        }

        /**
         * 获取定义枚举的值
         *
         * @return value
         */
        public int getValue() {
            return val;
        }

        /**
         * Returns the number rather than the constant's name, so PriceAsc prints or concatenates
         * as "2".
         */
        @Override
        public String toString() {
            return String.valueOf(val);
        }
    }
}
