package se.lannetra.service.weather.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the klart.se forecast page, which these machines cannot reach. Not klart.se: a small HTTP server on
 * this machine that serves, on every path, a page in the layout that KlartWeatherService reads.
 * 
 * The page is made from a data file with one line a day: high and low temperature, rain in mm, wind speed in m/s and
 * wind direction in degrees, separated by spaces.
 */
public final class KlartStub {

	private KlartStub() {
	}

	/**
	 * Starts serving the forecast of the data file on the port (0 takes a free one).
	 */
	public static HttpServer start(Path data, int port) throws IOException {
		final StringBuilder page = new StringBuilder("<html><body>\n");
		final List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
		for (int day = 1; day <= lines.size(); day++) {
			final String[] v = lines.get(day - 1).trim().split("\\s+");
			page.append(String.format("<div id=\"day-%d\"><span class=\"temp-high\">%s°</span>"
					+ "<span class=\"temp-low\">%s°</span><span class=\"rain-value\">%s mm</span>"
					+ "<span class=\"wind-value\">%s m/s</span>"
					+ "<span data-qa-id=\"wind-icon\" style=\"transform: rotate(%sdeg)\"></span></div>\n",
					day, v[0], v[1], v[2], v[3], v[4]));
		}
		final byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);

		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/**
	 * Arguments: the data file and the port.
	 */
	public static void main(String[] args) throws IOException {
		final HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("klart.se stand-in serving " + args[0] + " at http://localhost:"
				+ server.getAddress().getPort() + "/");
	}
}
