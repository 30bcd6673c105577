/*
 * Declares arithmetic in which each operation takes and returns the same Number subtype.
 */
package se.lannetra.service.weather.api;

public interface ImmutableNumber<T extends Number> {

  T plus(T number);

  T minus(T number);

  T divide(T number);

  T multiply(T number);

}
