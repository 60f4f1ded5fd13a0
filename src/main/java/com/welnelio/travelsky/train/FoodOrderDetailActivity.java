/*
 * Shows the details of one meal booking, which come from the launching intent, then asks a remote
 * server for the booking's status and lets the user cancel it. Each background task first logs in.
 * Login stores a session key and a customer id in fields, and the task then sends a second request
 * whose payload is encrypted with that key and whose custId comes from that id, so login must
 * finish before either booking request is encoded. Both requests share one parameter map, which
 * holds a command and a signed JSON envelope; the map is turned into a query string and posted
 * through a shared static HTTP client. The status code that the detail request returns sets the
 * status text and decides whether the cancel button is visible.
 */
package com.welnelio.travelsky.train;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.base64.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the UI thread and the two background tasks; the network
 * methods write askKey, askId and bookState, and later steps read them.
 */
public class FoodOrderDetailActivity extends BaseActivity {
	private TextView Name,Time,CustName,CustTel,orderState,Renshu;
	private  String  name ,time ,custName,custTel,renshu;
	private Button orderCancelButton ;
	
	/**
	 * Session key from the login reply, used as the DES key for every later booking payload; it
	 * stays null until login() succeeds.
	 */
	private	String	askKey	=null;	
	private String bookState = null;
	/**
	 * Customer id from the login reply; -1 means no login result yet, and encodeValue(String,
	 * String) waits on that value.
	 */
	private  int			askId	=-1;
	protected final String TAG = "ts";
	/**
	 * Holds only the keys cmd and value; each encodeValue call overwrites both, so the map always
	 * describes the most recent request.
	 */
	private	HashMap<String, String>	parameter_map	=	new HashMap<String,	String>();
	String code = null;
	private String bookId;
	getOrderStateTask getOrdderState;
	cancerOrderTask cancerOrdderTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_oder_detail);
		initTopBar();
		initTitleText("订餐订单详情");
		// initData must run before initView because it reads the intent extras and also looks up
		// the views that initView fills.
		initData();
		initView();
		refreshOrderState();
		
	}
	/**
	 * Pauses the calling thread for 800 ms and then starts the status lookup; the result arrives
	 * later in onPostExecute.
	 */
	private void refreshOrderState() {
		try {
			Thread.sleep(800);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		getOrdderState = new getOrderStateTask();
		getOrdderState.execute();
		
	}
	/**
	 * Only non-null extras are written, so a missing extra leaves that view with the layout's
	 * default text.
	 */
	private void initView() {
		if(name != null)
		Name.setText(name);
		if(time != null)
		Time.setText(time);
		if(renshu != null)
		Renshu.setText(renshu);
		if(custName != null)
		CustName.setText(custName);
		if(custTel != null)
		CustTel.setText(custTel);
	}
	private void initData() {
		name = getIntent().getStringExtra("name");
		time = getIntent().getStringExtra("booktime");
		renshu = getIntent().getStringExtra("renshu");
		custName = getIntent().getStringExtra("custname");
		custTel = getIntent().getStringExtra("custtel");
		// bookId is the only extra used for network calls; if it is absent, both tasks return null
		// without contacting the server.
		bookId = getIntent().getStringExtra("bookid");
		
		
		Name = (TextView)findViewById(R.id.food_name);
		Time = (TextView)findViewById(R.id.food_time);
		Renshu = (TextView)findViewById(R.id.food_renshu);
		CustName = (TextView)findViewById(R.id.food_custName);
		CustTel = (TextView)findViewById(R.id.food_custTel);
		orderState = (TextView)findViewById(R.id.food_orderState);
		orderCancelButton = (Button)findViewById(R.id.food_oderCancel);
		// Stays hidden until the status lookup reports state 0 or 5, the only states in which
		// cancelling is offered.
		orderCancelButton.setVisibility(View.GONE);
		orderCancelButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
             cancerOrdderTask = new cancerOrderTask();
             cancerOrdderTask.execute();
             // Both views are hidden as soon as the request starts; cancerOrderTask shows them
             // again only if it gets no result.
             orderCancelButton.setVisibility(View.GONE);
             orderState.setVisibility(View.GONE);
				
			}
		});
		
	}
	
	/**
	 * Logs in, waits 3 s, then fetches the booking detail. The result is the bookingStatus string,
	 * or "509" when the server reports that code, or null when bookId is null or any listed
	 * exception is thrown.
	 */
	class getOrderStateTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String value =null;
			if(bookId!=null){
				bookId = bookId.trim();
				try {
					// Must come before getOderDetail, which encrypts with the askKey and signs
					// with the askId that login sets here.
					login();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					value =  getOderDetail(bookId);
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return value;
		
		} 

		@Override
		protected void onPostExecute(String statecode) {
			super.onPostExecute(statecode);
			// A null result leaves the status view and the cancel button as they were.
			if(statecode!=null){
				if(statecode.equals("509")){
					Toast.makeText(FoodOrderDetailActivity.this, "该订单不存在", Toast.LENGTH_LONG).show();
				}else{
					// Reads the bookState field, which getOderDetail set together with the
					// returned value, so here both hold the same string.
					if(bookState.equals("5"))
						orderCancelButton.setVisibility(View.VISIBLE);
					if(bookState.equals("0"))
						orderCancelButton.setVisibility(View.VISIBLE);
						
					String orderStateText = getOrderStateText();
					if(orderStateText!=null)
					orderState.setText(orderStateText);
					else
						orderState.setText("");
				}
			}
		}
	
	}
	
	/**
	 * Runs the same login, 3 s pause and request sequence as the status task, but sends
	 * cancelBooking and returns the server's result text. It returns null when bookId is missing
	 * or any caught exception occurs.
	 */
	class cancerOrderTask extends AsyncTask<Void, Void, String> {
		

		@Override
		protected String doInBackground(Void... params) {
			if(bookId!=null){
				bookId = bookId.trim();
				try {
					login();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return cancelOder(bookId);
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		
		} 

	
		@Override
		protected void onPostExecute(String x) {
			super.onPostExecute(x);
			// A non-null result is shown as it is, whatever the server said about the cancel; only
			// null brings back the button and status view that the click handler hid.
			if(x!=null){
				Toast.makeText(FoodOrderDetailActivity.this, x, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(FoodOrderDetailActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
				orderCancelButton.setVisibility(View.VISIBLE);
				orderState.setVisibility(View.VISIBLE);
			}
		}
	
	}
	
	/**
	 * Maps the trimmed status codes 0 to 8 to their display text; any other value keeps the
	 * default failure text, so the method never returns null. For example, " 5 " trims to "5" and
	 * gives the booking-succeeded text.
	 */
	private  String getOrderStateText() {
		String status = "获取状态失败";
		bookState = bookState.trim();
		if(bookState.equals("0"))
			status = "预订中";
		if(bookState.equals("1"))
			status = "已取消";
		if(bookState.equals("2"))
			status = "已消费";
		if(bookState.equals("3"))
			status = "已过期";
		if(bookState.equals("4"))
			status = "预订失败";
		if(bookState.equals("5"))
			status = "预订成功";
		if(bookState.equals("6"))
			status = "取消中";
		if(bookState.equals("7"))
			status = "取消失败";
		if(bookState.equals("8"))
			status = "取消成功";
		return status;
	}


	/**
	 * Sends the login command and copies key and custId from the reply's result into askKey and
	 * askId; result is itself a JSON string, which is why it is parsed a second time.
	 */
	private void login() throws ClientProtocolException, IOException, JSONException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		
		encodeValue();
		StringBuffer	url	=	new StringBuffer("https://ms.service.example/HbServer/http/Server.do?");
		// HashMap order decides whether cmd or value comes first; each value is URL-encoded as
		// UTF-8 and entries are joined with &, giving for example cmd=login&value=%7B...
		Iterator<Map.Entry<String, String>> itr =	parameter_map.entrySet().iterator();
		while(itr.hasNext())
		{
				Map.Entry<String, String> param =	itr.next();
				url.append(param.getKey()).append("=")
			.append(URLEncoder.encode(param.getValue().toString(),	charSet));
				if(itr.hasNext())
				{
									url.append("&");
							}
			}
		String	urlTemp	=	url.toString();
		URI url2	=	java.net.URI.create(urlTemp);
		
		postMethod = new HttpPost(url2);
		BasicHeader header =	new	BasicHeader("Connection",	"Keep-Alive");
		
		postMethod.addHeader(header);
		// The parameters travel in the query string; the POST carries no body.
		HttpResponse response =	getHttpClient().execute(postMethod);
		String str =	entityToString(response.getEntity());
		
		JSONObject js = new JSONObject(str);
		String result = js.getString("result");
		JSONObject hqf = new JSONObject(result);
		// optString and optInt return "" and 0 when a field is missing, so a reply without custId
		// leaves askId at 0 rather than -1.
		askKey = hqf.optString("key");
		askId = hqf.optInt("custId");
		
	}
	
	
	/**
	 * Builds the URL and posts it the same way login does, using the bookingDetail command and the
	 * booking id encrypted under the session key.
	 */
	private String getOderDetail(String bookId) throws ClientProtocolException, IOException, JSONException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		encodeValue( "bookingDetail",bookId );

		StringBuffer	url	=	new StringBuffer("https://ms.service.example/HbServer/http/Server.do?");
		Iterator<Map.Entry<String, String>> itr =	parameter_map.entrySet().iterator();
		while(itr.hasNext())
		{
				Map.Entry<String, String> param =	itr.next();
				url.append(param.getKey()).append("=")
			.append(URLEncoder.encode(param.getValue().toString(),	charSet));
				if(itr.hasNext())
				{
									url.append("&");
							}
			}
		String	urlTemp	=	url.toString();
		URI url2	=	java.net.URI.create(urlTemp);
		
		postMethod = new HttpPost(url2);
		BasicHeader header =	new	BasicHeader("Connection",	"Keep-Alive");
		
		postMethod.addHeader(header);
		HttpResponse response =	getHttpClient().execute(postMethod);
		String str =	entityToString(response.getEntity());
		

		JSONObject js = new JSONObject(str);
		// optInt gives 0 when code is absent, so only an explicit 509 skips reading result; every
		// other reply must contain a result string that holds JSON.
		int code = js.optInt("code");
		String s ;
		if(code == 509){
		   s = String.valueOf(code);
		}else{
			String result = js.getString("result");	
			JSONObject hqf = new JSONObject(result);
			// Stored in the field as well as returned, because onPostExecute and getOrderStateText
			// read the field.
			bookState = hqf.optString("bookingStatus");
			 s=bookState;
		}
		  
		return s;
	}
	
	
	
	/**
	 * Returns the reply's result field without parsing it; getString throws JSONException when the
	 * field is missing, and the task turns that into null.
	 */
	private String cancelOder(String bookId) throws ClientProtocolException, IOException, JSONException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		encodeValue( "cancelBooking",bookId );

		StringBuffer	url	=	new StringBuffer("https://ms.service.example/HbServer/http/Server.do?");
		Iterator<Map.Entry<String, String>> itr =	parameter_map.entrySet().iterator();
		while(itr.hasNext())
		{
				Map.Entry<String, String> param =	itr.next();
				url.append(param.getKey()).append("=")
			.append(URLEncoder.encode(param.getValue().toString(),	charSet));
				if(itr.hasNext())
				{
									url.append("&");
							}
			}
		String	urlTemp	=	url.toString();
		URI url2	=	java.net.URI.create(urlTemp);
		
		postMethod = new HttpPost(url2);
		BasicHeader header =	new	BasicHeader("Connection",	"Keep-Alive");
		
		postMethod.addHeader(header);
		HttpResponse response =	getHttpClient().execute(postMethod);
		String str =	entityToString(response.getEntity());
		

		JSONObject js = new JSONObject(str);
		return js.getString("result");
	}
	
	
	
	/**
	 * Wraps the id as a numeric JSON field, so the id must parse as a long; for example "1024"
	 * becomes {"bookingId":1024}.
	 */
	private	String buildBookIdJasonParam(String bookid) throws JSONException
	{
			JSONObject	jsonObj	=	new	JSONObject();
			jsonObj.put("bookingId",Long.valueOf(bookid));
			return	jsonObj.toString().trim();
	}
	
	
	/**
	 * Builds the fixed login payload with type 1, the account and the password; encodeValue()
	 * encrypts it before sending.
	 */
	private String buildLoginJasonParam() throws JSONException {
		JSONObject	jsonObj	=	new	JSONObject();
		jsonObj.put("type", 1);
		jsonObj.put("account", "13000000000");
		jsonObj.put("password","PASSWORD_PLACEHOLDER");
		return	jsonObj.toString().trim();
	}



private static final String charSet =	"UTF-8";

/**
 * Builds the signed envelope for a booking command. The bookingId JSON is DES-encrypted with
 * askKey and Base64-encoded into data, and hashcode is the MD5 of askId, the client fields,
 * timestamp, data and a fixed suffix. With askId 42 and timestamp 1000, the hashed text starts
 * with "4212.1.04023hb1000".
 */
private void encodeValue(String cmd, String bookId) throws InvalidKeyException,
		NoSuchAlgorithmException, NoSuchPaddingException,
		IllegalBlockSizeException, BadPaddingException,
		UnsupportedEncodingException, JSONException {
	
	String value =	buildBookIdJasonParam(bookId);		
	long timestamp	=	System.currentTimeMillis();
		
	JSONObject	js	=	new JSONObject();
	parameter_map.put("cmd", cmd);

	js.put("osType", 1);
	js.put("version", "2.1.0");
	js.put("versionCode", 4023);
	js.put("channel", "hb");
	js.put("timestamp", timestamp); 
	// Give a pending login a little time to deliver the custId
	if(askId != -1)
		js.put("custId", askId);
	else{
		   // Waits 1.5 s, then 2 s more, checking askId again after each pause; if it is still -1,
		   // custId is left out of the envelope.
		   try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			    if(askId != -1)
				   js.put("custId", askId);
			    else {
			    	try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					   if(askId != -1)
						   js.put("custId", askId);
			    }
		   }
	// The hash below still starts with String.valueOf(askId), so an unset id adds "-1" even when
	// custId was left out.
	String data =	Base64.encode(DESUtil.encrypt(Util.NUllToString(value), askKey));	
	js.put("data", data);
	js.put("hashcode",	MD5.md5(String.valueOf(askId)+"1"+"2.1.0"+
	"4023"+"hb"+String.valueOf(timestamp)+	data	+	"HASH_SALT_PLACEHOLDER"));
	
	parameter_map.put("value", js.toString());
}


/**
 * Builds the login envelope. Unlike the booking version, it encrypts with a fixed key instead of
 * askKey and sends custId -1, and its hash text leaves out the id, starting directly with the
 * osType, version, versionCode and channel values.
 */
private void encodeValue() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, JSONException {
	String cmd = "login";
	String value =	buildLoginJasonParam();		
	long timestamp	=	System.currentTimeMillis();
	
	JSONObject	js	=	new JSONObject();
	parameter_map.put("cmd", cmd);

	js.put("osType", 1);
	js.put("version", "2.1.0");
	js.put("versionCode", 4023);
	js.put("channel", "hb");
	js.put("timestamp", timestamp);
	js.put("custId", -1);
	String data =	Base64.encode(DESUtil.encrypt(Util.NUllToString(value), "DES_KEY_PLACEHOLDER"));	
	js.put("data", data);
	js.put("hashcode",	MD5.md5("12.1.04023hb"+String.valueOf(timestamp)+data+"HASH_SALT_PLACEHOLDER"));
	parameter_map.put("value", js.toString());
}

	
/**
 * Decodes the whole response body as UTF-8, whatever charset the response declares.
 */
protected String entityToString(HttpEntity entity) throws IOException
	 {
		 	return new String(EntityUtils.toByteArray(entity),charSet);
	 }	
	

	

	/**
	 * Replaced by each request, so it only ever holds the latest post.
	 */
	HttpPost postMethod;
	
	
/**
 * With these values the total limit of 10 is the one that applies, because the per-route limit of
 * 15000 is far higher.
 */
private static final int DEFAULT_MAX_CONNECTIONS =10;	
/**
 * Used as both the connect timeout and the read timeout.
 */
private	static	final	int	DEFAULT_SOCKET_TIMEOUT	=	15	*	1000; //milliseconds
private	static	final	int	DEFAULT_HOST_CONNECTIONS	=	15000;

	
	/**
	 * Static, so one client and its connection pool serve every instance of this activity; it is
	 * built on first use and then reused.
	 */
	private	static	HttpClient	httpClient	=	null;	
	//Base connection	variable.
	private	static	HttpParams	httpParams	=	new	BasicHttpParams();
	
	
	/**
		 * Create the singleton HttpClient	object.
		 */
		protected synchronized	HttpClient getHttpClient()
		{
			// The client reads httpParams when it is constructed, so every setting below must be
			// applied before the DefaultHttpClient is created.
			if(httpClient ==	null)
			{
				// Waits up to 1000 ms for a pooled connection before giving up.
				ConnManagerParams.setTimeout(httpParams,	1000);
				//Socket (can be	modified via	the SocketFactory)
				HttpConnectionParams.setConnectionTimeout(httpParams,	DEFAULT_SOCKET_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParams,	DEFAULT_SOCKET_TIMEOUT	);
				//Connection
				ConnManagerParams.setMaxConnectionsPerRoute(
				httpParams,	new ConnPerRouteBean(DEFAULT_HOST_CONNECTIONS));
				//Obtain additional connections
				ConnManagerParams.setMaxTotalConnections(
				httpParams,	DEFAULT_MAX_CONNECTIONS);
				//Protocol	settings
				HttpProtocolParams.setUseExpectContinue(httpParams,	true);
				HttpProtocolParams.setVersion(httpParams,	HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(httpParams,	charSet);
				HttpConnectionParams.setTcpNoDelay(httpParams,	true);
				
				SchemeRegistry schemeRegistry	=	new	SchemeRegistry();
				schemeRegistry.register(new	Scheme("http",	
				PlainSocketFactory.getSocketFactory(),	80));
				// HTTPS uses the library's default SSL socket factory on port 443.
				schemeRegistry.register(new	Scheme("https",	
				SSLSocketFactory.getSocketFactory(),	443));
				//Generate the httpClient
				ClientConnectionManager	manager	=	new	ThreadSafeClientConnManager(httpParams,
				schemeRegistry);
				httpClient	=	new	DefaultHttpClient(manager,	httpParams);
			}
			return httpClient;
		}
}
