/*
 * Checks the whole-number arithmetic of PositiveInteger and that no value or result below zero is
 * accepted.
 */
package se.lannetra.service.weather.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PositiveIntegerTest {

  private static final PositiveInteger TWO = new PositiveInteger(2);

  private static final PositiveInteger SIX = new PositiveInteger(6);

  @Test
  void arithmetic() {
    assertEquals(new PositiveInteger(8), SIX.plus(TWO));
    assertEquals(new PositiveInteger(4), SIX.minus(TWO));
    assertEquals(new PositiveInteger(12), SIX.multiply(TWO));
    assertEquals(new PositiveInteger(3), SIX.divide(TWO));
  }

  @Test
  void belowZeroIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> new PositiveInteger(-1));
    // 2 - 6 = -4 falls below zero, so subtraction throws instead of returning a value.
    assertThrows(IllegalArgumentException.class, () -> TWO.minus(SIX));
  }
}
