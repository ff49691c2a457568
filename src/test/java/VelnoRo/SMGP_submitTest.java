/*
 * Checks SMGP_submit's wire encoding: a submit filled with short, distinct values is written
 * through DataOutputStream, and each field is read back at its fixed offset, padded with zero
 * bytes to its width. A second test shows that a null field makes WriteProtocolData return -1 and
 * log the exception instead of throwing.
 */
package VelnoRo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SMGP_submitTest
{
  /**
   * Values are shorter than their fields so the zero padding is visible; ValidTime is empty and
   * DestTermID[1] has only three digits.
   */
  static SMGP_submit Filled()
  {
  	SMGP_submit Submit = new SMGP_submit();
  	Submit.head.RequestID = GlobalVar.SMGP_SUBMIT;
  	Submit.head.SequenceID = 7;
  	Submit.MsgType = 6;
  	Submit.NeedReport = 1;
  	Submit.Priority = 2;
  	Submit.ServiceID = "SVC".getBytes();
  	Submit.FeeType = "01".getBytes();
  	Submit.FeeCode = "5".getBytes();
  	Submit.FixedFee = "0".getBytes();
  	Submit.MsgFormat = 15;
  	Submit.ValidTime = new byte[0];
  	Submit.AtTime = "261212100000000+".getBytes();
  	Submit.SrcTermID = "1062".getBytes();
  	Submit.ChargeTermID = "13300000000".getBytes();
  	Submit.DestTermIDCount = 2;
  	Submit.DestTermID[0] = "13300000001".getBytes();
  	Submit.DestTermID[1] = "133".getBytes();
  	Arrays.fill(Submit.MsgContent, 0, 50, (byte) 'x');
  	Submit.MsgLength = 50;
  	return Submit;
  }

  static byte[] Field(byte[] Packet, int Offset, int Width)
  {
  	return Arrays.copyOfRange(Packet, Offset, Offset + Width);
  }

  /**
   * copyOf pads with zero bytes up to Width, matching how the encoder fills unused field space.
   */
  static byte[] Padded(String Text, int Width)
  {
  	return Arrays.copyOf(Text.getBytes(), Width);
  }

  @Test
  void WriteProtocolDataLaysOutFixedWidths()
  {
  	SMGP_submit Submit = Filled();
  	// 218 = 12 header + 3 + 10 + 2 + 6 + 6 + 1 + 17 + 17 + 21 + 21 + 1 + 2×21 recipients + 1 + 50
  	// content + 8 trailing bytes.
  	assertEquals(218, Submit.Length());
  	Submit.head.PacketLength = Submit.Length();
  	ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
  	assertEquals(0, Submit.WriteProtocolData(new DataOutputStream(Bytes)));
  	byte[] P = Bytes.toByteArray();
  	assertEquals(218, P.length);
  	ByteBuffer Head = ByteBuffer.wrap(P);
  	// ByteBuffer reads big-endian by default, the same order in which DataOutputStream writes the
  	// three header ints.
  	assertEquals(218, Head.getInt());
  	assertEquals(2, Head.getInt());
  	assertEquals(7, Head.getInt());
  	assertArrayEquals(new byte[] { 6, 1, 2 }, Field(P, 12, 3));
  	assertArrayEquals(Padded("SVC", 10), Field(P, 15, 10));
  	assertArrayEquals(Padded("01", 2), Field(P, 25, 2));
  	assertArrayEquals(Padded("5", 6), Field(P, 27, 6));
  	assertArrayEquals(Padded("0", 6), Field(P, 33, 6));
  	assertEquals(15, P[39]);
  	// An empty ValidTime still occupies 17 zero bytes.
  	assertArrayEquals(new byte[17], Field(P, 40, 17));
  	assertArrayEquals(Padded("261212100000000+", 17), Field(P, 57, 17));
  	assertArrayEquals(Padded("1062", 21), Field(P, 74, 21));
  	assertArrayEquals(Padded("13300000000", 21), Field(P, 95, 21));
  	assertEquals(2, P[116]);
  	assertArrayEquals(Padded("13300000001", 21), Field(P, 117, 21));
  	assertArrayEquals(Padded("133", 21), Field(P, 138, 21));
  	assertEquals(50, P[159]);
  	assertArrayEquals(Padded("x".repeat(50), 50), Field(P, 160, 50));
  	// Eight zero bytes follow the content.
  	assertArrayEquals(new byte[8], Field(P, 210, 8));
  }

  @Test
  void WriteProtocolDataLogsMissingField() throws Exception
  {
  	GlobalVar.SetLogLevel(0);
  	SMGP_submit Submit = Filled();
  	Submit.FeeCode = null;
  	// The NullPointerException raised by the null FeeCode is caught inside WriteProtocolData.
  	assertEquals(-1, Submit.WriteProtocolData(new DataOutputStream(new ByteArrayOutputStream())));
  	String Log = Files.readString(Path.of(GlobalVar.getSmgpTempPath("smgwapi.log")));
  	assertTrue(Log.contains("[SMGP_submit] [WriteProtocolData] java.lang.NullPointerException"), Log);
  }
}
