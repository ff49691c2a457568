/*
 * Checks ValidCheck's validators at their boundaries: four-part dotted IPv4 with octets 0 to 255,
 * TCP ports 0 to 65535, node numbers 30 to 200, inclusive length limits and a yyyy/MM/dd HH:mm:ss
 * time format.
 */
package VelnoRo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValidCheckTest
{
  @Test
  void IPAddressStrings()
  {
  	assertTrue(ValidCheck.isIPAddressString("0.10.200.255"));
  	assertFalse(ValidCheck.isIPAddressString("1.2.3.256"));
  	assertFalse(ValidCheck.isIPAddressString("256.2.3.4"));
  	assertFalse(ValidCheck.isIPAddressString("1.2.3"));
  	assertFalse(ValidCheck.isIPAddressString("1.2.3.4.5"));
  	assertFalse(ValidCheck.isIPAddressString("a.b.c.d"));
  }

  @Test
  void RangesAndBounds()
  {
  	assertTrue(ValidCheck.isTCPPort(0) && ValidCheck.isTCPPort(65535));
  	assertFalse(ValidCheck.isTCPPort(-1) || ValidCheck.isTCPPort(65536));
  	assertTrue(ValidCheck.isTCPPortString("65535"));
  	// A leading space makes a port string invalid, so no trimming is done.
  	assertFalse(ValidCheck.isTCPPortString("65536") || ValidCheck.isTCPPortString(" 80"));
  	assertTrue(ValidCheck.isValidNodeNo("30") && ValidCheck.isValidNodeNo("200"));
  	assertFalse(ValidCheck.isValidNodeNo("29") || ValidCheck.isValidNodeNo("201"));
  	assertTrue(ValidCheck.isValidLength("a", 1, 8) && ValidCheck.isValidLength("12345678", 1, 8));
  	assertFalse(ValidCheck.isValidLength("", 1, 8) || ValidCheck.isValidLength("123456789", 1, 8));
  }

  @Test
  void TimeAndDigitStrings()
  {
  	assertTrue(ValidCheck.isTimeString("2026/12/12 08:30:00"));
  	assertFalse(ValidCheck.isTimeString("2026-12-12 08:30:00"));
  	assertFalse(ValidCheck.isTimeString("2026/13/12 08:30:00") || ValidCheck.isTimeString("2026/12/12 25:30:00"));
  	// Trailing characters are rejected, so the whole string must match.
  	assertFalse(ValidCheck.isTimeString("2026/12/12 08:30:00x"));
  	assertTrue(ValidCheck.isNumberString("0123456789"));
  	// An empty string counts as all digits.
  	assertTrue(ValidCheck.isNumberString(""));
  	assertFalse(ValidCheck.isNumberString("12a"));
  }
}
