/*
 * Holds one immutable forecast entry: a timestamp, wind, a temperature range and a rain amount.
 * Its identity is the date alone, since equals, hashCode and compareTo all look only at the date.
 * So two forecasts for the same time with different readings are equal, and a sorted set keeps
 * just one of them.
 */
package se.lannetra.service.weather.api;

import java.time.LocalDateTime;

public final class WeatherForecast implements Comparable<WeatherForecast> {
	private final LocalDateTime date;
	private final Wind wind;
	private final int maxTemperature;
	private final int minTemperature;
	private final PositiveInteger rainAmount;

	/**
	 * Date, wind and rain amount must be non-null or an IllegalArgumentException is thrown; the
	 * temperatures are plain ints.
	 */
	public WeatherForecast(LocalDateTime date, Wind wind, int maxTemperature, int minTemperature,
			PositiveInteger rainAmount) {
		if (date == null)
			throw new IllegalArgumentException("date is void");
		if (wind == null)
			throw new IllegalArgumentException("wind is void");
		if (rainAmount == null)
			throw new IllegalArgumentException("rainAmount is void");
		this.date = date;
		this.wind = wind;
		this.maxTemperature = maxTemperature;
		this.minTemperature = minTemperature;
		this.rainAmount = rainAmount;
	}

	public LocalDateTime getDate() {
		return date;
	}

	public Wind getWind() {
		return wind;
	}

	public int getMaxTemperature() {
		return maxTemperature;
	}

	public int getMinTemperature() {
		return minTemperature;
	}

	public PositiveInteger getRainAmount() {
		return rainAmount;
	}

	@Override
	public int hashCode() {
		return getDate().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Identity is checked first; then any other WeatherForecast with the same date counts as
		// equal, while null and other types give false.
		boolean equals = super.equals(obj);
		if (!equals && obj instanceof WeatherForecast) {
			final WeatherForecast that = (WeatherForecast) obj;
			equals = (compareTo(that) == 0) ? true : false;
		}
		return equals;
	}

	@Override
	public int compareTo(WeatherForecast that) {
		return getDate().compareTo(that.getDate());
	}

	@Override
	public String toString() {
		return String.format(
				"WheaterForecast [date=%s, wind=%s, maxTemperature=%s, minTemperature=%s, rainAmount=%s]", date, wind,
				maxTemperature, minTemperature, rainAmount);
	}
}
