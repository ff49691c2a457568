/*
 * Loads gateway client settings from a properties file into static fields, hands them out through
 * package-level getters, issues packet sequence numbers and writes a rotating text log.
 * InitSMGPAPI must run before the getters hold configured values: it reads every key, validates
 * and stores each one, then opens the log under ./temp/smgp. Until then the getters return the
 * empty-string or zero initial values. WriteSysLog and finalize share the static log file, stream
 * and PrintStream with InitSMGPAPI, and WriteSysLog opens the stream itself when it is not open.
 * The fields are static, so the whole process sees one configuration and one sequence counter.
 */
package VelnoRo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class GlobalVar
{
 //ICP标识，同时用作登录用户名，长度1～8
  private  static   String 		IcpId="";           
  //共享密钥，同时用作登录密码
  private  static   String 		IcpShareKey="";
  //页首
  private  static   String 		WithPrevPage="";	
 //页尾
  private  static   String 		WithNextPage="";
 
 //页头、页尾和信息内容之间的Ascii码空格设置；本项与WithPrevPage, WithNextPage配合使用
  private  static   int 		    PageSpaceAscii=0;  
 //页头、页尾和信息内容之间的GB 2312空格设置；本项与WithPrevPage, WithNextPage配合使用
  private  static   int 		    PageSpaceGB=0;    
  //页头、页尾和信息内容之间的Binary码空格设置；本项与WithPrevPage, WithNextPage配合使用
  private  static   int 		    PageSpaceBinary=0; 
  //分页编码的序号编码方式
  private  static   int 		    WithPageIndex=0; 
  //允许的最大页数上限；须在1～99之间
  private  static   int 		    MaxPage=0;   
 //客户端IP
  private  static   String 		ClientIP="";  
  //服务器IP
  private  static   String 		ServerIP="";
  //服务器端口
  private  static   int 		    ServerPort=0;
  //提交重试设置
  private  static   int 		    SubmitRetry=0;   

  //请求超时；范围10～30，超出范围时取20
  private  static   int     		RequestTimeout=0; 
  //存储方式
  private  static   int       	PermanentOrTemp=0;  
  //写日志等级：0～9
  private  static   int 		LogLevel=1; 
  
  /**
   * Login name and password; InitSMGPAPI copies them from IcpId and IcpShareKey, and GetUserName
   * and GetPassword return them.
   */
  private  static   String User=""; 
  private  static   String Password="";  
  /**
   * Last sequence number handed out; it starts at 0, so the first GetSequenceNo call returns 1.
   */
  private  static   int    SequenceNo=0;
  
  
  /**
   * SMGP command IDs; each response ID is its request ID with the top bit 0x80000000 set, e.g.
   * SMGP_SUBMIT 0x00000002 and SMGP_SUBMIT_RESP 0x80000002.
   */
  final static  int  SMGP_LOGIN					=	0x00000001 ;
  final static  int  SMGP_LOGIN_RESP				=	0x80000001 ;
  final static  int  SMGP_SUBMIT					=	0x00000002 ;
  final static  int  SMGP_SUBMIT_RESP				=	0x80000002 ;
  final static  int  SMGP_DELIVER				=	0x00000003;
  final static  int  SMGP_DELIVER_RESP			=	0x80000003 ;
  final static  int  SMGP_ACTIVE_TEST				=	0x00000004 ;
  final static  int  SMGP_ACTIVE_TEST_RESP		=	0x80000004 ;
  
  
  /**
   * Numeric error codes shared across the package; the values are not contiguous, with no 9, and
   * SYSTEM_ERR at 99.
   */
  final static  int  INVALID_SHORT_MESSAGE_LEN  = 	4;
//无效的收费类别
  final static  int  INVALID_FEECODE            = 	5;
//短消息长度过长
  final static  int  SHORT_MESSAGE_TOO_LONG     = 	6;
  final static  int  INVALID_SERVICE_ID         = 	7;
//数据提交速度超过网关允许的最大值
  final static  int  SEND_SPEED_TOO_FAST        = 	8;
//无效的ICP标识
  final static  int  INVALID_ICP_ID             = 	10;
//短消息的内容的编码非法
  final static  int  INVALID_MESSAGE_FORMAT     = 	11;
  final static  int  INVALID_FEETYPE        	= 	12;
//ValidTime非法
  final static  int  INVALID_VALID_TIME         = 	13;
//AtTime非法
  final static  int  INVALID_AT_TIME            = 	14;
  final static  int  INVALID_CHARGE_TERM_ID     = 	15;
  final static  int  INVALID_DEST_TERM_ID       = 	16;
 //被叫号码文件无效
  final static  int  INVALID_DEST_TERM_ID_FILE  = 	17;
 // 发送的短信文件无效
  final static  int  INVALID_MESSAGE_FILE       =       18;
  final static  int  INVALID_MESSAGE_CONTENT    =       19;
  //连接网关失败
  final static  int  CONNECT_SMGW_FAIL          =      20;
  final static  int  LOGIN_FAIL                 =      21;
  final static  int  RECEIVE_RESULT_PKG_FAIL    =      22;
  final static  int  SEND_QUEUE_FAIL            =      23;
  final static  int  EXCEED_SYSTEM_LIMIT        =      24;
  final static  int  SYSTEM_ERR                 =      99;
  
  
  final static int  PAGE_INDEX_LEN            =     7;	

  /**
   * Log levels for WriteSysLog, matching its 0 to 9 range; a message is written only when its
   * level is at most LogLevel, so with the default LogLevel of 1 only levels 0 and 1 reach the
   * file.
   */
  final static int  SYSTEM_BASE_ERROR_0       =     0 ;
  final static int  SYSTEM_APPLICATION_ERROR_1=     1 ;
  final static int  SYSTEM_PAGE_ERROR_2       =     2 ;
  final static int  SYSTEM_OTHER_ERROR_3      =     3 ;
  final static int  SYSTEM_ABNORMAL_ALERT_4   =     4 ;
  final static int  SYSTEM_RELIABLE_ALERT_5   =     5 ;
  final static int  SYSTEM_RUNNING_ALERT_6    =     6 ;
  final static int  SYSTEM_RUNNING_INFO_7     =     7 ;
  final static int  SYSTEM_NORMAL_INFO_8      =     8 ;
  final static int  SYSTEM_DESCRIPTION_INFO_9 =     9 ;
  
  
   /**
    * Shared log state: the file path, its raw stream and the PrintStream wrapping it; out is null
    * whenever no log is open.
    */
   private static File LogFile=null;
   private static FileOutputStream  LogFileStream =null;
   private static PrintStream out =null;
   

  /**
   * Loads settings from smgpc.ini, resolved against the process working directory.
   */
  static public int InitSMGPAPI(ErrorCode ErrorInfo)
  {
		
  	 return  InitSMGPAPI(ErrorInfo,"smgpc.ini"); 
  	
  }
  /**
   * Returns 0 on success and 1 on any failure; apart from a null ErrorInfo, every failure leaves a
   * message in ErrorInfo, and only success sets its code value to 0.
   */
  public static int InitSMGPAPI(ErrorCode ErrorInfo,String cPath)
  {
  	String  IcpIdStr="";
  	String  IcpShareKeyStr="";
    String  WithPrevPageStr="";
    String  WithNextPageStr="";
    String  PageSpaceAsciiStr="";
  	String  PageSpaceGBStr="";
  	String  PageSpaceBinaryStr="";
  	String  WithPageIndexStr="";
  	String  MaxPageStr="";
  	String  ClientIPStr="";
  	String  ServerIPStr="";
  	String  ServerPortStr="";
  	String  SubmitRetryStr="";
  	String  RequestTimeoutStr="";
  	String  PermanentOrTempStr="";
  	
  	String  LogLevelStr="";
  	//首先检查传入的错误信息对象是否为空。
  	if ( ErrorInfo == null)
  	{
  		// With no ErrorInfo there is nowhere to report to, so nothing is read or changed.
  		return  1;
  	}
  	

		Properties p = new Properties();
		
		try
		{
	                 // Properties.load reads the stream as ISO 8859-1, and each key missing below
	                 // falls back to an empty string.
	                 try (FileInputStream In=new FileInputStream(cPath)) { p.load(In); }			
			 IcpIdStr               = p.getProperty("IcpId",       "");
			 IcpShareKeyStr         = p.getProperty("IcpShareKey", "");
			 // Undoes the ISO 8859-1 decoding done by load: the bytes come back unchanged and are
			 // decoded again as GB2312, so page header and footer text can hold Chinese
			 // characters.
			 WithPrevPageStr        = new String(p.getProperty("WithPrevPage", "").getBytes("ISO8859_1"),"GB2312");
			 WithNextPageStr        = new String(p.getProperty("WithNextPage", "").getBytes("ISO8859_1"),"GB2312");
			 PageSpaceAsciiStr      = p.getProperty("PageSpaceAscii",  "");
			 PageSpaceGBStr         = p.getProperty("PageSpaceGB", "");
			 PageSpaceBinaryStr     = p.getProperty("PageSpaceBinary", "");
			 WithPageIndexStr       = p.getProperty("WithPageIndex", "");
			 MaxPageStr             = p.getProperty("MaxPage", "");
			 ClientIPStr            = p.getProperty("ClientIP", "");
			 ServerIPStr            = p.getProperty("ServerIP", "");
			 ServerPortStr          = p.getProperty("ServerPort", "");
			 SubmitRetryStr         = p.getProperty("SubmitRetry", "");
			 RequestTimeoutStr      = p.getProperty("RequestTimeout", "");
			 PermanentOrTempStr     = p.getProperty("PermanentOrTemp", "");
			 LogLevelStr            = p.getProperty("LogLevel", "");
			 

		}
		catch (Exception e)
		{
			ErrorInfo.SetErrorCodeString("读配置失败！");
			return 1;
		}		
		
  	//检查配置项			
		try
		{
			
			
			// Fields are stored as each check passes, so a failure further down returns 1 with the
			// earlier fields already updated.
			if ( !ValidCheck.isValidLength(IcpIdStr,1,8)  )
			{
				ErrorInfo.SetErrorCodeString("用户名长度错误！");
				return 1;
			}	
			IcpId=IcpIdStr;
			User=IcpId;
			IcpShareKey= IcpShareKeyStr;
			Password= IcpShareKey;	
			WithPrevPage= WithPrevPageStr;
			WithNextPage= WithNextPageStr;	
			// Every integer key is required: an empty or non-numeric value makes parseInt throw,
			// which the catch below reports as a read failure.
			PageSpaceAscii=   Integer.parseInt(PageSpaceAsciiStr); 
			PageSpaceGB=  Integer.parseInt(PageSpaceGBStr);
			PageSpaceBinary=  Integer.parseInt(PageSpaceBinaryStr);
			WithPageIndex=   Integer.parseInt(WithPageIndexStr);
			MaxPage=   Integer.parseInt(MaxPageStr);
			// Only 1 to 99 is accepted; 0, negatives and 100 or more all fail.
			if (  (GlobalVar.GetMaxPage() >= 100) || (GlobalVar.GetMaxPage() <= 0))
			{
				ErrorInfo.SetErrorCodeString("MaxPage不能 大于或等于 100！");
				return 1;
			}
			if (ValidCheck.isIPAddressString(ClientIPStr)==false)
			{
				ErrorInfo.SetErrorCodeString("客户端IP地址错误！");
				return 1;
			}
   		
		  ClientIP=ClientIPStr;
			if (ValidCheck.isIPAddressString(ServerIPStr)==false)
			{
				ErrorInfo.SetErrorCodeString("服务器端IP地址格式错误！");
				return 1;
			}
			ServerIP=ServerIPStr;
			// isTCPPort accepts 0 to 65535 inclusive.
			if (ValidCheck.isTCPPort((Integer.parseInt(ServerPortStr)))==false)
			{
				ErrorInfo.SetErrorCodeString("端口错误！");
				return 1;
			}
			ServerPort=   Integer.parseInt(ServerPortStr);
			SubmitRetry=   Integer.parseInt(SubmitRetryStr);
			RequestTimeout=  Integer.parseInt(RequestTimeoutStr);
			// Out-of-range timeouts are replaced rather than rejected, e.g. 45 or 5 becomes 20.
			if ( (RequestTimeout <10) || (RequestTimeout >30) )
			{
				RequestTimeout = 20;
			}
			PermanentOrTemp= Integer.parseInt(PermanentOrTempStr);
			LogLevel=  Integer.parseInt(LogLevelStr);
		}
		catch (Exception e)
		{
			ErrorInfo.SetErrorCodeString("读配置失败！");
			return 1;
		}		
  	
  	  	
  	// Clamps into 0 to 9, so 12 becomes 9 and -3 becomes 0.
  	if (LogLevel > 9 )
  		LogLevel=9;
  	else if (LogLevel< 0 )
  		LogLevel=0;
  	
  
  	 // Any existing log is moved to smgwapi_old.log before a fresh one is opened, so each init
  	 // keeps only the previous run's log and one older copy is replaced.
  	 // A log opened by an earlier init is closed first.
  	 if (out != null)
  	 {
  	 	out.close();
  	 	out=null;
  	 }
  	 LogFile = new File(GlobalVar.getSmgpTempPath("smgwapi.log"));
  	 	if (LogFile.exists())
  	{
  		File OldLogFile= new File(GlobalVar.getSmgpTempPath("smgwapi_old.log"));
  		if (OldLogFile.exists())
  			OldLogFile.delete();
  		LogFile.renameTo(new File(GlobalVar.getSmgpTempPath("smgwapi_old.log")));
  		
  		
  	}
  

  		try 
  			 {
  	         	      LogFile = new File(GlobalVar.getSmgpTempPath("smgwapi.log"));
  		          // FileOutputStream without append truncates, so the new log starts empty; if
  		          // opening fails, only a console message is printed, out stays null and init
  		          // still reports success.
  		          LogFileStream=new FileOutputStream(LogFile);
  	          out = new PrintStream(LogFileStream);
  	                    
              }
             catch (Exception e)
             {
               System.out.print("LogManager init error while open file to file output stream");
             } 
  	     
  	
  	
   	ErrorInfo.SetErrorCodeString("InitSMGPAPI成功！");
  	ErrorInfo.SetErrorCodeValue(0);
  	return 0;
  }
  
   /**
    * The getters below return what InitSMGPAPI last stored, or the initial empty string or 0
    * before it has run.
    */
   static String GetServerIp()
   {
   	  return ServerIP;
   }
   
   static String GetClientIp()
   {
   	  return ClientIP;
   }
   
   static int GetServerPort()
   {
   	  return ServerPort;
   }  
   
   static String GetUserName()
   {
   	  return User;
   }
  
   static String GetPassword()
   {
   	  return Password;
   }
   
   
   /**
    * Advances the shared counter before returning it; InitSMGPAPI never resets it, so numbers keep
    * rising across re-initialisation, and after Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
    */
   static int GetSequenceNo()
   {
   	SequenceNo=SequenceNo+1;
  	return SequenceNo;
   }
   
   /**
    * Returns the last number issued, or 0 before any, without advancing the counter.
    */
   static int GetCurrentSequenceNo()
   {
   	return SequenceNo;
   }
   
   static String GetWithPrevPage()
   {
   	return WithPrevPage;
   }
   
   static String GetWithNextPage()
   {
   	return WithNextPage;
   }
   
   static int GetPageSpaceAscii()
   {
   	return PageSpaceAscii;
   }
   
   static int GetPageSpaceGB()
   {
   	return PageSpaceGB;
   }
   
   static int GetPageSpaceBinary()
   {
   	return PageSpaceBinary;
   }  
    
   static int GetWithPageIndex()
   {
   	return WithPageIndex;
   }
   
   static int GetMaxPage()
   {
   	  return MaxPage;
   }
   static int GetRequestTimeout()
   {
   	  return RequestTimeout;
   }
   
   static int GetPermanentOrTemp()
   {
   	return PermanentOrTemp;
   }

    
/**
 * Builds a path inside ./temp/smgp under the working directory, creating the directories on first
 * use, and returns it as an absolute path.
 */
public static String getSmgpTempPath(String Filestr)
{	
	String tempPath ="."+ File.separator + "temp";
	File f =new File(tempPath + File.separator +"smgp");
	if(!f.exists() && !f.isDirectory()) {
		f.mkdirs();
	}	
			
	String FilePath= f.getAbsolutePath() + File.separator +Filestr;
	
	return FilePath;	
}	 
    
 
 /**
  * Writes one timestamped line per call, prefixed with the class and function names; a String is
  * written in brackets, and any other object is cast to Exception and written as its stack trace.
  */
 public static void WriteSysLog(String ClassName,String FunctionName,Object log,int level)
 {
   	// Opens the log lazily, so logging works even if InitSMGPAPI has not run or could not open the
   	// file.
   	if (out == null)
		{
			try 
  			 {
  	         	      LogFile = new File(GlobalVar.getSmgpTempPath("smgwapi.log"));
  		          LogFileStream=new FileOutputStream(LogFile);
  	          out = new PrintStream(LogFileStream);
  	                    
              }
             catch (Exception e)
             {
               System.out.print("LogManager init error while open file to file output stream");
               return ;
             } 
			
		}
 	// Rotates at 5,000,000 bytes: the current file is closed, renamed to smgwapi_old.log, and a
 	// fresh empty file is opened before this message is written, so only the current file and one
 	// older copy are kept.
 	if ( LogFile.length() > 5000000 ) // 5M
 	{
 		File OldLogFile= new File(GlobalVar.getSmgpTempPath("smgwapi_old.log"));
  		if (OldLogFile.exists())
  			OldLogFile.delete();
  		
  		// Both streams are closed before the rename so the file is released before it is moved.
  		out.close();
  		
  		try
   		{
   		    LogFileStream.close();
   		}
  		catch (Exception e)		
   		{
   			System.out.print("LogManager error while close file output stream");
   		}     
  		
  		
  		
  		LogFile = new File(GlobalVar.getSmgpTempPath("smgwapi.log"));
 		
 		try 
  		{	
  			LogFile.renameTo(new File(GlobalVar.getSmgpTempPath("smgwapi_old.log")));
  			LogFile = new File(GlobalVar.getSmgpTempPath("smgwapi.log"));
  	        LogFileStream=new FileOutputStream(LogFile);
          
          out = new PrintStream(LogFileStream);
         }
       catch (Exception e)
       {
         System.out.print("LogManager init error while open file to file output stream");
         // The old stream is closed, so the next call opens the log again.
         out=null;
         return ;
       } 
 	}
	
	
	// The level is clamped before the check, so PauseLog's LogLevel of -1 is below every possible
	// level and suppresses all output; lazy opening and rotation above still happen first.
	if (level > 9 ) 
		level=9;
	if (level < 0 )
		level =0;
	if (level > LogLevel )
		return;
		
	// Null or empty names are replaced so every line keeps its bracketed fields.
	if (ClassName == null || ClassName.equals(""))
		ClassName="No ClassName";
	if (FunctionName == null || FunctionName.equals(""))
		FunctionName="No FunctionName";
	SimpleDateFormat MyFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	String TimeStr=MyFormat.format(new Date());
	// Compares the exact class name, so only a java.lang.String takes this branch and any other
	// type goes to the Exception branch.
	if ( log.getClass().getName().equals("java.lang.String")==true) 
	{
		
		out.println(TimeStr+" [" + ClassName+"] ["+FunctionName+"] ["+log.toString() +"]");
		// Flushes after every message so the file holds each line as soon as it is logged.
		out.flush();
	}
	else
	{
			
		out.print(TimeStr+" [" + ClassName+"] ["+FunctionName+"] ");
	 	((Exception)log).printStackTrace (out);
				out.flush();
 			
	}
	
 	
 }
 
 /**
  * Clamps into 0 to 9, so calling it after PauseLog also resumes logging.
  */
 public static void SetLogLevel(int level)
 {
 	if (level > 9 ) 
		level=9;
	if (level < 0 )
		level =0;
	LogLevel=level;
 	
 	
 }
 
 /**
  * Sets LogLevel to -1, below the 0 to 9 range that WriteSysLog clamps message levels into, so
  * nothing is written until SetLogLevel or InitSMGPAPI sets it again.
  */
 public static void PauseLog()
 {
 	LogLevel=-1;
 	
 }
 
 
 /**
  * Runs only when some GlobalVar instance is garbage collected; it then closes the shared static
  * log and clears its references, after which WriteSysLog reopens smgwapi.log and truncates it.
  */
 protected void finalize ( ) 
   {
 	
 	out.close();
 	out=null;
  	
 	try
 	{
 	    LogFileStream.close();
 	}
	catch (Exception e)		
 	{
 		System.out.print("LogManager final error while close file output stream");
 	}
 	LogFileStream=null;
 	LogFile=null;
   }
 
}
