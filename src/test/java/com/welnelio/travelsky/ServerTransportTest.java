/*
 * Checks the shared request transport end to end: a signed header from TrainAccessor.getHeader and
 * a DES-encrypted JSON body are posted with MyHttpHelper to the feedback URL on the local server.
 * post() encrypts with a chosen key and decrypts the reply with the fixed key. It falls back to
 * plain JSON when decryption yields null, so refusals the server does not encrypt can still be
 * read.
 */
package com.welnelio.travelsky;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The common transport: signed header and DES body posted by the app's own code to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerTransportTest {
	/**
	 * This is the key both sides share. post() always decrypts replies with it, whatever key
	 * encrypted the request.
	 */
	private static final String KEY = "DES_KEY_PLACEHOLDER";

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	private static JSONObject post(String header, String message, String key) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("header", header);
		params.put("body", EncryptUtil.desEncryptNew(
				new JSONObject().put("message", message).put("telphone", "13800000000").toString(), key));
		String reply = MyHttpHelper.doRequestForStringUTF8(null,
				RuntimeEnvironment.getApplication().getString(R.string.new_user_feedback_url), 0, params);
		// A null result means the reply was not readable with KEY. In that case the raw reply is
		// parsed as plain JSON.
		String plain = EncryptUtil.desDecryptNew(reply, KEY);
		return new JSONObject(plain != null ? plain : reply);
	}

	@Test
	public void desBodyRoundTrip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String header = TrainAccessor.getHeader(context);
		assertEquals("0", post(header, "航班延误，请尽快处理", KEY).getString("code"));
		// the server read the body: an empty message is turned down, in the same cipher
		JSONObject empty = post(header, "  ", KEY);
		assertEquals("1", empty.getString("code"));
		assertEquals("留言内容不能为空", empty.getString("msg"));
	}

	@Test
	public void refusesBadSignatureOrUnknownKey() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		JSONObject header = new JSONObject(TrainAccessor.getHeader(context));
		// The header is serialised before it is changed, so signed keeps the original valid
		// signature for the unknown-key case.
		String signed = header.toString();
		// Changing the timestamp after signing makes the signature no longer match the header, and
		// the server answers "-1".
		header.put("timestamp", "20000101000000000");
		assertEquals("-1", post(header.toString(), "航班延误", KEY).getString("code"));
		// The header is valid here, but the body is encrypted with a key the server does not hold,
		// which also gets "-1".
		JSONObject unknownKey = post(signed, "航班延误", "OTHERKEY");
		assertEquals("-1", unknownKey.getString("code"));
	}
}
