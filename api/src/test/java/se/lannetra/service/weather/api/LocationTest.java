/*
 * Checks that Location orders by country, then province, then city, and refuses a missing part.
 */
package se.lannetra.service.weather.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LocationTest {
	private static final Location FREDRIKSBERG = new Location("Sverige", "Dalarna", "Fredriksberg");

	@Test
	void comparesCountryProvenceThenCity() {
		assertEquals(FREDRIKSBERG, new Location("Sverige", "Dalarna", "Fredriksberg"));
		// Country and province match, so the city decides: Fredriksberg sorts before Ludvika.
		assertTrue(FREDRIKSBERG.compareTo(new Location("Sverige", "Dalarna", "Ludvika")) < 0);
		// The province decides before the city: Dalarna comes before Värmland although Arvika
		// would sort first.
		assertTrue(FREDRIKSBERG.compareTo(new Location("Sverige", "Värmland", "Arvika")) < 0);
		// Norge sorts before Sverige, so the country outweighs both later parts.
		assertTrue(FREDRIKSBERG.compareTo(new Location("Norge", "Viken", "Oslo")) > 0);
	}

	@Test
	void missingPartIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new Location(null, "Dalarna", "Fredriksberg"));
		assertThrows(IllegalArgumentException.class, () -> new Location("Sverige", null, "Fredriksberg"));
		assertThrows(IllegalArgumentException.class, () -> new Location("Sverige", "Dalarna", null));
	}
}
