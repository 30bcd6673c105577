/*
 * Checks Angle arithmetic, which keeps every result within one round of 0 to 359 degrees, its
 * stepping around the circle and the search for the smallest step among given angles.
 */
package se.lannetra.service.weather.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class AngleTest {

  @Test
  void arithmeticWrapsIntoOneRound() {
    // 350 + 20 = 370 wraps to 10; 10 - 20 = -10 wraps to 350.
    assertEquals(10, new Angle(350).plus(new Angle(20)).getValue());
    assertEquals(350, new Angle(10).minus(new Angle(20)).getValue());
    assertEquals(315, new Angle(-45).getValue());
    assertEquals(Angle.ANGLE_0, new Angle(360));
    // 200 * 3 = 600 wraps to 240 before the division, and 240 / 4 gives 60.
    assertEquals(new Angle(60), new Angle(200).multiply(3).divide(4));
    assertThrows(ArithmeticException.class, () -> Angle.ANGLE_90.divide(7));
  }

  @Test
  void stepsRoundTheCircle() {
    final List<Angle> steps = new ArrayList<>();
    Angle.ANGLE_90.forEach(steps::add);
    assertEquals(Arrays.asList(Angle.ANGLE_0, Angle.ANGLE_90, Angle.ANGLE_180, Angle.ANGLE_270), steps);
    // 360 is not a multiple of 7, so even asking for the iterator is expected to fail.
    assertThrows(ArithmeticException.class, () -> new Angle(7).iterator());
  }

  @Test
  void minimalAngleStep() {
    assertEquals(Angle.ANGLE_45, Angle.getMinimalAngleStep(Angle.ANGLE_0, Angle.ANGLE_45, Angle.ANGLE_90, Angle.ANGLE_135,
        Angle.ANGLE_180, Angle.ANGLE_225, Angle.ANGLE_270, Angle.ANGLE_315).get());
    assertFalse(Angle.getMinimalAngleStep().isPresent());
  }
}
