/*
 * Runs KlartWeatherService against a local KlartStub serving fourteen generated days, checking how
 * page values become dated forecasts and that update fails when nothing answers. The stub runs
 * once for the whole class, and each test sets the process-wide klart.url property to its own
 * target before creating the service.
 */
package se.lannetra.service.weather.klart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import se.lannetra.service.weather.api.Angle;
import se.lannetra.service.weather.api.PositiveInteger;
import se.lannetra.service.weather.api.WeatherForecast;
import se.lannetra.service.weather.api.WeatherService;
import se.lannetra.service.weather.api.Wind;
import se.lannetra.service.weather.stub.KlartStub;

class KlartWeatherServiceTest {
	@TempDir
	static Path dir;
	private static HttpServer klart;

	@BeforeAll
	static void startKlartStandIn() throws IOException {
		final StringBuilder data = new StringBuilder();
		// Day d gets high d, low -d, rain d % 3, wind d + 10 m/s from d * 20 degrees; day 3, for
		// example, gives 3, -3, 0, 13 and 60.
		for (int day = 1; day <= 14; day++) {
			// high, low, rain, wind speed, wind direction
			data.append(String.format("%d %d %d %d %d%n", day, -day, day % 3, day + 10, day * 20));
		}
		final Path file = Files.write(dir.resolve("forecast.txt"), data.toString().getBytes(StandardCharsets.UTF_8));
		klart = KlartStub.start(file, 0);
	}

	@AfterAll
	static void stopKlartStandIn() {
		klart.stop(0);
	}

	@Test
	void forecastsFromTodayOn() {
		System.setProperty("klart.url", "http://localhost:" + klart.getAddress().getPort() + "/");
		final WeatherService service = new KlartWeatherService();
		service.update();

		final List<WeatherForecast> forecasts = service.getForecasts(new PositiveInteger(2))
				.collect(Collectors.toList());
		// Asking for two days yields three forecasts, today plus two more, where the first data
		// line is today.
		assertEquals(3, forecasts.size());
		for (int day = 1; day <= 3; day++) {
			final WeatherForecast forecast = forecasts.get(day - 1);
			assertEquals(LocalDate.now().plusDays(day - 1).atStartOfDay(), forecast.getDate());
			assertEquals(day, forecast.getMaxTemperature());
			assertEquals(-day, forecast.getMinTemperature());
			assertEquals(new PositiveInteger(day % 3), forecast.getRainAmount());
			assertEquals(new Wind(new PositiveInteger(day + 10), new Angle(day * 20)), forecast.getWind());
		}
		assertEquals(forecasts.get(0), service.getTodaysForecast().get());
		// Twenty days are asked for but the page holds fourteen, so the stream stops at fourteen.
		assertEquals(14, service.getForecasts(new PositiveInteger(20)).count());
	}

	@Test
	void updateWhereNothingAnswers() throws IOException {
		final int port;
		// Binding port 0 and closing the socket at once finds a port where, most likely, nothing
		// is listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("klart.url", "http://localhost:" + port + "/");
		assertThrows(IllegalStateException.class, () -> new KlartWeatherService().update());
	}
}
