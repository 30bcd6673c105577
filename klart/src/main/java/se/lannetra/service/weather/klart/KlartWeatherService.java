/*
 * Scrapes a daily weather forecast from an HTML page and keeps it in memory, keyed by each date at
 * midnight. update() fetches the page over HTTP, following redirects, and decodes the body with
 * the response charset or UTF-8. It parses the body with Jsoup through a small consumer, then
 * refills the stored map with fourteen day entries built by getDayForeCast. getForecasts reads
 * only that map, so it yields an empty stream until update has succeeded.
 */
package se.lannetra.service.weather.klart;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import se.lannetra.service.weather.api.Angle;
import se.lannetra.service.weather.api.PositiveInteger;
import se.lannetra.service.weather.api.Wind;
import se.lannetra.service.weather.api.WeatherForecast;
import se.lannetra.service.weather.api.WeatherService;

/**
 * This class reads the weather forecast for Fredriksberg from www.klart.se and stores them
 * 
 * The forecast is obtained by screen scraping the site's HTML.
 *
 */
public class KlartWeatherService implements WeatherService
{
	/**
	 * Every map key uses this time of day, so keys written in update match the keys looked up in
	 * getForecastsAsList.
	 */
	private static final LocalTime NULL_TIME = LocalTime.MIDNIGHT;

	/**
	 * TreeMap keeps the entries ordered by date.
	 */
	private final Map<LocalDateTime, WeatherForecast> values = new TreeMap<>();

	private static final Logger logger = Logger.getLogger("klart.se");

	private static final String URL_MASTER = "https://www.klart.se/se/dalarnas-l%C3%A4n/v%C3%A4der-fredriksberg";

	/**
	 * Extract one value for each day.
	 */
	private WeatherForecast getDayForeCast(Document doc, int day) {
		// day is 1-based: day 1 is today and day 2 is tomorrow, matching the page element id
		// "day-N".
		LocalDate date = LocalDate.now().plusDays(day - 1);
		final String elementId = String.format("day-%d", day);
		// getElementById returns null when the id is absent, so the lookups below then throw
		// NullPointerException.
		Element dayElement = doc.getElementById(elementId);
		
		// Values
		final String hightTempClass = "temp-high";
		final String lowTempClass = "temp-low";
		final String rainClass = "rain-value";
		final String windValueClass = "wind-value";
		
		// Raw values
		String maxTempValue = dayElement.getElementsByClass(hightTempClass).first().text();
		String minTempValue = dayElement.getElementsByClass(lowTempClass).first().text();
		String rainValue = dayElement.getElementsByClass(rainClass).first().text();
		String windValue = dayElement.getElementsByClass(windValueClass).first().text();
		Elements windrichting = dayElement.getElementsByAttributeValue("data-qa-id", "wind-icon");
		
		Integer wr = null;

		// With several icons the last one wins; with none, wr stays null. A style such as
		// "rotate(225deg)" yields 225.
		for (Element element : windrichting) {
			final String styleValue = element.attr("style");
			wr = getFirstIntValue(styleValue);
		}

		// If the text holds no digits, the null result fails here on unboxing with
		// NullPointerException.
		int maxTemp = getFirstIntValue(maxTempValue);
		int minTemp = getFirstIntValue(minTempValue);
		
		
		// Only the first number counts, so a text of "3 mm" gives 3.
		int rain = getFirstIntValue(rainValue);
		PositiveInteger rainPI = new PositiveInteger(rain);
		int windSpeedValue = getFirstIntValue(windValue);
		PositiveInteger windSpeed = new PositiveInteger(windSpeedValue);
		Angle windDirection = new Angle(wr);
		Wind wind = new Wind(windSpeed, windDirection);
		LocalDateTime ldt = LocalDateTime.of(date, NULL_TIME);
		WeatherForecast result = new WeatherForecast(ldt, wind, maxTemp, minTemp, rainPI);
		return result;
	}

	public void update()
	{
		JSoupConsumer consumer = new JSoupConsumer(); 
		HttpClientBuilder builder = HttpClientBuilder.create();
		builder.setRedirectStrategy(new LaxRedirectStrategy());
		try (CloseableHttpClient client = builder.build()) {
           
            // The system property "klart.url", when set, replaces the built-in address.
            HttpGet getRequest = new HttpGet(System.getProperty("klart.url", URL_MASTER));
           
            HttpResponse response = client.execute(getRequest);
            // Redirects are already followed, so this checks the final response; any status other
            // than 200 aborts the update.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new RuntimeException("Failed : HTTP error code : "
                    + response.getStatusLine().getStatusCode());
            }
           
           
            // Read the body as a character stream
            HttpEntity entity = response.getEntity();
            String encoding = "UTF-8";

            // ContentType.get returns null when the entity has no Content-Type header, hence the
            // null checks below.
            ContentType contentType = ContentType.get(entity);

            // Determine the encoding from the charset of the content type
            if (contentType != null && contentType.getCharset() != null) {
               encoding = contentType.getCharset().name();
            }

            String body = IOUtils.toString(entity.getContent(), encoding);
            consumer.accept(body);
            
        } catch (IOException e) {
        	// The checked IOException is rethrown unchecked, keeping update() free of a throws
        	// clause.
        	throw new IllegalStateException("Error processing the http call", e);
        }
		
		Document doc = consumer.getDoc();
		// The map is cleared only after the body has been fetched and parsed, so a failed request
		// leaves the previous forecasts in place.
		values.clear();
		// Covers days 1 to 14 inclusive.
		for(int i = 1; i < 15;i ++) {
			WeatherForecast result = getDayForeCast(doc, i);
			logger.log(Level.FINE, String.format("Found %s", result));
			values.put(result.getDate(), result);
		}
	}

    private Integer getFirstIntValue(String txt) {
    	Integer firstIntValue = null;
		// An optional sign followed by digits: "-5°" gives -5 and "+12" gives 12. A digit run too
		// large for an int makes parseInt throw NumberFormatException.
		Pattern p = Pattern.compile("[-+]?\\d+");
		Matcher matcher = p.matcher(txt);
		if (matcher.find()) {
			String group = matcher.group();
			firstIntValue = Integer.parseInt(group);
		}
		return firstIntValue;
	}

	/**
	 * Carries the parsed document from accept to getDoc; getDoc returns null if accept was never
	 * called.
	 */
	private static class JSoupConsumer implements Consumer<String> {
        
        private Document doc;
          
        public Document getDoc() {
			return doc;
		}

		@Override
		public void accept(String t) {
			doc = Jsoup.parse(t);
		}
    }

	@Override
	public Stream<WeatherForecast> getForecasts(PositiveInteger day) {
		List<WeatherForecast> list = getForecastsAsList(day.intValue());
		return list.stream();
	}

	/**
	 * Checks today through today plus day, so day + 1 dates; for day 2 that is today, tomorrow and
	 * the day after. Dates missing from the map are skipped.
	 */
	private List<WeatherForecast> getForecastsAsList(int day) {
		ArrayList<WeatherForecast> list = new ArrayList<>(day);
		LocalDate now = LocalDate.now();
		for(int i = 0; i <= day; i++ ) {
			LocalDate date = now.plusDays(i);
			LocalDateTime ct = LocalDateTime.of(date, NULL_TIME);
			if(values.containsKey(ct)) {
				list.add(values.get(ct));
			}
		}
		return list;
	}
}
