/*
 * Checks that Wind compares speed before direction and refuses a missing speed or angle.
 */
package se.lannetra.service.weather.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WindTest {

  @Test
  void comparesSpeedThenAngle() {
    final Wind wind = new Wind(new PositiveInteger(5), Angle.ANGLE_90);
    // 450 degrees wraps to 90, so the two winds are equal.
    assertEquals(wind, new Wind(new PositiveInteger(5), new Angle(450)));
    assertTrue(wind.compareTo(new Wind(new PositiveInteger(5), Angle.ANGLE_180)) < 0);
    // The lower speed of 4 outweighs the larger angle of 315, so speed decides first.
    assertTrue(wind.compareTo(new Wind(new PositiveInteger(4), Angle.ANGLE_315)) > 0);
  }

  @Test
  void missingPartIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> new Wind(null, Angle.ANGLE_0));
    assertThrows(IllegalArgumentException.class, () -> new Wind(PositiveInteger.MIN_VALUE, null));
  }
}
