/*
 * Exercises GlobalVar's initialization and system log. Each test writes a GB2312 configuration
 * into a temporary directory, calls InitSMGPAPI on it, and checks the stored settings, the failure
 * code and message, or what lands in the log. GlobalVar's state is static and its log files sit
 * under the working directory rather than the temporary one, so tests share them. InitSMGPAPI
 * moves an existing log aside, which is why the log tests can read their entries from the first
 * line after calling it.
 */
package VelnoRo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 初始化（InitSMGPAPI）与日志（WriteSysLog）的测试；日志写在工作目录的 temp/smgp 下。 */
class GlobalVarTest
{
  @TempDir
  Path Dir;

  /** 写一个配置文件（GB2312），Over 为 键,值 对，覆盖默认值。 */
  String Ini(String... Over) throws Exception
  {
  	// Insertion-ordered map: an override replaces the default's value in place, so each key is
  	// written once.
  	Map<String, String> Keys = new LinkedHashMap<>();
  	String[] Base = { "IcpId", "icp00001", "IcpShareKey", "key1", "WithPrevPage", "（接上页）",
  	    "WithNextPage", "（转下页）", "PageSpaceAscii", "1", "PageSpaceGB", "2", "PageSpaceBinary", "3",
  	    "WithPageIndex", "1", "MaxPage", "9", "ClientIP", "127.0.0.1", "ServerIP", "127.0.0.2",
  	    "ServerPort", "8890", "SubmitRetry", "3", "RequestTimeout", "20", "PermanentOrTemp", "1",
  	    "LogLevel", "9" };
  	for (int i = 0; i < Base.length; i += 2)
  		Keys.put(Base[i], Base[i + 1]);
  	// Overrides are read as key, value pairs; an odd count throws on the last key.
  	for (int i = 0; i < Over.length; i += 2)
  		Keys.put(Over[i], Over[i + 1]);
  	StringBuilder Text = new StringBuilder();
  	Keys.forEach((k, v) -> Text.append(k).append('=').append(v).append('\n'));
  	Path File = Dir.resolve("smgpc.ini");
  	// Written as GB2312 so the Chinese page markers read back equal to the strings asserted below.
  	Files.write(File, Text.toString().getBytes("GB2312"));
  	return File.toString();
  }

  static List<String> Log(String Name) throws Exception
  {
  	return Files.readAllLines(Path.of(GlobalVar.getSmgpTempPath(Name)));
  }

  @Test
  void InitStoresSettingsAndMovesOldLog() throws Exception
  {
  	ErrorCode Err = new ErrorCode();
  	assertEquals(0, GlobalVar.InitSMGPAPI(Err, Ini("RequestTimeout", "45")));
  	assertEquals(0, Err.GetErrorCodeValue());
  	assertEquals("InitSMGPAPI成功！", Err.GetErrorCodeString());
  	assertEquals("icp00001", GlobalVar.GetUserName());
  	assertEquals("key1", GlobalVar.GetPassword());
  	assertEquals("（接上页）", GlobalVar.GetWithPrevPage());
  	assertEquals("（转下页）", GlobalVar.GetWithNextPage());
  	assertEquals(1, GlobalVar.GetPageSpaceAscii());
  	assertEquals(2, GlobalVar.GetPageSpaceGB());
  	assertEquals(3, GlobalVar.GetPageSpaceBinary());
  	assertEquals(9, GlobalVar.GetMaxPage());
  	assertEquals("127.0.0.1", GlobalVar.GetClientIp());
  	assertEquals("127.0.0.2", GlobalVar.GetServerIp());
  	assertEquals(8890, GlobalVar.GetServerPort());
  	assertEquals(20, GlobalVar.GetRequestTimeout());
  	assertEquals(1, GlobalVar.GetPermanentOrTemp());

  	// Re-initializing moves this run's log to smgwapi_old.log and leaves smgwapi.log empty.
  	GlobalVar.WriteSysLog("T", "F", "first run", 1);
  	assertEquals(0, GlobalVar.InitSMGPAPI(new ErrorCode(), Ini()));
  	assertTrue(Log("smgwapi_old.log").get(0).endsWith("[T] [F] [first run]"));
  	assertEquals(List.of(), Log("smgwapi.log"));
  }

  void AssertInitFails(String Message, String... Over) throws Exception
  {
  	ErrorCode Err = new ErrorCode();
  	// The expected message doubles as the assertion label, and a failing init must return 1.
  	assertEquals(1, GlobalVar.InitSMGPAPI(Err, Ini(Over)), Message);
  	assertEquals(Message, Err.GetErrorCodeString());
  }

  @Test
  void InitRefusesBadSettings() throws Exception
  {
  	// A null ErrorCode makes initialization return 1 rather than throw.
  	assertEquals(1, GlobalVar.InitSMGPAPI(null, Ini()));
  	ErrorCode Err = new ErrorCode();
  	assertEquals(1, GlobalVar.InitSMGPAPI(Err, Dir.resolve("none.ini").toString()));
  	assertEquals("读配置失败！", Err.GetErrorCodeString());
  	AssertInitFails("用户名长度错误！", "IcpId", "icp000001");
  	// 0 and 100 are both rejected with the same message.
  	AssertInitFails("MaxPage不能 大于或等于 100！", "MaxPage", "0");
  	AssertInitFails("MaxPage不能 大于或等于 100！", "MaxPage", "100");
  	AssertInitFails("客户端IP地址错误！", "ClientIP", "127.0.0");
  	AssertInitFails("服务器端IP地址格式错误！", "ServerIP", "127.0.0.256");
  	AssertInitFails("端口错误！", "ServerPort", "70000");
  	// A non-numeric port fails while the configuration is read, not at the port range check, hence
  	// the different message.
  	AssertInitFails("读配置失败！", "ServerPort", "port");
  }

  @Test
  void WriteSysLogFiltersByLevel() throws Exception
  {
  	assertEquals(0, GlobalVar.InitSMGPAPI(new ErrorCode(), Ini("LogLevel", "5")));
  	// With LogLevel 5, a level-5 entry is kept and a level-6 entry dropped.
  	GlobalVar.WriteSysLog("Cls", "Fun", "kept", 5);
  	GlobalVar.WriteSysLog("Cls", "Fun", "dropped", 6);
  	// An exception entry puts its description on the header line and its stack trace on the
  	// following lines, starting with this test's frame.
  	GlobalVar.WriteSysLog("Cls", "Fun", new IllegalStateException("boom"), 0);
  	// After PauseLog even a level-0 entry is dropped, until SetLogLevel is called again.
  	GlobalVar.PauseLog();
  	GlobalVar.WriteSysLog("Cls", "Fun", "paused", 0);
  	GlobalVar.SetLogLevel(12);
  	GlobalVar.WriteSysLog("Cls", "Fun", "resumed", 9);
  	// A negative level still lets a level-0 entry through.
  	GlobalVar.SetLogLevel(-3);
  	GlobalVar.WriteSysLog("Cls", "Fun", "floor", 0);
  	List<String> Lines = Log("smgwapi.log");
  	assertTrue(Lines.get(0).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d \\[Cls\\] \\[Fun\\] \\[kept\\]"), Lines.get(0));
  	assertTrue(Lines.get(1).endsWith("[Cls] [Fun] java.lang.IllegalStateException: boom"), Lines.get(1));
  	assertTrue(Lines.get(2).startsWith("\tat VelnoRo.GlobalVarTest."), Lines.get(2));
  	// These lines are found from the end because the stack trace's length varies.
  	assertTrue(Lines.get(Lines.size() - 2).endsWith("[resumed]"));
  	assertTrue(Lines.get(Lines.size() - 1).endsWith("[floor]"));
  	assertFalse(String.join("\n", Lines).contains("dropped"));
  	assertFalse(String.join("\n", Lines).contains("paused"));
  }

  @Test
  void WriteSysLogMovesLogPastFiveMillionBytes() throws Exception
  {
  	assertEquals(0, GlobalVar.InitSMGPAPI(new ErrorCode(), Ini()));
  	// Extends the log to 5,000,001 bytes so the next write finds it past five million bytes.
  	try (RandomAccessFile Grown = new RandomAccessFile(GlobalVar.getSmgpTempPath("smgwapi.log"), "rw"))
  	{
  		Grown.setLength(5000001);
  	}
  	GlobalVar.WriteSysLog("Cls", "Fun", "fresh", 1);
  	// The oversized file is moved intact to smgwapi_old.log, and the new entry starts a fresh log.
  	assertEquals(5000001, new File(GlobalVar.getSmgpTempPath("smgwapi_old.log")).length());
  	List<String> Lines = Log("smgwapi.log");
  	assertEquals(1, Lines.size());
  	assertTrue(Lines.get(0).endsWith("[fresh]"));
  }
}
