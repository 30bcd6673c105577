package se.lannetra.service.weather.api;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.TreeSet;

/**
 * Represents a fixed angle e.g. 360 degrees. Calculations with numbers are meant to return a angle between 0 and 359
 * degrees. For values bigger than 359 degrees the number will recycle e.g new Angle(360) is the same as new Angle(0).
 */
public final class Angle extends Number implements Comparable<Angle>, ImmutableNumber<Angle>, Iterable<Angle> {

  private static final long serialVersionUID = 1L;

  private static final int MAX_EXCLUSIVE_DEGREES = 360;

  private static final int MIN_DEGREES = 0;

  public static final Angle ANGLE_0 = new Angle(0);

  public static final Angle ANGLE_45 = new Angle(45);

  public static final Angle ANGLE_90 = new Angle(90);

  public static final Angle ANGLE_135 = new Angle(135);

  public static final Angle ANGLE_180 = new Angle(180);

  public static final Angle ANGLE_225 = new Angle(225);

  public static final Angle ANGLE_270 = new Angle(270);

  public static final Angle ANGLE_315 = new Angle(315);

  public static final Angle ANGLE_360 = ANGLE_0;

  public static final Angle MIN_VALUE = ANGLE_0;

  /**
   * The largest value any Angle holds; every input to the constructor is wrapped into 0..359.
   */
  public static final Angle MAX_VALUE = new Angle(359);

  private final int value;

  public Angle(final int anAngle) {
    // 360 recycle to 0
    // 400 recycle to 40
    // -45 recycle to 315
    this.value = calculateAngleValue(anAngle);
  }

  /**
   * Java's % keeps the sign of the dividend, so -405 % 360 is -45, and the negative branch adds
   * 360 to give 315. Any multiple of 360, negative or not, gives 0.
   */
  static int calculateAngleValue(final int anAngle) {
    int modulo = anAngle % MAX_EXCLUSIVE_DEGREES;
    int angle;
    if (modulo >= MIN_DEGREES) {
      // 360 -> 0; 419 -> 59
      angle = modulo;
    } else {
      // -45 -> +315
      angle = MAX_EXCLUSIVE_DEGREES + modulo;
    }
    return angle;
  }

  /**
   * Returns a value between 0 and 360 (exclusive).
   */
  public int getValue() {
    return value;
  }

  @Override
  public Angle minus(final Angle toSubstract) {
    // Wraps like the constructor: 10 minus 20 gives -10, which is stored as 350.
    final int result = this.value - toSubstract.getValue();
    return new Angle(result);
  }

  @Override
  public Angle plus(final Angle toAdd) {
    final int result = this.value + toAdd.getValue();
    return new Angle(result);
  }

  public boolean lessThan(final Angle that) {
    // Null is refused here with IllegalArgumentException; compareTo alone would throw
    // NullPointerException.
    if (that == null) {
      throw new IllegalArgumentException("That is void");
    }
    return compareTo(that) < 0;
  }

  public boolean greaterThan(final Angle that) {
    if (that == null) {
      throw new IllegalArgumentException("That is void");
    }
    return compareTo(that) > 0;
  }

  /**
   * Multiplies this angle by an integer value.
   */
  public Angle multiply(final int multiplier) {
    // The product is wrapped: 200 * 3 = 600 is stored as 240.
    final int result = this.value * multiplier;
    return new Angle(result);
  }

  /**
   * Multiplies this angle by the integer value of another Angle instance.
   */
  @Override
  public Angle multiply(final Angle multiplier) {
    // ANGLE_360 holds 0, so multiplying by it always gives ANGLE_0.
    return multiply(multiplier.getValue());
  }

  /**
   * Divides this angle by the integer value of another Angle instance.
   *
   * @throws ArithmeticException when the division does not give a whole number
   */

  @Override
  public Angle divide(final Angle divisor) {

    // A divisor of ANGLE_0 or ANGLE_360 holds 0, so it is refused with ArithmeticException instead
    // of being divided by.
    return divide(divisor.getValue());
  }

  /**
   * Divides this angle by the divisor. The result should be a uniform value.
   */
  public Angle divide(final int divisor) {

    final int total = getValue();
    // Checked first so that 90 / 7 throws instead of truncating to 12, while 240 / 4 gives 60. A
    // negative divisor that divides evenly wraps the quotient: 90 / -3 is stored as 330.
    assertUniformDivider(total, divisor);

    final int result = this.value / divisor;
    return new Angle(result);
  }

  /**
   * Checks if the full round (360 degrees) can be evenly divided by this angle.
   */
  public boolean hasUniformDivider() {

    // ANGLE_0 gives false.
    return hasUniformDivider(MAX_EXCLUSIVE_DEGREES, getValue());
  }

  /**
   * Checks if this angle has a uniform value when divided by a divisor.
   */
  public boolean hasUniformDivider(final Angle divisor) {

    return hasUniformDivider(getValue(), divisor.getValue());
  }

  /**
   * A zero divisor never counts as uniform, so callers never reach a division by zero.
   */
  private boolean hasUniformDivider(final int totaal, final int divisor) {

    boolean hasUniformDivider = false;

    if (divisor != 0) {

      final int restWaarde = totaal % divisor;
      hasUniformDivider = restWaarde == 0;
    }

    return hasUniformDivider;
  }

  /**
   * Returns how many times this angle fits evenly in the full round (360 degrees).
   *
   * @throws ArithmeticException when the full round cannot be evenly divided by this angle
   */
  public int getUniformDivider() {

    // 90 gives 4 steps and 45 gives 8; both 7 and ANGLE_0 throw.
    final int divisor = getValue();
    assertUniformDivider(MAX_EXCLUSIVE_DEGREES, divisor);

    final int aantalStappen = MAX_EXCLUSIVE_DEGREES / divisor;

    return aantalStappen;
  }

  private void assertUniformDivider(final int totaal, final int divisor) throws IllegalStateException {

    if (!hasUniformDivider(totaal, divisor)) {

      final String message = String.format(
          "De hoek van %d geeft geen geheel getal als deze wordt gedeeld door %d (%d/%d). Om dit te voorkomen roep eerst hasUniformDivider aan. ",
          totaal, divisor, totaal, divisor);
      throw new ArithmeticException(message);
    }

  }

  @Override
  public int hashCode() {
    // Equal angles always hold equal values, so the value can serve directly as the hash.
    return getValue();
  }

  @Override
  public boolean equals(final Object obj) {

    // Checks identity first, then value; any non-Angle, including null, is unequal.
    boolean equals = super.equals(obj);
    if (!equals) {
      if (obj instanceof Angle) {
        final Angle that = (Angle) obj;
        equals = compareTo(that) == 0;
      }
    }
    return equals;

  }

  @Override
  public int compareTo(final Angle that) {

    return Integer.compare(getValue(), that.getValue());
  }

  @Override
  public String toString() {
    return String.format("Angle [value=%s]", value);
  }

  /**
   * Retrieve the smallest step angle for the given angles.
   *
   * @param angles an array of angles without a specific order, duplicates will be ignored, null values are allowed
   */
  public static Optional<Angle> getMinimalAngleStep(final Angle... angles) {

    Angle gevonden = null;

    // An empty or null array gives an empty Optional; an array holding only nulls gives ANGLE_0.
    if (angles != null && angles.length > 0) {

      // angles sorted from high to low, duplicates and nulls removed
      final TreeSet<Angle> tree = new TreeSet<>(Comparator.reverseOrder());
      for (final Angle angle : angles) {
        if (angle != null) {
          tree.add(angle);
        }
      }
      final Angle[] result = new Angle[tree.size()];
      final Angle[] sequence = tree.toArray(result);
      final int size = sequence.length;

      // Walks down from the full round and takes the difference between neighbours. For the eight
      // compass angles, every difference is 45 (0 - 315 wraps to 45), so 45 is returned.
      Angle van = ANGLE_360;
      Angle vorigeVerschil = null;
      for (int i = 0; i < size; i++) {

        final Angle tot = sequence[i];
        final Angle verschil = van.minus(tot); // ANGLE_360 - 315 = 45

        // A difference that does not evenly divide the lower angle is skipped, and van stays put.
        // A single 90 gives 0 - 90 = 270, and 90 % 270 is not 0, so the result is ANGLE_0.
        if (tot.hasUniformDivider(verschil)) {

          if (vorigeVerschil == null) {
            vorigeVerschil = verschil;
          }

          if (verschil.equals(vorigeVerschil)) {
            van = tot;
          }

          // A larger step is accepted only when it is below 180 and also divides the upper angle;
          // otherwise the search stops.
          if (verschil.greaterThan(vorigeVerschil)) {

            if (van.hasUniformDivider(verschil) && verschil.lessThan(ANGLE_180)) {

              vorigeVerschil = verschil;
              van = tot;

            } else {

              // ANGLE_360 is the same object as ANGLE_0, so this reports a step of 0.
              vorigeVerschil = ANGLE_360;
              break;
            }
          }

        }

      }

      if (vorigeVerschil == null) {
        gevonden = ANGLE_0;
      } else {
        gevonden = vorigeVerschil;
      }
    }

    return Optional.ofNullable(gevonden);
  }

  @Override
  public Iterator<Angle> iterator() {

    return new Iterator<Angle>() {

      // Computed when iterator() is called, so an angle that does not divide 360 throws there,
      // before any call to next().
      private final int stepLength = getUniformDivider();
      private int stepCounter = 0;

      @Override
      public boolean hasNext() {
        return stepCounter < stepLength;
      }

      @Override
      public Angle next() {

        // Yields 0, step, 2 * step and so on: 90 gives 0, 90, 180, 270.
        final Angle next = multiply(stepCounter);
        stepCounter += 1;
        return next;
      }

    };
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int intValue() {

    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long longValue() {

    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public float floatValue() {

    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double doubleValue() {

    return value;
  }
}
