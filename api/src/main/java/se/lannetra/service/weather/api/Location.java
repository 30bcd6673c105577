/*
 * Holds an immutable country, provence and city triple with no null parts. Equality and ordering
 * both go through compareTo, which orders by country, then provence, then city in String order.
 * hashCode mixes the same three fields, so equal locations hash alike.
 */
package se.lannetra.service.weather.api;

import java.io.Serializable;

/**
 *<p>
 *  A location consists of three parts: country, provence, city.
 *</p>
 *<p>
 *   It is Immutable.
 *</p>
 */
public final class Location implements Serializable, Comparable<Location> {
	private static final long serialVersionUID = 9093367562049146989L;
	private final String country;
	private final String provence; // Prefecture
	private final String city;

	/**
	 * Each part must be non-null or an IllegalArgumentException is thrown; empty strings are
	 * accepted.
	 */
	public Location(String country, String provence, String city) {
		if (country == null)
			throw new IllegalArgumentException("Country is void");
		if (provence == null)
			throw new IllegalArgumentException("Provence is void");
		if (city == null)
			throw new IllegalArgumentException("City is void");
		this.country = country;
		this.provence = provence;
		this.city = city;
	}

	@Override
	public int hashCode() {
		//@formatter:off
		return 0x1F ^
				((getCountry().hashCode() * 13) ^ (getProvence().hashCode() + getCity().hashCode()));
		//@formatter:on
	}

	@Override
	public boolean equals(Object obj) {
		// Identity is checked first; otherwise only another Location whose compareTo result is
		// zero counts as equal, so null and other types give false.
		boolean equals = super.equals(obj);
		if (!equals)
			if (obj instanceof Location) {
				final Location that = (Location) obj;
				equals = (this.compareTo(that) == 0) ? true
						: false;
			}
		return equals;
	}

	@Override
	public int compareTo(Location that) {
		// Later parts only break ties: ("SE","A","Z") sorts before ("SE","B","A") because provence
		// decides before city is compared.
		int compareTo = getCountry().compareTo(that.getCountry());
		if (compareTo == 0) {
			compareTo = getProvence().compareTo(that.getProvence());
			if (compareTo == 0) {
				compareTo = getCity().compareTo(that.getCity());
			}
		}
		return compareTo;
	}

	@Override
	public String toString() {
		return String.format("Location [country=%s, provence=%s, city=%s]", this.country, this.provence, this.city);
	}

	public String getCountry() {
		return country;
	}

	public String getProvence() {
		return provence;
	}

	public String getCity() {
		return city;
	}
}
