/*
 * Carries the result of InitSMGPAPI back to the caller: the API stores a code and message through
 * the setters, and the caller reads them back with the getters.
 */
package VelnoRo;

/**
 * InitSMGPAPI 的出参：调用者 new ErrorCode() 传入，初始化后读回错误码和错误信息。
 * 未经 InitSMGPAPI 置为成功(0)之前，错误码为 1，与其失败时的返回值相同。
 */
public class ErrorCode
{
  private  int     ErrorCodeValue=1;
  private  String  ErrorCodeString="";

  public void SetErrorCodeValue(int value)
  {
  	ErrorCodeValue=value;
  }

  public void SetErrorCodeString(String str)
  {
  	ErrorCodeString=str;
  }

  public int GetErrorCodeValue()
  {
  	return ErrorCodeValue;
  }

  public String GetErrorCodeString()
  {
  	return ErrorCodeString;
  }
}
