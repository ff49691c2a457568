/*
 * Holds the fields of one SMGP submit request and writes them into a DataOutputStream in wire
 * order. Length computes the packet size from the fixed field widths and the current counts.
 * WriteProtocolData writes the header, then the body, padding each fixed-width field with zero
 * bytes. The caller fills every field, including head.PacketLength and head.RequestID, before
 * writing.
 */
package VelnoRo;

import java.io.DataOutputStream;

public class SMGP_submit
{
  SMGP_head  head=new SMGP_head();
  int          MsgType;
  int          NeedReport;
  int          Priority;
  byte[]   ServiceID;
  
  byte[]        FeeType;
  byte[]         FeeCode;
  byte[]         FixedFee;
  int          MsgFormat;
  byte[]         ValidTime ;
  byte[]         AtTime;
  byte[]         SrcTermID;
  byte[]         ChargeTermID;
  int           DestTermIDCount;
  /**
   * Room for 100 destination numbers; only the first DestTermIDCount entries are written, each
   * padded to 21 bytes.
   */
  byte[][]          DestTermID        =new byte[100][];
  int          MsgLength;
  /**
   * Holds the message body, then 8 reserved bytes, then Tlvlength bytes of TLV data, all written
   * as one block, so MsgLength + 8 + Tlvlength must not exceed 1024.
   */
  byte[]        MsgContent = new byte[1024];
  int           Tlvlength;

  
  /**
   * 104 covers the fixed fields from MsgType to ChargeTermID: 3 one-byte fields, 10+2+6+6 for the
   * service and fee fields, MsgFormat, two 17-byte times and two 21-byte numbers. The two 1s are
   * the count and length bytes. With 2 destinations, MsgLength 10 and no TLV: 12+104+1+42+1+10+8+0
   * = 178.
   */
  public int Length()
  {
  	return head.Length()+104+1+DestTermIDCount*21+1+MsgLength+8+Tlvlength;
  }
  
  public int WriteProtocolData(DataOutputStream dout )
  {
	int  i;
	byte[] NullData;
		try
 		{
 		    // DataOutputStream writes ints big-endian; PacketLength is sent as stored and is not
 		    // derived from Length().
 		    dout.writeInt(head.PacketLength); 	
 		    dout.writeInt(head.RequestID); 	
 		    dout.writeInt(head.SequenceID); 	
 		    dout.writeByte(MsgType);
 		    dout.writeByte(NeedReport);
 			dout.writeByte(Priority);	
 		    // A field shorter than its width is followed by zeros, e.g. a 4-byte ServiceID gets 6
 		    // zero bytes; each array must be no longer than its width, because only shorter arrays
 		    // are padded and nothing is cut.
 		    dout.write( ServiceID);
 			if (ServiceID.length<10)
 			 {  
 				     	NullData =new byte [10-ServiceID.length];
 				    	dout.write(NullData);
 			     }      

 		    dout.write(FeeType); 
  		 if (FeeType.length<2)
 			 {  
 				     	NullData =new byte [2-FeeType.length];
 				    	dout.write(NullData);
 			     }       
 			dout.write(FeeCode); 
  		 if (FeeCode.length<6)
 			 {  
 				     	NullData =new byte [6-FeeCode.length];
 				    	dout.write(NullData);
 			     }      
 			dout.write(FixedFee);       
  		 if (FixedFee.length<6)
 			 {  
 				     	NullData =new byte [6-FixedFee.length];
 				    	dout.write(NullData);
 			     }    
 			 	
 	 	
 			dout.writeByte(MsgFormat);
 	       
 			dout.write(ValidTime);     
 	   	 if (ValidTime.length<17)
 			 {  
 				     	NullData =new byte [17-ValidTime.length];
 				    	dout.write(NullData);
 			     }       
 			dout.write(AtTime);    
 	   	  if (AtTime.length < 17)
 				{  
 					NullData =new byte [17-AtTime.length];
 					
 				    		dout.write(NullData);
 			   }
 		       	
 	   	 dout.write( SrcTermID);
 	   	   if (SrcTermID.length<21)
 				{  
 					NullData =new byte [21-SrcTermID.length];
 					 
 				    		dout.write(NullData);
 			   }

 			dout.write(ChargeTermID);    
 	   	  if (ChargeTermID.length<21)
 				{  
 					NullData =new byte [21-ChargeTermID.length];
 				    		dout.write(NullData);
 			   }
 	   	 
 			// writeByte keeps only the low 8 bits, so the count and MsgLength must each fit in 0
 			// to 255.
 			dout.writeByte(DestTermIDCount);	
 		
 	           	 	for(i=0;i<DestTermIDCount;i++)
 					{
 						dout.write(DestTermID[i]); 
 						 if ( DestTermID[i].length< 21 )
 					    {    
 					    	  NullData=new byte[21-DestTermID[i].length];
 							dout.write(NullData);
 				    }
 				 }
 					
 			dout.writeByte(MsgLength);	
 			// 内容后紧跟8字节保留字段和TLV数据
 			dout.write(MsgContent,0,MsgLength+ 8+ Tlvlength); 

 	 		return 0;
 		}
 	    catch (Exception ex)
 		{
 	        // Any failure, including a null field or a content length beyond the buffer, is logged
 	        // at level 0 and reported as -1; bytes already written stay in the stream.
 	        GlobalVar.WriteSysLog("SMGP_submit","WriteProtocolData",ex,GlobalVar.SYSTEM_BASE_ERROR_0);
 			return -1 ;
 		}


  	
  	
  }
  
}
