/*
 * Pairs a required speed with a required direction as an immutable, serializable value. Ordering
 * compares speed first and uses the angle only to break ties. Equality reuses that ordering, so
 * two winds are equal exactly when both speed and angle match.
 */
package se.lannetra.service.weather.api;

import java.io.Serializable;

public final class Wind implements Serializable, Comparable<Wind> {

  private static final long serialVersionUID = 1L;
  private final PositiveInteger speed;

  private final Angle angle;

  public Wind(final PositiveInteger speed, final Angle angle) {
    if (speed == null) {
      throw new IllegalArgumentException("Speed is void");
    }
    if (angle == null) {
      throw new IllegalArgumentException("Angle is void");
    }
    this.speed = speed;
    this.angle = angle;
  }

  @Override
  public int hashCode() {
    // The angle stays below 360 and is scaled by 1000, so speeds under 1000 give distinct codes.
    // For example, 90 degrees at speed 12 gives 90012.
    return this.angle.intValue() * 1000 + this.speed.intValue();
  }

  @Override
  public boolean equals(Object obj) {
    boolean equals = super.equals(obj);
    if (!equals && obj instanceof Wind) {
      final Wind that = (Wind) obj;
      equals = compareTo(that) == 0;
    }
    return equals;
  }

  @Override
  public int compareTo(final Wind that) {
    int compareTo = getSpeed().compareTo(that.getSpeed());
    if (compareTo == 0) {
      compareTo = getAngle().compareTo(that.getAngle());
    }
    return compareTo;
  }

  @Override
  public String toString() {
    return String.format("Wind [speed=%s, angle=%s]", this.speed, this.angle);
  }

  public PositiveInteger getSpeed() {
    return this.speed;
  }

  public Angle getAngle() {
    return this.angle;
  }

}
