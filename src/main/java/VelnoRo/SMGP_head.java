/*
 * Holds the three int fields of the 12-byte SMGP packet header.
 */
package VelnoRo;

public class SMGP_head
{
  int  PacketLength;  
  int  RequestID;
  int Length()
  {
	return 12; 
  }
  int  SequenceID;
}
