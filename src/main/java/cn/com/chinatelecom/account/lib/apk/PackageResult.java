/*
 * Parses a package reply into a two-level list. Each top-level entry becomes a PackageList that
 * holds PackageBean entries read from its own nested "items" array. Scalar fields use the opt
 * getters, which give 0 or an empty string for missing keys.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageResult implements Serializable{
    public int result;
    public String msg;
    public String paraFieldResult;
    public int serviceResultCode;
    public int totalBalanceAvailable;

    public List items = new ArrayList();

    public void parse(JSONObject json) {
        try {

            result = json.optInt("result");
            msg = json.optString("msg");
            paraFieldResult = json.optString("paraFieldResult");
            serviceResultCode = json.optInt("serviceResultCode");
            totalBalanceAvailable = json.optInt("totalBalanceAvailable");
            // optJSONArray returns null when the key is missing or is not an array. The length
            // call then throws, and the catch below absorbs it, leaving items empty.
            JSONArray itemsarr = json.optJSONArray("items");
            for (int i = 0, len = itemsarr.length(); i < len; i++) {
                // getJSONObject throws if an entry is not an object. Parsing then stops, and a
                // PackageList still being filled is dropped, because it is added only after its
                // inner loop ends.
                JSONObject itemobj = itemsarr.getJSONObject(i);
                PackageList pkgobj = new PackageList();
                pkgobj.beginDate = itemobj.optString("beginDate");
                pkgobj.endDate = itemobj.optString("endDate");
                pkgobj.productOFFName = itemobj.optString("productOFFName");
                // The inner array uses the same key, "items", as the outer one but is read from
                // inside each entry.
                JSONArray packagearr = itemobj.optJSONArray("items");
                for (int j = 0, length = packagearr.length(); j < length; j++) {
                    JSONObject packagejson = packagearr.getJSONObject(j);
                    PackageBean packagebean = new PackageBean();
                    packagebean.balanceAmount = packagejson.optInt("balanceAmount");
                    packagebean.beginTime = packagejson.optString("beginTime");
                    packagebean.endTime = packagejson.optString("endTime");
                    packagebean.ownerID = packagejson.optLong("ownerID");
                    packagebean.ownerType = packagejson.optString("ownerType");
                    packagebean.ratableAmount = packagejson.optInt("ratableAmount");
                    packagebean.ratableResourceID = packagejson.optLong("ratableResourceID");
                    packagebean.ratableResourcename = packagejson.optString("ratableResourcename");
                    packagebean.unitTypeId = packagejson.optInt("unitTypeId");
                    packagebean.nameType = packagejson.optString("nameType");
                    pkgobj.items.add(packagebean);
                }
                items.add(pkgobj);
            }

        } catch (Exception e1) {
        	// Errors are printed and not rethrown, so fields and lists filled before the failure
        	// are kept.
        	e1.printStackTrace();
        }
    }

}
