/*
 * Checks the check-in client's rules against a stub server started once for the whole class. It
 * covers how a flight number picks an airline requester type, which airlines ask for an image
 * code, and how a wrong code or a bad request fails. It also covers how a seat's state changes
 * after one passenger checks in and after that check-in is cancelled. All tests share one
 * requester, and the seat test depends on the server keeping check-in state between calls. Error
 * outcomes are read through failure, which turns a BusinessException into its ErrorCode.
 */
package com.welnelio.travelsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welnelio.travelsky.util.FlightCheckInUtil;

import ixvonex.REQUESTER_TYPE;
import ixvonex.SEAT_TYPE;
import ixvonex.Seat;
import ixvonex.client.FlightContext;
import ixvonex.client.Requester;
import ixvonex.client.SeatContext;
import ixvonex.client.VerificationContext;
import ixvonex.exception.BusinessException;
import ixvonex.exception.ErrorCode;

import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.StubServer;

/** The rules check-in rests on: the airline type, the image code, the server's error codes, the seat states. */
public class CheckInRulesTest {
	/**
	 * One requester serves every test; the seat test relies on the server remembering its earlier
	 * check-in across these calls.
	 */
	private final Requester requester = Requester.getInstance();

	/**
	 * Runs once before any test of the class, so every requester call has a server to reach.
	 */
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/**
	 * Lets a lambda throw the checked BusinessException, which a Runnable could not.
	 */
	private interface Call {
		void run() throws BusinessException;
	}

	/**
	 * Runs the call and returns the code of the BusinessException it throws; a call that succeeds
	 * fails the test instead.
	 */
	private static ErrorCode failure(Call call) {
		try {
			call.run();
		} catch (BusinessException e) {
			return e.getCode();
		}
		fail("no error");
		// Only satisfies the compiler, since fail throws before this is reached.
		return null;
	}

	@Test
	public void airlineTypeComesFromTheFlightPrefix() {
		// Only the two-letter prefix matters: a bare "3U" maps just as a full flight number does.
		assertEquals(REQUESTER_TYPE.CEAIR, FlightCheckInUtil.getCheckInType("MU5101"));
		assertEquals(REQUESTER_TYPE.SCAL, FlightCheckInUtil.getCheckInType("3U"));
		// The boolean picks between airline types: with true, CZ gives WAP_CSAIR and SC gives
		// null; with false, SC gives SHANDONGAIR.
		assertEquals(REQUESTER_TYPE.WAP_CSAIR, FlightCheckInUtil.getCheckInType("CZ3907", true));
		assertNull(FlightCheckInUtil.getCheckInType("SC4801", true));
		assertEquals(REQUESTER_TYPE.SHANDONGAIR, FlightCheckInUtil.getCheckInType("SC4801", false));
		// A ticket number with letters is refused, while the digits-dash-digits form is accepted.
		assertFalse(FlightCheckInUtil.checkTicketAvailable("TIC0012345"));
		assertTrue(FlightCheckInUtil.checkTicketAvailable("999-2345678901"));
	}

	@Test
	public void imageCodeIsAskedByTheAirlineAndCheckedByTheServer() throws Exception {
		// CEAIR asks for no image code, while AIRCHINA does, and the image it writes starts with
		// the PNG signature's first byte.
		assertFalse(requester.getVerification("", "13700137000", "320101199201010022", "李四", "PEK", REQUESTER_TYPE.CEAIR, "MU")
				.hasVerificationCode());
		VerificationContext vc = requester.getVerification("", "13700137000", "320101199201010022", "李四", "PEK",
				REQUESTER_TYPE.AIRCHINA, "CA");
		assertTrue(vc.hasVerificationCode());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		assertTrue(vc.getImageCode(png));
		assertEquals((byte) 0x89, png.toByteArray()[0]);
		// A wrong code passes getVerification but is refused when the flights are fetched.
		vc.setCode("0000x");
		assertEquals(ErrorCode.INVALID_VERIFICATION, failure(() -> requester.getFlightContext(vc)));
		// Empty phone, ID number and name are refused at once by getVerification, before any
		// flight lookup.
		assertEquals(ErrorCode.BAD_REQUEST,
				failure(() -> requester.getVerification("", "", "", "", "PEK", REQUESTER_TYPE.CEAIR, "MU")));
		// a carrier without flights out of the city
		VerificationContext none = requester.getVerification("", "", "320101199201010022", "", "CAN", REQUESTER_TYPE.CEAIR, "MU");
		// Here getVerification succeeds and only the flight lookup fails.
		assertEquals(ErrorCode.BAD_REQUEST, failure(() -> requester.getFlightContext(none)));
	}

	@Test
	public void seatMapStatesAndACheckedInSeatIsNoLongerOpen() throws Exception {
		// The grid is expected to have column 4 as the aisle in every row, column 0 as the exit in
		// at least one row, and each inner column open or locked.
		FlightContext fc = requester.getFlightContext(
				requester.getVerification("", "13700137000", "320101199201010033", "王五", "SHA", REQUESTER_TYPE.CEAIR, "MU"));
		SeatContext seats = requester.getSeatContext(fc.getFlightList().get(0), fc.getExtra());
		Seat[][] grid = seats.getSeats();
		assertEquals(seats.getRowNameList().length, grid.length);
		Seat open = null;
		boolean exit = false;
		for (Seat[] row : grid) {
			assertEquals(SEAT_TYPE.AISLE, row[4].getType());
			exit |= row[0].getType() == SEAT_TYPE.EXIT;
			for (int j = 1; j < row.length - 1; j++) {
				if (j != 4) {
					assertTrue(row[j].getType() == SEAT_TYPE.OPEN || row[j].getType() == SEAT_TYPE.LOCKED);
					// Keeps the first open seat met in row order, so later open seats don't
					// replace it.
					open = open == null && row[j].getType() == SEAT_TYPE.OPEN ? row[j] : open;
				}
			}
		}
		assertTrue(exit);
		seats.setMySeat(open);
		// The check-in result must name the seat as row name followed by column name.
		assertTrue(requester.checkin(seats).contains(open.getRowName() + open.getColumnName()));

		// for the next passenger the seat is taken
		FlightContext other = requester.getFlightContext(
				requester.getVerification("", "13600136000", "320101199201010044", "赵六", "SHA", REQUESTER_TYPE.CEAIR, "MU"));
		SeatContext again = requester.getSeatContext(other.getFlightList().get(0), other.getExtra());
		// The same row and column indices locate the seat in the second passenger's map.
		Seat taken = again.getSeats()[open.getRow()][open.getColumn()];
		assertEquals(SEAT_TYPE.LOCKED, taken.getType());
		// The seat is marked open only on this copy, so the client tries it, and the server still
		// refuses with CHECKIN_ERROR.
		taken.setType(SEAT_TYPE.OPEN);
		again.setMySeat(taken);
		assertEquals(ErrorCode.CHECKIN_ERROR, failure(() -> requester.checkin(again)));

		// cancelled by its ticket alone (no flight number, as the console client does), it is open again
		assertTrue(requester.cancel(requester.startCancel(fc.getFlightList().get(0).getTicket(), "", "", "", "SHA",
				REQUESTER_TYPE.CEAIR, "")));
		// A fresh seat map for the second passenger is fetched, so the open state comes from the
		// server and not from the copy changed above.
		assertEquals(SEAT_TYPE.OPEN, requester.getSeatContext(other.getFlightList().get(0), other.getExtra())
				.getSeats()[open.getRow()][open.getColumn()].getType());
	}
}
