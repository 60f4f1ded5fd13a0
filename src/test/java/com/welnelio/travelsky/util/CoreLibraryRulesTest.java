/*
 * Checks the shared library rules the app's network and date code relies on: EncryptUtil's DES
 * round trip, the signed header from TrainAccessor, DateUtil day arithmetic and ChineseCalendarGB
 * holidays. It also runs MyHttpHelper and the RequestQueue against a local HttpServer. That test
 * runs a real server thread and drives the Robolectric main looper by hand so queued callbacks get
 * to run.
 */
package com.welnelio.travelsky.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welnelio.calendar.util.ChineseCalendarGB;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.train.http.TrainAccessor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the shared library that the accessors and screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreLibraryRulesTest {
	private static final String KEY = "DES_KEY_PLACEHOLDER";

	@Test
	public void desBodyIsBase64OfDesAndComesBack() throws Exception {
		String body = "{\"uuid\":\"1\",\"content\":\"航班 CA1234\"}";
		String sent = EncryptUtil.desEncryptNew(body, KEY);
		// The sent text is Base64 of DES output, whose length is a multiple of the 8-byte block.
		// Decrypting with the same key restores the body.
		assertEquals(0, Base64.getDecoder().decode(sent).length % 8);
		assertEquals(body, EncryptUtil.desDecryptNew(sent, KEY));
		// DES keys on the first 8 bytes of the key text: the server must do the same
		assertEquals(sent, EncryptUtil.desEncryptNew(body, KEY.substring(0, 8)));
		// A different key gives back some other text instead of the body, and a null input gives
		// null.
		assertNotEquals(body, EncryptUtil.desDecryptNew(sent, "YOUR_DES_KEY"));
		assertEquals(null, EncryptUtil.desDecryptNew(null, KEY));
	}

	@Test
	public void headerIsSignedWithReversedMd5OfReversedClientInfo() throws Exception {
		JSONObject h = new JSONObject(TrainAccessor.getHeader(RuntimeEnvironment.getApplication()));
		assertEquals("welnelio", h.getString("channel"));
		// The timestamp is expected to be 17 characters long.
		assertEquals(17, h.getString("timestamp").length());
		// a value the header leaves out (no device id here) is signed as "null"
		String info = "SIGN_SALT_PLACEHOLDER" + h.getString("channel") + h.getString("timestamp")
				+ h.getString("product") + "@" + h.optString("version", "null") + "|" + h.optString("esn", "null");
		// secretKey is rebuilt here in steps: the info string is reversed and hashed with MD5 over
		// its UTF-8 bytes. The hash is written as 32 lowercase hex digits, and that hex is
		// reversed again. b & 0xff keeps bytes above 127 from printing as negative numbers.
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(new StringBuilder(info).reverse().toString().getBytes("UTF-8"))) {
			md5.append(String.format("%02x", b & 0xff));
		}
		assertEquals(md5.reverse().toString(), h.getString("secretKey"));
	}

	@Test
	public void dayRules() throws Exception {
		// compareToDay compares days only, so a time later on the same day still counts. It is
		// true when the first day is not after the second, and false for an empty first date.
		assertTrue(DateUtil.compareToDay("2024-03-01", "2024-03-01 23:59"));
		assertFalse(DateUtil.compareToDay("2024-03-02", "2024-03-01"));
		// a passenger born 2012-03-02 is 12 (an adult fare) from 2024-03-02 on, not the day before
		assertFalse(DateUtil.compareToDay(DateUtil.addYear("2012-03-02", 12), "2024-03-01"));
		assertTrue(DateUtil.compareToDay(DateUtil.addYear("2012-03-02", 12), "2024-03-02"));
		// 2024 is a leap year, so 2024-02-28 to 2024-03-01 is two days, and 2024-02-29 plus one
		// day is 2024-03-01.
		assertEquals(2, DateUtil.getMargin("2024-03-01", "2024-02-28"));
		assertEquals("2024-03-01", DateUtil.addDay("2024-02-29", 1));
		assertEquals("周五", DateUtil.getWeek(DateUtil.convertStringToDate("2024-03-01")));
		// On one clock face 01:10 and 23:40 are 1350 minutes apart, and 1440 minus 1350 gives 90,
		// the gap when 01:10 falls on the next day.
		assertEquals(90, DateUtil.getShortTimeDif("01:10", "23:40"));
		assertThrows(ParseException.class, () -> DateUtil.convertStringToDate("yyyy-MM-dd", "no date"));
		assertFalse(DateUtil.compareToDay("", "2024-03-01"));
		// the date picker's holiday line: lunar holidays first, then solar festivals
		ChineseCalendarGB holidays = new ChineseCalendarGB();
		assertEquals("春节", holidays.getLunarHoliday(day(2024, 2, 10)));
		assertEquals("除夕", holidays.getLunarHoliday(day(2024, 2, 9)));
		assertEquals("中秋", holidays.getLunarHoliday(day(2024, 9, 17)));
		assertEquals("", holidays.getLunarHoliday(day(2024, 10, 1)));
		assertEquals("国庆节", holidays.getCalendarFestival(day(2024, 10, 1)));
	}

	public static class Callbacks {
		/**
		 * onOk stores the response object the request carries, so the test can see what the server
		 * echoed; onFail stores only the word.
		 */
		final List<String> calls = new ArrayList<String>();

		public void onOk(StringRequest request) {
			calls.add("ok " + request.getResponseObject());
		}

		public void onFail(StringRequest request) {
			calls.add("fail");
		}
	}

	/**
	 * Months are passed 1-based and turned into Calendar's 0-based month. The time is set to
	 * 12:00:00, and milliseconds keep their value from the current time.
	 */
	private static Calendar day(int year, int month, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, dayOfMonth, 12, 0, 0);
		return c;
	}

	@Test
	public void flagZeroPostsAFormFlagOneSendsAQueryAndQueuedRequestsCallBack() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress. The handler
		// echoes the method plus the decoded query, or the body when there is no query, and
		// answers 404 for /missing.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int c; (c = in.read()) >= 0;) body.write(c);
			String q = exchange.getRequestURI().getRawQuery();
			String reply = exchange.getRequestMethod() + " " + URLDecoder.decode(
					q != null ? q : body.toString("UTF-8"), "UTF-8");
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/x";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("body", "中文 a+b");
			// Flag 0 sends params as a POST form and flag 1 as a GET query. In both, the Chinese
			// text, space and plus decode back to the original. A 404 gives an empty string.
			assertEquals("POST body=中文 a+b", MyHttpHelper.doRequestForStringUTF8(null, url, 0, params));
			assertEquals("GET body=中文 a+b", MyHttpHelper.doRequestForStringUTF8(null, url, 1, params));
			assertEquals("", MyHttpHelper.doRequestForString(null, url.replace("/x", "/missing"), 0, params));
			// the queued requests post their form and call back by method name on the main thread
			Callbacks target = new Callbacks();
			// One queued request per path: /x is expected to reach onOk and /missing onFail.
			for (String path : new String[] { "/x", "/missing" }) {
				StringRequest sr = new StringRequest();
				sr.setRequestParams(new HttpRequestParams().param("body", "中文"));
				sr.Post(url.replace("/x", path));
				sr.onSuccess(target, "onOk");
				sr.onError(target, "onFail");
				RequestQueue.instance().push(sr);
			}
			// Polls up to 200 times at 50 ms, ten seconds in all, idling the main looper each time
			// so posted callbacks run. It stops once both callbacks have arrived.
			for (int i = 0; i < 200 && target.calls.size() < 2; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(target.calls.contains("ok POST body=中文"));
			assertTrue(target.calls.contains("fail"));
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}
}
