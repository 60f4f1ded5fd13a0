package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's endpoints of the app's common part: the ad lists (http.CommonAccessor), the
 * update checks (update.UpdateAccessor, shareModule.comm.CheckUpdate), user feedback
 * (UserFeedbackActivity), the points rules page (UserEditActivity) and the red-envelope share
 * links (HongBaoHelper, PointsAccessor.getShareUrl, BaseActivity.requestTheShareUrl).
 * Data: ads.json (the ads of each ad slot), version.json.
 */
final class CommonApi {
	/** what users sent while the server runs */
	static final List<JsonObject> FEEDBACK = new ArrayList<JsonObject>();
	static final List<JsonObject> SHARES = new ArrayList<JsonObject>();

	static void register() {
		on("/sl/ws/ad/list", r -> {
			String slot = r.param("adId");
			if (slot == null || slot.isEmpty()) {
				return fail("1", "缺少广告位");
			}
			JsonElement ads = data("ads.json").getAsJsonObject().get(slot);
			JsonObject o = ok("成功");
			o.add("context", ads == null ? new JsonArray() : ads);
			return o;
		});
		// update.UpdateAccessor: NetHttpHead fields, `version` the installed one
		on("/sl/ws/version/check", r -> {
			JsonObject v = data("version.json").getAsJsonObject();
			String mine = r.param("version");
			if (mine == null || mine.isEmpty()) {
				return fail("1", "缺少版本号");
			}
			JsonObject o = ok("成功");
			o.addProperty("hasUpdate", compare(mine, v.get("version").getAsString()) < 0 ? 1 : 0);
			o.addProperty("mustbe", compare(mine, v.get("minVersion").getAsString()) < 0 ? 1 : 0);
			o.add("version", v.get("version"));
			o.add("description", v.get("description"));
			o.add("downloadUrl", v.get("downloadUrl"));
			return o;
		});
		// shareModule.comm.CheckUpdate: the client compares the versions itself
		on("/ssp/upgrade.do", "method", "updateSoftVersion", r -> {
			JsonObject v = data("version.json").getAsJsonObject();
			String mine = r.param("currentversion");
			JsonObject o = new JsonObject();
			o.add("version", v.get("version"));
			o.add("path", v.get("downloadUrl"));
			o.add("desc", v.get("description"));
			o.addProperty("isoptional", mine != null && compare(mine, v.get("minVersion").getAsString()) < 0 ? "0" : "1");
			return o;
		});
		on("/ws/user/feedback", r -> {
			r.header();
			JsonObject b = r.body();
			String message = b.has("message") ? b.get("message").getAsString().trim() : "";
			if (message.isEmpty()) {
				return fail("1", "留言内容不能为空");
			}
			synchronized (FEEDBACK) {
				b.addProperty("id", FEEDBACK.size() + 1);
				FEEDBACK.add(b);
				JsonObject o = ok("提交成功");
				o.add("id", b.get("id"));
				return o;
			}
		});
		// the link of a user's red envelope (BaseActivity.requestTheShareUrl), sent as text
		on("/sl/wx/hongbao", r -> "http://share.example:8118/sl/wx/hongbao/page?id="
				+ URLEncoder.encode(r.param("id") == null ? "" : r.param("id"), "UTF-8"));
		// PointsAccessor.getShareUrl: a red envelope for a registration or an order
		on("/ws/user/coupon/share/url", r -> {
			r.header();
			JsonObject b = r.body();
			String action = b.has("action") ? b.get("action").getAsString() : "";
			String orderNo = b.has("orderNo") ? b.get("orderNo").getAsString().trim() : "";
			if (!action.equals("register") && !action.equals("order")) {
				return fail("1", "不支持的分享");
			}
			if (action.equals("order") && orderNo.isEmpty()) {
				return fail("2", "缺少订单号");
			}
			JsonObject o = ok("成功");
			o.addProperty("url", "http://share.example:8118/sl/wx/hongbao/page?action=" + action + "&orderNo="
					+ URLEncoder.encode(orderNo, "UTF-8"));
			return o;
		});
		// HongBaoHelper.hongbaoShareCallBack: the share was made
		on("/ws/user/coupon/share/callback", r -> {
			r.header();
			JsonObject b = r.body();
			synchronized (SHARES) {
				SHARES.add(b);
			}
			return ok("成功");
		});
		// the points rules page (passport.UserEditActivity, R.string.points_rule_url)
		on("/credit.html", r -> "<html><body><h3>积分使用规则</h3><p>积分可在积分商城兑换优惠券。</p></body></html>");
		on("/sl/wx/hongbao/page", r -> "<html><body><h3>114商旅红包</h3><p>"
				+ (r.param("action") != null ? r.param("action") + " " + r.param("orderNo") : "id " + r.param("id"))
				+ "</p></body></html>");
	}

	/** compares dotted version names part by part as numbers: "2.10" is after "2.9" */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int num(String s) {
		String digits = s.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
