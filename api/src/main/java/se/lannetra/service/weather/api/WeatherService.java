/*
 * Supplies forecasts; today's forecast is the first element of
 * getForecasts(PositiveInteger.MIN_VALUE), and it is empty when that stream is empty.
 */
package se.lannetra.service.weather.api;

import java.util.Optional;
import java.util.stream.Stream;

public interface WeatherService {
	void update();

	default public Optional<WeatherForecast> getTodaysForecast() {
		return getForecasts(PositiveInteger.MIN_VALUE).findFirst();
	}

	Stream<WeatherForecast> getForecasts(PositiveInteger days);
}
