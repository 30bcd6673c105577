/*
 * Wraps a non-negative int as an immutable Number whose arithmetic returns new instances. Every
 * result goes through the constructor's check, so any negative outcome, including one caused by
 * int overflow, ends in IllegalArgumentException. Equality, hashing and ordering all use only the
 * wrapped int.
 */
package se.lannetra.service.weather.api;

public final class PositiveInteger extends Number implements Comparable<PositiveInteger>, ImmutableNumber<PositiveInteger> {

  private static final long serialVersionUID = 1L;

  private static final int NO_OFFSET = 0;

  public static final PositiveInteger MIN_VALUE = new PositiveInteger(NO_OFFSET);

  public static final PositiveInteger MAX_VALUE = new PositiveInteger(Integer.MAX_VALUE);

  private final int value;

  public PositiveInteger(final int value) {
    // Zero is accepted as the lower bound; only values below it throw.
    if (value < NO_OFFSET) {
      String msg = String.format("The value should be a positive value and at least %d, but it was %d", NO_OFFSET, value);
      throw new IllegalArgumentException(msg);
    }
    this.value = value;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.value);
  }

  @Override
  public boolean equals(Object obj) {
    // Identity is checked first; a different instance holding the same int still counts as equal
    // below.
    boolean equals = super.equals(obj);
    if (!equals && obj instanceof PositiveInteger) {
      final PositiveInteger that = (PositiveInteger) obj;
      equals = intValue() == that.intValue();
    }
    return equals;
  }

  @Override
  public int compareTo(final PositiveInteger that) {
    return Integer.compare(intValue(), that.intValue());
  }

  @Override
  public String toString() {
    return String.format("PositiveInteger [value=%s]", this.value);
  }

  @Override
  public int intValue() {
    return this.value;
  }

  @Override
  public long longValue() {
    return this.value;
  }

  @Override
  public float floatValue() {
    return this.value;
  }

  @Override
  public double doubleValue() {
    return this.value;
  }

  @Override
  public PositiveInteger plus(final PositiveInteger numberToAdd) {
    if (numberToAdd == null) {
      throw new IllegalArgumentException("Number to add by is null");
    }
    // A sum past Integer.MAX_VALUE wraps negative. For example, MAX_VALUE plus 1 gives
    // Integer.MIN_VALUE, which the constructor then rejects.
    final int newValue = intValue() + numberToAdd.intValue();
    return new PositiveInteger(newValue);
  }

  @Override
  public PositiveInteger minus(final PositiveInteger numberToSubstract) {
    if (numberToSubstract == null) {
      throw new IllegalArgumentException("Number to substract by is null");
    }
    // A larger subtrahend gives a negative int. For example, 3 minus 5 is -2, so the constructor
    // throws.
    final int newValue = intValue() - numberToSubstract.intValue();
    return new PositiveInteger(newValue);
  }

  @Override
  public PositiveInteger divide(final PositiveInteger numberToDivide) {
    if (numberToDivide == null) {
      throw new IllegalArgumentException("Number to divide by is null");
    }
    // Integer division truncates, so 7 divided by 2 gives 3. A zero divisor throws
    // ArithmeticException before any instance is built.
    final int newValue = intValue() / numberToDivide.intValue();
    return new PositiveInteger(newValue);
  }

  @Override
  public PositiveInteger multiply(final PositiveInteger numberToMultiply) {
    if (numberToMultiply == null) {
      throw new IllegalArgumentException("Number to multiply by is null");
    }
    final int newValue = intValue() * numberToMultiply.intValue();
    return new PositiveInteger(newValue);
  }

}
