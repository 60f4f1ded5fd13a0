package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.train.TrainOrderActivity;
import com.welnelio.travelsky.train.handler.TrainHandlerForDev;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSearchParams;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The rules the train jobs rest on: booking closes two hours before departure, dates 0 to 9 days ahead, passenger types. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {

	static String item(String no, Date leaves) {
		return "{\"trainNo\":\"" + no + "\",\"model\":\"高速\",\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(leaves)
				+ "\",\"departureTime\":\"" + new SimpleDateFormat("HH:mm").format(leaves)
				+ "\",\"secondPrice\":\"100\",\"secondNum\":\"3\"}";
	}

	@Test
	public void trainsLeavingWithinTwoHoursAreHidden() throws Exception {
		long now = System.currentTimeMillis();
		Date soon = new Date(now + 90 * 60000L), later = new Date(now + 3 * 3600000L);
		assertFalse(TrainHandlerForDev.isCanBook(new SimpleDateFormat("yyyy-MM-dd").format(soon),
				new SimpleDateFormat("HH:mm").format(soon)));
		assertTrue(TrainHandlerForDev.isCanBook(new SimpleDateFormat("yyyy-MM-dd").format(later),
				new SimpleDateFormat("HH:mm").format(later)));
		ETrainListResult r = TrainHandlerForDev.getTrainResult_New("{\"code\":\"0\",\"items\":[" + item("G2", soon) + ","
				+ item("G4", later) + "]}", "0", "0");
		assertEquals(1, r.getTrains().size());
		assertEquals("G4", r.getTrain(0).getCheci());
		assertEquals("二等座", r.getTrain(0).getTickets().get(0).getSeatType());
	}

	@Test
	public void departureDateMustBeZeroToNineDaysAhead() {
		ETrainSearchParams p = new ETrainSearchParams();
		for (int days : new int[] { 0, 9 }) {
			p.setDate(DateUtil.getDate(DateUtil.DateAddDay(new Date(), days)));
			assertTrue(TrainUtil.isDateDisable(p));
		}
		for (int days : new int[] { -1, 10 }) {
			p.setDate(DateUtil.getDate(DateUtil.DateAddDay(new Date(), days)));
			assertFalse(TrainUtil.isDateDisable(p));
		}
	}

	@Test
	public void passengerTypesNeedAnAdultAndBirthdays() throws Exception {
		StubServer.start();
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainOrderActivity.class)
				.putExtra("departurestation", "北京南").putExtra("arrivalstation", "上海虹桥")
				.putExtra("date", TrainJobsTest.TOMORROW).putExtra("trainno", "G7").putExtra("order_type", "normal");
		TrainOrderActivity form = Robolectric.buildActivity(TrainOrderActivity.class, i).setup().get();
		TextView checi = (TextView) form.findViewById(R.id.train_order_txt_checi);
		waitFor(() -> checi.getText().toString().contains("G7"));
		((EditText) form.findViewById(R.id.TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.TvContactPhone)).setText("13800138000");
		String[][] cases = { { "2", "", "儿童票请填写出生日期" }, { "3", "", "婴儿票请填写出生日期" },
				{ "2", "2018-01-01", "请至少添加一个成人乘客" } };
		for (String[] c : cases) {
			form.findViewById(R.id.passenger_lay_add).performClick();
			shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
					TrainJobsTest.passengers(TrainJobsTest.person("小明", c[0], "", c[1])));
			form.findViewById(R.id.BtnNext).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(form).peekNextStartedActivity());
		}
	}
}
