/*
 * Checks MefPersistConfig's typed store against MefCoreServiceStandIn on Robolectric. Each type
 * round-trips a value, an absent key gives the caller's default, and remove reports whether the
 * key was stored.
 */
package com.quariza.devicemanager.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quariza.devicemanager.stubs.MefCoreServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MefPersistConfigTest {

	private MefPersistConfig config;

	@Before
	public void setUp() {
		MefCoreServiceStandIn.register();
		config = MefPersistConfig.getInstance();
	}

	@Test
	public void stringRoundTripAndDefault() {
		assertTrue(config.putString("name", "kiosk"));
		assertEquals("kiosk", config.getString("name", "none"));
		assertEquals("none", config.getString("absent", "none"));
	}

	@Test
	public void intRoundTripAndDefault() {
		assertTrue(config.putInt("volume", 7));
		assertEquals(7, config.getInt("volume", 5));
		assertEquals(5, config.getInt("absent", 5));
	}

	@Test
	public void longRoundTrip() {
		// 1L << 40 is 1099511627776, beyond int range, so a value cut to int would not read back.
		assertTrue(config.putLong("since", 1L << 40));
		assertEquals(1L << 40, config.getLong("since", 0));
	}

	@Test
	public void floatRoundTrip() {
		assertTrue(config.putFloat("scale", 1.5f));
		// A delta of 0 asks for an exact match, which holds because 1.5 is exact in binary
		// floating point.
		assertEquals(1.5f, config.getFloat("scale", 0f), 0f);
	}

	@Test
	public void removeSaysWhetherTheKeyWasThere() {
		// Putting first makes the key present whatever state earlier tests left, so the first
		// remove is true and the second false.
		config.putInt("gone", 1);
		assertTrue(config.remove("gone"));
		assertFalse(config.remove("gone"));
		assertEquals(3, config.getInt("gone", 3));
	}
}
