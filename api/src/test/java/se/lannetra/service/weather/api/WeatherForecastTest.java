/*
 * Checks that a WeatherForecast is equal to and ordered against another by its date alone, and
 * that the date, wind and rain amount must be given.
 */
package se.lannetra.service.weather.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class WeatherForecastTest {
	private static final LocalDateTime DATE = LocalDateTime.of(2026, 12, 11, 0, 0);
	private static final Wind WIND = new Wind(new PositiveInteger(3), Angle.ANGLE_45);

	@Test
	void comparesByDate() {
		final WeatherForecast forecast = new WeatherForecast(DATE, WIND, 5, -2, PositiveInteger.MIN_VALUE);
		// Wind, both temperatures and rain all differ from forecast, yet the two are equal because
		// the dates match.
		assertEquals(forecast, new WeatherForecast(DATE, new Wind(PositiveInteger.MIN_VALUE, Angle.ANGLE_0), 9, 1,
				new PositiveInteger(4)));
		assertTrue(forecast.compareTo(new WeatherForecast(DATE.plusDays(1), WIND, 5, -2, PositiveInteger.MIN_VALUE)) < 0);
	}

	@Test
	void missingPartIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new WeatherForecast(null, WIND, 5, -2, PositiveInteger.MIN_VALUE));
		assertThrows(IllegalArgumentException.class, () -> new WeatherForecast(DATE, null, 5, -2, PositiveInteger.MIN_VALUE));
		// The two temperatures are plain ints, so only the three object parts can be missing.
		assertThrows(IllegalArgumentException.class, () -> new WeatherForecast(DATE, WIND, 5, -2, null));
	}
}
