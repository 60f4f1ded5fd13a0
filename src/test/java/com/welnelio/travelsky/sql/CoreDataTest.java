/*
 * Copies the travelsky database, shipped as a raw resource, into the app's database path before
 * each test. The tests then read it through CommonProblemDBHelper, ControlDBHelper, BankDBHelper
 * and HotelCityDBHelper and check counts and values of the shipped data.
 */
package com.welnelio.travelsky.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.sql.CommonProblemDBHelper.EProblem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shipped travelsky database, as the start copies it, read through the app's helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDataTest {
    private Context ctx;

    @Before
    public void copyShippedDatabase() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The copy goes where getDatabasePath puts travelsky.db. mkdirs creates the folder, which
        // may not exist yet in a fresh run.
        File db = ctx.getDatabasePath("travelsky.db");
        db.getParentFile().mkdirs();
        InputStream in = ctx.getResources().openRawResource(R.raw.travelsky);
        OutputStream out = new FileOutputStream(db);
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns no more bytes. The file is overwritten
        // before every test, so each one starts from the shipped data.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        out.close();
        in.close();
    }

    @Test
    public void faqListsGroupByTypeAndFilter() {
        CommonProblemDBHelper faq = new CommonProblemDBHelper(ctx);
        // Five problem types are expected. The flight type has two problems, each named 机票 with a
        // non-empty question and answer. An unknown type "9" gives null rather than an empty list.
        assertEquals(5, faq.getProblemTypes().size());
        List<EProblem> flight = faq.getProblemsByType(CommonProblemDBHelper.TYPE_FLIGHT_TICKET);
        assertEquals(2, flight.size());
        for (EProblem p : flight) {
            assertEquals("机票", p.typename);
            assertEquals(true, p.ask.length() > 0 && p.answer.length() > 0);
        }
        assertNull(faq.getProblemsByType("9"));
    }

    @Test
    public void helpersReadTheirColumnsByPosition() {
        assertEquals(5, new ControlDBHelper(ctx).getPassengerMax());
        assertEquals("ICBC", new BankDBHelper(ctx).getBankList().get(0).code);
        // The passenger limit is 5, the first bank code is ICBC, and Shanghai maps to hotel city
        // id 0201.
        assertEquals("0201", new HotelCityDBHelper(ctx).getCityID("上海"));
    }
}
