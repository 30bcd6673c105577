package se.lannetra.service.weather.example;

import se.lannetra.service.weather.api.PositiveInteger;
import se.lannetra.service.weather.api.WeatherService;
import se.lannetra.service.weather.klart.KlartWeatherService;

/**
 * Prints today's forecast and the forecasts for the number of days given as the argument, read from klart.se or from
 * the address in the system property klart.url.
 */
public class ForecastExample {
	public static void main(String[] args) {
		// The first argument is required, and PositiveInteger refuses a negative count.
		final PositiveInteger days = new PositiveInteger(Integer.parseInt(args[0]));
		final WeatherService service = new KlartWeatherService();
		service.update();
		System.out.println("Today: " + service.getTodaysForecast().orElse(null));
		// Prints today plus the given number of days, so today's forecast appears twice.
		service.getForecasts(days).forEach(System.out::println);
	}
}
