// Stand-in for the TianYi account SDK's page callback (cn.com.chinatelecom.account.lib.ct.CtListener).
package cn.com.chinatelecom.account.lib.ct;

import org.json.JSONObject;

public interface CtListener {
	void callBack(JSONObject json);
}
