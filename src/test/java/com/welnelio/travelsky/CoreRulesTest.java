/*
 * Checks plain rules under Robolectric without a server. These are the passenger type a birthday
 * allows on a given day, the stored version moving only to a newer one, and ID card number checks
 * with card and contact type codes.
 */
package com.welnelio.travelsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the start and the travellers' forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void passengerTypeMustFitTheBirthday() {
		String day = "2026-12-12";
		// Born exactly twelve years before the day passes as 成人, while one day later fails; the
		// code "2" accepts that later birthday.
		assertTrue(MGlobal.checkPersionType("成人", "2014-12-12", day));
		assertFalse(MGlobal.checkPersionType("成人", "2014-12-13", day));
		assertTrue(MGlobal.checkPersionType("2", "2014-12-13", day));
		// The 儿童 limit works the same at two years, and the code "3" accepts the birthday one day
		// inside it.
		assertTrue(MGlobal.checkPersionType("儿童", "2024-12-12", day));
		assertFalse(MGlobal.checkPersionType("儿童", "2024-12-13", day));
		assertTrue(MGlobal.checkPersionType("3", "2024-12-13", day));
		// A birthday after the reference day fails, and an empty birthday fails for 婴儿 but passes
		// with the code "1".
		assertFalse(MGlobal.checkPersionType("婴儿", "2027-01-01", day));
		assertTrue(MGlobal.checkPersionType("1", "", day));
		assertFalse(MGlobal.checkPersionType("婴儿", "", day));
	}

	@Test
	public void newVersionIsTheOneAboveTheStoredVersion() {
		BaseActivity a = new BaseActivity();
		// The version is static, so it is reset first; an empty stored version counts as older
		// than any version.
		MGlobal.mSQLVersion = "";
		assertTrue(a.newerThanSQLVersion("2.6.1.0"));
		// An accepted version is stored, so asking again with the same string returns false.
		assertEquals("2.6.1.0", MGlobal.mSQLVersion);
		assertFalse(a.newerThanSQLVersion("2.6.1.0"));
		assertFalse(a.newerThanSQLVersion("2.6"));
		assertTrue(a.newerThanSQLVersion("2.6.2.0"));
		assertEquals("2.6.2.0", MGlobal.mSQLVersion);
		assertFalse(a.newerThanSQLVersion("2.5.9.9"));
	}

	@Test
	public void idCardNumbersAndCardTypes() {
		// An 18-digit number with an X check character passes, while changing that last character
		// fails; a 15-digit number passes unless its month is 13.
		assertTrue(CheckCetiType.isIdCard("11010519491231002X"));
		assertFalse(CheckCetiType.isIdCard("110105194912310021"));
		assertTrue(CheckCetiType.isIdCard("110105491231002"));
		assertFalse(CheckCetiType.isIdCard("110105491331002"));
		// Card codes map both ways, and a passenger type maps to a contact type code.
		assertEquals("护照", CommTools.getCardName("2"));
		assertEquals("2", CommTools.getCardType("护照"));
		assertEquals("3", CommTools.getContactType("婴儿"));
	}
}
