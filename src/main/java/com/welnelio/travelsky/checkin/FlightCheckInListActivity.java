/*
 * Runs the flight check-in screen, which shows three lists: airlines fetched from the check-in
 * service, the caller's not-yet-checked-in tickets from the intent extra, and, for logged-in
 * users, a history tab. onCreate splits the intent tickets with CheckTickets, then starts
 * AsyncFlightTask to load airlines and UpdateNumbersTask to refresh a stored number list. The
 * pending-ticket list appears only after the airline list has loaded. Tapping a pending ticket
 * runs CheckAbleTask, which sends the ticket to checkWeb, to checkWap, or to a type-selection
 * screen whose answer comes back through onActivityResult. The tasks and dialogs share mutable
 * fields: mItemCheck holds the last tapped ticket, pd holds the current loading dialog, and
 * adapter is set once airlines arrive and is read by the click handlers.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.Airline;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.model.FlightCheckInItem;
import com.welnelio.travelsky.model.FlightPage;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ConfigureUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.UtiNavigationBar;
import com.welnelio.travelsky.view.InputDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the custom list's item-click callback itself, so taps on the airline list arrive in
 * onItemClick below.
 */
public class FlightCheckInListActivity extends BaseActivity implements LinearLayoutForListView.OnItemClickListener
{
    /**
     * Airline list; receives AirportComAdapter once AsyncFlightTask succeeds.
     */
    private LinearLayoutForListView flightList;
    /**
     * Pending-ticket list; its adapter is built from mTicketOrderList in
     * AsyncFlightTask.onPostExecute.
     */
    private LinearLayoutForListView orderList;
    /**
     * Wraps the pending-ticket list; stays hidden unless airlines loaded and at least one pending
     * ticket exists.
     */
    private View orderLayout;
    // 数量
    private int rowCount = 0;
    /**
     * Kept so onDestroy can cancel the airline download if it is still running.
     */
    private AsyncFlightTask mAsyncFlightTask;
    /**
     * Cleared at the start of each airline download; the adapter is built from the downloaded
     * page's own result list, not from this one.
     */
    private List<Airline> items = new ArrayList<Airline>();
    /**
     * Null until AsyncFlightTask.onPostExecute gets a non-empty result; onItemClick, checkWap and
     * checkinByCompany read it.
     */
    private AirportComAdapter adapter;
    /**
     * One field shared by AsyncFlightTask, CheckAbleTask and GetHistoryTask; each onPreExecute
     * overwrites it, so only the latest loading dialog is reachable for dismissal.
     */
    private DialogLoading pd;
    private UtiNavigationBar mNavBar;

    private View mTabList, mTabHistory, mListLay;
    private ImageView mTabListImg, mTabHistoryImg;
    /**
     * Tickets passed in by the caller; null when the extra is absent.
     */
    private ArrayList<CheckInMsgInfo> mTicketList;
    /**
     * Tickets whose isCheckIn is "0"; the same list backs OrderListAdapter, so click positions
     * index it directly.
     */
    private ArrayList<CheckInMsgInfo> mTicketOrderList = new ArrayList<CheckInMsgInfo>();
    /**
     * Request code for FlightCheckInSelectTypeActivity, matched in onActivityResult.
     */
    private int SELECT_TYPE_RETURN = 10001;
    /**
     * Last tapped ticket. CheckAbleTask, checkWap and checkWeb read it after an async step or a
     * dialog, so a second tap in between changes which ticket they act on.
     */
    private CheckInMsgInfo mItemCheck;
    /**
     * Checked-in tickets from the intent, with server history appended later by GetHistoryTask.
     */
    private ArrayList<CheckInMsgInfo> mTicketHistoryList = new ArrayList<CheckInMsgInfo>();
    /**
     * Stays null until history has rows; the history tab uses null to decide whether to fetch
     * again.
     */
    private HistoryListAdapter mHistoryAdapter;
    private ListView mHistoryList;
    /**
     * Set the first time the check-in notice is shown, so the notice appears at most once per
     * activity instance.
     */
    private DialogRemind noticeDlg;
    private boolean mBHistory = false;

    /**
     * Wires the optional top-bar buttons; each is skipped when the layout lacks it, and any
     * exception is only logged so setup continues.
     */
    private void initTitle()
    {
        try
        {
            View bt_home = findViewById(R.id.topbar_img_home);
            if (bt_home != null)
            {
                bt_home.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Home opens the main screen and closes this one, unlike help, which
                        // leaves this activity on the stack.
                        startSingleActivity(new Intent(mContext, UIMainNew.class));
                        finish();
                    }
                });
            }
            View bt_help = findViewById(R.id.topbar_img_help);
            if (bt_help != null)
            {
                bt_help.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        startSingleActivity(new Intent(FlightCheckInListActivity.this, FlightCheckInHelpActivity.class));
                    }
                });
            }
            View img_back = findViewById(R.id.topbar_img_back);
            if (img_back != null)
            {
                img_back.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        onBackPressed();
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d("ERROR", "BaseActivity_initTopBar() " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flight_checkin_list);
        initTitle();

        mNavBar = new UtiNavigationBar(this);
        mNavBar.initBottomNavigation(UtiNavigationBar.BOTTOM_NAV_TYPE_FLIGHT);
        mNavBar.initTab(UtiNavigationBar.TAB_NAV_TYPE_CHECKIN);

        // Without a network only a non-cancelable dialog is shown and none of the lists or tasks
        // are set up; its OK button finishes the activity.
        if (!isNetworkAvailable())
        {
            new DialogRemind.Builder(this).setCancelable(false).setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork).setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    finish();
                }
            }).show();
        }
        else
        {
            // Unchecked cast of the serialized extra; a missing extra leaves null, which
            // CheckTickets tolerates.
            mTicketList = (ArrayList<CheckInMsgInfo>) getIntent().getSerializableExtra("FLIGHT_ORDER_LIST");
            // Must run before AsyncFlightTask finishes, because its onPostExecute decides
            // visibility and builds the order adapter from mTicketOrderList.
            CheckTickets();
            mTabList = findViewById(R.id.checkin_list_tab_list);
            mTabListImg = (ImageView) findViewById(R.id.checkin_list_tab_list_img);
            mTabHistory = findViewById(R.id.checkin_list_tab_history);
            mTabHistoryImg = (ImageView) findViewById(R.id.checkin_list_tab_history_img);

            orderLayout = findViewById(R.id.order_layout);
            // Hidden up front; AsyncFlightTask.onPostExecute reveals it only when airlines loaded
            // and pending tickets exist.
            orderLayout.setVisibility(View.GONE);
            flightList = (LinearLayoutForListView) findViewById(R.id.company_list);
            flightList.setOnItemClickListener(this);
            orderList = (LinearLayoutForListView) findViewById(R.id.order_list);
            orderList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener()
            {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position)
                {
                    // Position maps straight into mTicketOrderList because that same list is the
                    // adapter's data.
                    mItemCheck = mTicketOrderList.get(position);
                    // 判断是否值机状态
                    if (mItemCheck.isCheckIn.equals("0"))
                    {
                        // Availability is checked on the server before any check-in screen opens;
                        // the routing continues in CheckAbleTask.onPostExecute.
                        new CheckAbleTask().execute();
                    }
                    else
                    {
                        // Already checked in: a non-empty imageURL selects the Wap result screen,
                        // otherwise the Web result screen; the ticket travels as a serialized
                        // extra.
                        if (!StringUtil.isEmpty(mItemCheck.imageURL))
                        {
                            Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInWapResultActivity.class);
                            intent.putExtra("CheckInMsgInfo", mItemCheck);
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInWebResultActivity.class);
                            intent.putExtra("CheckInMsgInfo", mItemCheck);
                            startActivity(intent);
                        }
                    }
                }
            });
            mAsyncFlightTask = new AsyncFlightTask();
            mAsyncFlightTask.execute();
            // Started without keeping a reference, so onDestroy does not cancel it.
            new UpdateNumbersTask().execute();
            View btnLay = findViewById(R.id.btn_lay);
            mHistoryList = (ListView) findViewById(R.id.history_list);
            mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // History rows open result screens directly; no availability check is made
                    // here.
                    mItemCheck = mTicketHistoryList.get(position);
                    if (!StringUtil.isEmpty(mItemCheck.imageURL))
                    {
                        Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInWapResultActivity.class);
                        intent.putExtra("CheckInMsgInfo", mItemCheck);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInWebResultActivity.class);
                        intent.putExtra("CheckInMsgInfo", mItemCheck);
                        // Any isHistory value other than "0" adds CancelAble=false; for "0" the
                        // extra is left out, so the result screen falls back to its own default.
                        if (!mItemCheck.isHistory.equals("0"))
                        {
                            intent.putExtra("CancelAble", false);
                        }
                        startActivity(intent);
                    }
                }
            });
            mListLay = findViewById(R.id.list_view);

            // Tabs appear only for logged-in users; for others the tab bar is hidden and history
            // is never fetched.
            if (LoginUtil.isLogin(this))
            {
                btnLay.setVisibility(View.VISIBLE);
                mTabList.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // List tab: shows the airline/order area, hides history and swaps the tab
                        // images to mark it selected.
                        mHistoryList.setVisibility(View.GONE);
                        mListLay.setVisibility(View.VISIBLE);
                        mTabListImg.setImageResource(R.drawable.ticket_search_trip_dw);
                        mTabHistoryImg.setImageResource(R.drawable.ticket_search_trip_nm);
                    }
                });
                mTabHistory.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        mHistoryList.setVisibility(View.VISIBLE);
                        mListLay.setVisibility(View.GONE);
                        mTabListImg.setImageResource(R.drawable.ticket_search_trip_nm);
                        mTabHistoryImg.setImageResource(R.drawable.ticket_search_trip_dw);
                        // History is fetched only while no adapter exists; if a fetch yields no
                        // rows the adapter stays null and the next tab tap fetches again.
                        if (mHistoryAdapter == null)
                        {
                            new GetHistoryTask().execute();
                        }
                    }
                });
            }
            else
            {
                btnLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the intent tickets by isCheckIn: "0" goes to the pending list, every other value to
     * history. For example, tickets with "0", "1", "0" give two pending and one history entry. A
     * null mTicketList leaves both lists unchanged.
     */
    private void CheckTickets()
    {
        if (mTicketList != null)
        {
            for (CheckInMsgInfo item : mTicketList)
            {
                if (item.isCheckIn.equals("0"))
                {
                    mTicketOrderList.add(item);
                }
                else
                {
                    mTicketHistoryList.add(item);
                }
            }
        }
    }

    /**
     * Only the airline download is cancelled; cancel(true) also keeps AsyncTask from calling its
     * onPostExecute, so the finished-screen UI is not touched after destruction.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mAsyncFlightTask != null && mAsyncFlightTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            mAsyncFlightTask.cancel(true);
        }
    }

    /**
     * Non-cancelable error dialog whose OK closes the activity; shown when the airline download
     * returns null or no rows.
     */
    private void showErrorDialog()
    {
        new DialogRemind.Builder(this).setCancelable(false).setTitle(R.string.alert_dialog_tip).setMessage("抱歉，请稍后再试").setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                finish();
            }
        }).show();
    }

    /**
     * True only when there is an active network and it reports itself available.
     */
    public boolean isNetworkAvailable()
    {
        boolean value = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if ((info != null) && (info.isAvailable()))
        {
            value = true;
        }
        return value;
    }

    /**
     * Airline row tap: checks the network again, then opens FlightCheckInInputActivity for the
     * tapped airline.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position)
    {
        if (!NetIOUtils.isNetworkAvailable(this))
        {
            new DialogRemind.Builder(this).setCancelable(false).setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork).setPositiveButton(R.string.alert_dialog_button_ok, null).show();
        }
        else
        {
            // Position indexes the adapter filled from the downloaded page, so it matches the
            // visible row.
            Airline dto = adapter.getItem(position);
            if (dto != null)
            {
                Intent intent = new Intent(this, FlightCheckInInputActivity.class);
                String checkinWapLink = dto.checkinWapLink;
                if (!StringUtil.isEmpty(checkinWapLink))
                {
                	// A whitespace-only link returns without opening anything.
                	if(checkinWapLink.trim().equals("")) return;
                	String url;
                	if (checkinWapLink.startsWith("http://") || checkinWapLink.startsWith("https://"))
                		url = checkinWapLink;
                	else
                	{
                		url = "http://" + checkinWapLink;
					}
					intent.putExtra("COMPANY_URL", url);
                }
                intent.putExtra("COMPANY_CODE", dto.airlineCode);
                intent.putExtra("COMPANY_NAME", dto.shortName);
                // The flight-number requirement is switched on for code "CZ" in either case; every
                // airline gets NAME_NEED.
                if (dto.airlineCode.equals("CZ") || dto.airlineCode.equals("cz"))
                {
                    intent.putExtra("FLIGHTNO_NEED", true);
                }

                intent.putExtra("NAME_NEED", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Matches the first two characters of the flight number against each loaded airline code and
     * starts FlightCheckInDetailActivity once per match. It returns silently when the adapter is
     * null or empty.
     */
    private void checkinByCompany(FlightCheckInItem flightOrder, OrderTicketItem item)
    {
        if (adapter != null)
        {
            if (adapter.isEmpty())
                return;
            else
            {
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    if (flightOrder.flightNo.substring(0, 2).equals(adapter.getItem(i).airlineCode))
                    {
                        String checkinWapLink = adapter.getItem(i).checkinWapLink;
                        
                        // A blank link for the matched airline ends the whole loop, so later
                        // matches are not tried.
                        if(checkinWapLink.trim().equals("")) return;
                    	String url;
                    	if (checkinWapLink.substring(0, 7).equals("http://"))
                    		url = checkinWapLink;
                    	else
                    	{
                    		url = "http://" + checkinWapLink;
    					}
                        Intent intent = new Intent(this, FlightCheckInDetailActivity.class);
                        intent.putExtra("CHECKIN_URL", url);
                        // Prefers the first passenger of the first ticket; without a ticket or
                        // passengers it falls back to the logged-in user's name, phone and
                        // certificate plus the order's flight number.
                        if(item!=null && item.ticketInfos.size()>0 && item.ticketInfos.get(0).mPassengerList.size()>0)
                        {
                            intent.putExtra("CHECKIN_NAME", item.ticketInfos.get(0).mPassengerList.get(0).passengername);
                            intent.putExtra("CHECKIN_PHONE", item.ticketInfos.get(0).mPassengerList.get(0).customerphone);
                            intent.putExtra("CHECKIN_CARD", item.ticketInfos.get(0).mPassengerList.get(0).cardcode);
                            intent.putExtra("CHECKIN_FLIGHT", item.ticketInfos.get(0).flightNo);
                            intent.putExtra("DEP_CITY", item.ticketInfos.get(0).departure);
                        }
                        else
                        {
                            intent.putExtra("CHECKIN_NAME", LoginUtil.getUserInfo(this).realname);
                            intent.putExtra("CHECKIN_PHONE", LoginUtil.getUserInfo(this).phone);
                            intent.putExtra("CHECKIN_CARD", LoginUtil.getUserInfo(this).certificatecode);
                            intent.putExtra("CHECKIN_FLIGHT", flightOrder.flightNo);
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Saves the tapped ticket's name and phone through FlightCheckInUtil.setCheckInInfo, then
     * opens FlightCheckInDetailActivity for each airline whose code equals the flight number's
     * first two characters, e.g. flight "XY123" matches code "XY".
     */
    private void checkWap()
    {
        CheckInMsgInfo info = new CheckInMsgInfo();
        info.name = mItemCheck.name;
        info.phone = mItemCheck.phone;
        FlightCheckInUtil.setCheckInInfo(FlightCheckInListActivity.this, info);
        // Reads adapter, so it relies on AsyncFlightTask having loaded airlines; the pending list
        // is only shown after that.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            if (mItemCheck.flightNo.substring(0, 2).equals(adapter.getItem(i).airlineCode))
            {
                Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInDetailActivity.class);
                String checkinWapLink = adapter.getItem(i).checkinWapLink;
                if (!StringUtil.isEmpty(checkinWapLink))
                {
                	if(checkinWapLink.trim().equals("")) return;
                	String url;
                	if (checkinWapLink.startsWith("http://") || checkinWapLink.startsWith("https://"))
                		url = checkinWapLink;
                	else
                	{
                		url = "http://" + checkinWapLink;
					}
					intent.putExtra("CHECKIN_URL", url);
                }

                intent.putExtra("CHECKIN_NAME", mItemCheck.name);
                intent.putExtra("CHECKIN_PHONE", mItemCheck.phone);
        		intent.putExtra("CHECKIN_CARD", mItemCheck.pegCertifyCode);
        		intent.putExtra("CHECKIN_FLIGHT", mItemCheck.flightNo);
        		intent.putExtra("DEP_CITY", mItemCheck.departure);

                startActivity(intent);
            }
        }
    }

    /**
     * Asks for a phone number, pre-filled with the ticket's phone. A non-empty answer overwrites
     * mItemCheck.phone, which is the same object held in the ticket lists, before
     * FlightCheckInSelectSeatActivity opens with that ticket.
     */
    private void checkWeb()
    {
        new InputDialog.Builder(this).setDefaultText(mItemCheck.phone).setPositiveButton(new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String strText = ((InputDialog) dialog).getText();
                if (!StringUtil.isEmpty(strText))
                {
                    mItemCheck.phone = strText;
                }
                Intent intent = new Intent(FlightCheckInListActivity.this, FlightCheckInSelectSeatActivity.class);
                intent.putExtra("FlightCheckInItem", mItemCheck);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Only an OK result for SELECT_TYPE_RETURN is routed: type 1, also the default when the extra
     * is missing, goes to checkWap and type 2 to checkWeb; other values do nothing. Every result
     * is still passed to the navigation bar and to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK && requestCode == SELECT_TYPE_RETURN)
        {
            int type = data.getIntExtra("SELECT_TYPE", 1);
            if (type == 1)
                checkWap();
            else if (type == 2)
                checkWeb();
        }

        mNavBar.forActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders airline rows as a logo chosen from the code's first two characters plus the short
     * name.
     */
    private static class AirportComAdapter extends ArrayAdapter<Airline>
    {
        private LayoutInflater mInflater;
        private List<Airline> items;
        private Drawable mIcon;

        public AirportComAdapter(Context context, List<Airline> items, String mIconPath)
        {
            // The layout passed to super is not used for rows, because getView inflates its own.
            super(context, R.layout.flight_checkin_list_item1, items);
            mInflater = LayoutInflater.from(context);
            this.items = items;
            mIcon = getContext().getResources().getDrawable(R.drawable.ico_zhiji);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                ViewHolder holder;
                if (convertView == null)
                {
                    // Rows are inflated once and their child views cached in a ViewHolder tag, so
                    // recycled rows skip findViewById.
                    convertView = mInflater.inflate(R.layout.flight_checkin_list_item1, null);
                    holder = new ViewHolder();
                    holder.appicon = (ImageView) convertView.findViewById(R.id.appicon);
                    holder.appname = (TextView) convertView.findViewById(R.id.appname);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Any exception while filling the row, such as a code shorter than two characters,
                // is swallowed, and the row view is returned as it stands.
                String flyCompanyCode = items.get(position).airlineCode.substring(0, 2);
                holder.appicon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
                holder.appname.setText(items.get(position).shortName);
            }
            catch (Exception e)
            {
            }
            return convertView;
        }

        static class ViewHolder
        {
            ImageView appicon;
            TextView appname;
        }
    }

    /**
     * Downloads the airline list, turns it into a one-page FlightPage and fills the airline and
     * pending-ticket lists on the UI thread.
     */
    public class AsyncFlightTask extends AsyncTask<Void, Void, FlightPage<Airline>>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Cancelling the loading dialog calls onBackPressed, which leaves the screen;
            // onDestroy then cancels this task.
            pd = DialogLoading.show(FlightCheckInListActivity.this, "请稍后", "下载中", DialogLoading.TYPE_FLIGHT_CHECKIN);
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener()
            {

                @Override
                public void onCancel(DialogInterface dialog)
                {
                    onBackPressed();
                }
            });
        }

        @Override
        protected FlightPage<Airline> doInBackground(Void... params)
        {
            String url = getString(R.string.checkin_url);
            if (items != null)
            {
                items.clear();
            }

            HashMap<String, String> airparams = new HashMap<String, String>();
            airparams.put("method", "searchAirlineInfo");
            airparams.put("queryType", "1");

            String jsonString = MyHttpHelper.doRequestForString(FlightCheckInListActivity.this, url, 1, airparams);
            // An empty response string returns null, which onPostExecute turns into the error
            // dialog.
            if ("".equals(jsonString))
                return null;
            JSONObject result = null;
            FlightPage<Airline> page = null;
            try
            {
                result = new JSONObject(jsonString);
                // A reply without "airlineInfos" is treated as a failure, like an empty response.
                if (!result.has("airlineInfos"))
                {
                    return null;
                }

                page = new FlightPage<Airline>();

                page.setCurpage("1");
                page.setTotalpage("1");
                JSONArray jsonArray = result.optJSONArray("airlineInfos");

                // The count is the raw array length, taken before filtering and before the fixed
                // entries are added. With 5 entries of which 2 have empty links, the count is "5"
                // while 3 + 3 = 6 items are added.
                page.setResultcount(String.valueOf(jsonArray.length())); //所有的

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Airline dto = new Airline();
                    dto.airlineCode = json.optString("airlineCode");
                    dto.airlineName = json.optString("airlineName");
                    dto.shortName = json.optString("shortName");
                    dto.nation = json.optString("nation");
                    dto.hot = json.optString("hot");
                    dto.checkinWapLink = json.optString("checkinWapLink");
                    dto.logoUrl = json.optString("logoUrl");
                    // Only airlines with a non-empty check-in link are listed.
                    if(!dto.checkinWapLink.equals(""))
                    	page.addItem(dto);
                }
                // 追加三家航空公司
                Airline dto = new Airline();
                // These fixed entries carry only a code and a short name, so tapping them opens
                // the input screen without a URL extra.
                dto.airlineCode = "SC";
                dto.shortName = "山东航空";
                page.addItem(dto);
                dto = new Airline();
                dto.airlineCode = "ZH";
                dto.shortName = "深圳航空";
                page.addItem(dto);
                dto = new Airline();
                dto.airlineCode = "3U";
                dto.shortName = "四川航空";
                page.addItem(dto);
                return page;
            }
            catch (Exception e)
            {
                // 解析中途出错时返回已解析的部分
                return page;
            }
        }

        /**
         * Dismisses the loader, shows the one-time notice, then builds the lists or reports an
         * error.
         */
        @Override
        protected void onPostExecute(FlightPage<Airline> result)
        {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing())
            {
                pd.dismiss();
            }
            // The notice shows only when ConfigureUtil allows it and it has not already been shown
            // here; setCheckInNotice is called right after it is displayed.
            if (noticeDlg == null && ConfigureUtil.checkCheckInNotice(FlightCheckInListActivity.this))
            {
                noticeDlg = new DialogRemind.Builder(FlightCheckInListActivity.this).setFootstep(R.layout.remind2_dialog).setCancelable(true).setBackground(R.id.img, R.drawable.flight_checkin_help).show();
                ConfigureUtil.setCheckInNotice(FlightCheckInListActivity.this);
            }
            // A fully parsed reply always holds at least the three fixed entries; null, or a
            // partial page that is empty after a parse error, leads to the error dialog.
            if (result != null && result.getResultlist().size() != 0)
            {
                try
                {
                    rowCount = Integer.valueOf(result.getResultlist().size());
                }
                catch (Exception e)
                {
                    rowCount = 0;
                    e.printStackTrace();
                }
                adapter = new AirportComAdapter(FlightCheckInListActivity.this, result.getResultlist(), "");
                flightList.setAdapter(adapter);
                // The pending-ticket list is shown only on this success path, after adapter is
                // set, so its click handlers find airlines loaded.
                if (mTicketOrderList != null && mTicketOrderList.size() > 0)
                {
                    orderLayout.setVisibility(View.VISIBLE);
                    OrderListAdapter orderAdapter = new OrderListAdapter(FlightCheckInListActivity.this, mTicketOrderList);
                    orderList.setAdapter(orderAdapter);
                }
                else
                {
                    orderLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                showErrorDialog();
            }
        }
    }

    /**
     * Asks the server whether the tapped ticket can be checked in now, using its departure, flight
     * number and flight date-time.
     */
    private class CheckAbleTask extends AsyncTask<Void, Void, Boolean>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = DialogLoading.show(FlightCheckInListActivity.this, "请稍后", "查询中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
            // The dialog can be cancelled, but no cancel listener is set, so the query keeps
            // running and onPostExecute still routes.
            pd.setCancelable(true);
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            return CheckInAccessor.CheckCheckinAble(FlightCheckInListActivity.this, mItemCheck.departure, mItemCheck.flightNo, mItemCheck.flydatetime);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            if (pd != null)
            {
                pd.dismiss();
            }
            // checkinType 1 goes to checkWeb and 2 to checkWap; any other value lets the user
            // choose on FlightCheckInSelectTypeActivity, whose answer returns through
            // onActivityResult. A false result only shows a dismissable notice.
            if (result)
            {
                if (mItemCheck.checkinType == 1)
                {
                    checkWeb();
                }
                else if (mItemCheck.checkinType == 2)
                {
                    checkWap();
                }
                else
                {
                    startActivityForResult(new Intent(FlightCheckInListActivity.this, FlightCheckInSelectTypeActivity.class), SELECT_TYPE_RETURN);
                }
            }
            else
            {
                new DialogRemind.Builder(FlightCheckInListActivity.this).setCancelable(true).setTitle("现在不在选座时间内").setMessage("现在不在选座时间内").setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * Fetches the user's check-in history and shows it in the history tab.
     */
    private class GetHistoryTask extends AsyncTask<Void, Void, ArrayList<CheckInMsgInfo>>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = DialogLoading.show(FlightCheckInListActivity.this, "请稍后", "查询中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
            pd.setCancelable(true);
        }

        @Override
        protected ArrayList<CheckInMsgInfo> doInBackground(Void... params)
        {
            return CheckInAccessor.getCheckInHistory(FlightCheckInListActivity.this, "", "1", "100");
        }

        @Override
        protected void onPostExecute(ArrayList<CheckInMsgInfo> result)
        {
            super.onPostExecute(result);
            if (pd != null)
            {
                pd.dismiss();
            }
            // Results are appended to the history list, which already holds the intent's
            // checked-in tickets; duplicates are not filtered.
            if (result != null && result.size() > 0)
            {
                for (CheckInMsgInfo item : result)
                {
                	mTicketHistoryList.add(item);
                }
            }
            else
            {
                Toast.makeText(mContext, "没有查询到可值机的历史订单", Toast.LENGTH_LONG).show();
            }
            // The adapter is created whenever the list has rows, even if the server returned none
            // but the intent supplied some.
            if (mTicketHistoryList.size() > 0)
            {
                mHistoryAdapter = new HistoryListAdapter(FlightCheckInListActivity.this, mTicketHistoryList);
                mHistoryList.setAdapter(mHistoryAdapter);
            }
        }
    }

    /**
     * Renders history rows; the highlight background and status text depend on isHistory.
     */
    private static class HistoryListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private ArrayList<CheckInMsgInfo> items;
        private ImageView lastCheck;
        private Drawable mIcon;
        private Context mContext;

        public HistoryListAdapter(Context context, ArrayList<CheckInMsgInfo> items)
        {
            mInflater = LayoutInflater.from(context);
            this.items = items;
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.flight_checkin_list_item2, null);
                holder = new ViewHolder();
                holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
                holder.flightDate = (TextView) convertView.findViewById(R.id.flight_date);
                holder.cityFrom = (TextView) convertView.findViewById(R.id.city_from);
                holder.cityTo = (TextView) convertView.findViewById(R.id.city_to);
                holder.timeFrom = (TextView) convertView.findViewById(R.id.time_from);
                holder.timeTo = (TextView) convertView.findViewById(R.id.time_to);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.bk = convertView.findViewById(R.id.bk);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            CheckInMsgInfo item = items.get(position);
            holder.flightNo.setText(item.flightNo);
            holder.flightDate.setText(StringUtil.getDay(item.flydatetime));
            holder.cityFrom.setText(FlyUtil.getCityNameByCityCode(mContext, item.departure));
            holder.cityTo.setText(FlyUtil.getCityNameByCityCode(mContext, item.arrival));
            // Passes the prefixed passenger name through StringUtil.parseString before display.
            holder.name.setText(StringUtil.parseString("登机人：" + item.name));
            String depTime = StringUtil.getTime(item.flydatetime);
            // The departure time comes from flydatetime through StringUtil.getTime; an empty time
            // hides the field with INVISIBLE, so the row keeps its layout space.
            if (StringUtil.isEmpty(depTime))
                holder.timeFrom.setVisibility(View.INVISIBLE);
            else
                holder.timeFrom.setText(depTime);

            String arrTime = StringUtil.getTime(item.arrTime);
            if (StringUtil.isEmpty(arrTime))
                holder.timeTo.setVisibility(View.INVISIBLE);
            else
                holder.timeTo.setText(arrTime);

            // isHistory "0" gets the highlighted background and one status text; every other value
            // gets the plain background and the other text.
            if (item.isHistory.equals("0"))
            {
                holder.status.setText("未登机");
                holder.bk.setBackgroundResource(R.drawable.checkin_history_bk_hl);
            }
            else
            {
                holder.status.setText("历史登机牌");
                holder.bk.setBackgroundResource(R.drawable.checkin_history_bk);
            }
            return convertView;
        }

        static class ViewHolder
        {
            TextView flightNo, flightDate, name;
            TextView cityFrom, cityTo, timeFrom, timeTo;
            TextView status;
            View bk;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

    /**
     * Renders pending-ticket rows: an airline logo taken from the flight number's first two
     * characters, route, times, passenger name and check-in status.
     */
    private static class OrderListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private List<CheckInMsgInfo> items;
        private Drawable mIcon;
        private Context mContext;

        public OrderListAdapter(Context context, List<CheckInMsgInfo> items)
        {
            super();
            mInflater = LayoutInflater.from(context);
            this.items = items;
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.flight_checkin_list_item, null);
                holder = new ViewHolder();
                holder.appIcon = (ImageView) convertView.findViewById(R.id.company_icon);
                holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
                holder.flightDate = (TextView) convertView.findViewById(R.id.flight_date);
                holder.cityFrom = (TextView) convertView.findViewById(R.id.city_from);
                holder.cityTo = (TextView) convertView.findViewById(R.id.city_to);
                holder.timeFrom = (TextView) convertView.findViewById(R.id.time_from);
                holder.timeTo = (TextView) convertView.findViewById(R.id.time_to);
                holder.checkinName = (TextView) convertView.findViewById(R.id.checkin_name);
                holder.checkinStatus = (TextView) convertView.findViewById(R.id.checkin_status);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            CheckInMsgInfo item = items.get(position);
            String flyCompanyCode = item.flightNo.substring(0, 2);
            holder.appIcon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
            holder.flightNo.setText(item.flightNo);
            holder.flightDate.setText(StringUtil.getDay(item.flydatetime));
            String depCity = FlyUtil.getCityNameByCityCode(mContext, item.departure);
            holder.cityFrom.setText(depCity);
            String arrCity = FlyUtil.getCityNameByCityCode(mContext, item.arrival);
            holder.cityTo.setText(arrCity);
            // Unlike the history rows, times here are shown as given and an empty time is removed
            // with GONE instead of INVISIBLE.
            if (StringUtil.isEmpty(item.depTime))
                holder.timeFrom.setVisibility(View.GONE);
            else
                holder.timeFrom.setText(item.depTime);
            if (StringUtil.isEmpty(item.arrTime))
                holder.timeTo.setVisibility(View.GONE);
            else
                holder.timeTo.setText(item.arrTime);
            holder.checkinName.setText("乘机人：" + item.name);
            // isCheckIn "0" shows the not-checked-in text in green2; any other value shows the
            // checked-in text in font_orange.
            if (item.isCheckIn.equals("0"))
            {
                holder.checkinStatus.setText("未值机");
                holder.checkinStatus.setTextColor(mContext.getResources().getColor(R.color.green2));
            }
            else
            {
                holder.checkinStatus.setText("已值机");
                holder.checkinStatus.setTextColor(mContext.getResources().getColor(R.color.font_orange));
            }
            return convertView;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        static class ViewHolder
        {
            ImageView appIcon;
            TextView flightNo;
            TextView flightDate;
            TextView cityFrom;
            TextView cityTo;
            TextView timeFrom;
            TextView timeTo;
            TextView checkinName;
            TextView checkinStatus;
        }
    }
    
    
    /**
     * Background-only refresh: fetches a number list through CheckInAccessor and stores it with
     * FlightCheckInUtil.setListenNumber, with no dialog and no UI update.
     */
    public class UpdateNumbersTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			ArrayList<String> numbers = CheckInAccessor.getListenNumberList(FlightCheckInListActivity.this);
			FlightCheckInUtil.setListenNumber(FlightCheckInListActivity.this, numbers);
			return null;
		}
    	
    }
}
