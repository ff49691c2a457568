/*
 * Initializes the SMGP API from its configuration and exits on failure. It then logs one line,
 * fills an SMGP_submit field by field, encodes it with WriteProtocolData into memory and prints
 * the bytes as lowercase hex.
 */
package VelnoRo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

/**
 * 示例：读工作目录下的 smgpc.ini 初始化，写一行日志，编码一个 Submit 包并以十六进制打印。
 * 用法：java VelnoRo.Example [短信内容 [被叫号码 ...]]
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
  	ErrorCode ErrorInfo = new ErrorCode();
  	int ret = GlobalVar.InitSMGPAPI(ErrorInfo);
  	System.out.println("InitSMGPAPI: " + ErrorInfo.GetErrorCodeValue() + " " + ErrorInfo.GetErrorCodeString());
  	// A nonzero return means initialization failed; the code and message are already printed when
  	// the program exits with status 1.
  	if (ret != 0)
  		System.exit(1);

  	GlobalVar.WriteSysLog("Example", "main", "示例开始", GlobalVar.SYSTEM_NORMAL_INFO_8);

  	String Text = args.length > 0 ? args[0] : "你好，SMGP";
  	String[] Dest = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length)
  	                                : new String[] { "13300000001", "13300000002" };

  	SMGP_submit Submit = new SMGP_submit();
  	Submit.head.RequestID = GlobalVar.SMGP_SUBMIT;
  	Submit.head.SequenceID = GlobalVar.GetSequenceNo();
  	Submit.MsgType = 0;
  	Submit.NeedReport = 1;
  	Submit.Priority = 1;
  	Submit.ServiceID = "TEST".getBytes();
  	Submit.FeeType = "01".getBytes();
  	Submit.FeeCode = "000000".getBytes();
  	Submit.FixedFee = "000000".getBytes();
  	Submit.MsgFormat = 15;
  	Submit.ValidTime = new byte[0];
  	Submit.AtTime = new byte[0];
  	Submit.SrcTermID = "10620000".getBytes();
  	Submit.ChargeTermID = new byte[0];
  	// The count must match the filled entries, and more recipients than DestTermID holds make the
  	// loop throw.
  	Submit.DestTermIDCount = Dest.length;
  	for (int i = 0; i < Dest.length; i++)
  		Submit.DestTermID[i] = Dest[i].getBytes();
  	byte[] Content = Text.getBytes("GB2312");
  	// System.arraycopy throws if the GB2312 bytes are longer than the fixed MsgContent buffer.
  	System.arraycopy(Content, 0, Submit.MsgContent, 0, Content.length);
  	Submit.MsgLength = Content.length;
  	// Set last, once recipients and content are filled, so the header length covers them.
  	Submit.head.PacketLength = Submit.Length();

  	ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
  	Submit.WriteProtocolData(new DataOutputStream(Bytes));
  	StringBuilder Hex = new StringBuilder();
  	for (byte b : Bytes.toByteArray())
  		Hex.append(String.format("%02x", b));
  	System.out.println("Length(): " + Submit.Length() + ", written: " + Bytes.size());
  	System.out.println(Hex);
  }
}
