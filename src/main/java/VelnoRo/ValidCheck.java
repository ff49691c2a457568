/*
 * Static validators that check strings and ints for configuration loading. The string checks parse
 * with Integer.parseInt and treat any parse failure as false, and the int checks compare against
 * inclusive bounds. isIPAddressString applies isIntegerStringBetweenAB to each dotted part.
 */
package VelnoRo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class ValidCheck
{
	static boolean   isIPAddressString(String ip_str)
	{
		int     pos1,pos;
		String  sub_str;
		pos1=ip_str.indexOf(".");
		if (pos1 ==-1)
			return false;
		else
			sub_str=ip_str.substring(0,pos1);
			ip_str=ip_str.substring(pos1+1);
		if (isIntegerStringBetweenAB(sub_str,0,255))
		{
			pos=ip_str.indexOf(".");
			if (pos ==-1)
				return false;
			else
				sub_str=ip_str.substring(0,pos);
				ip_str=ip_str.substring(pos+1);
			if (isIntegerStringBetweenAB(sub_str,0,255))
			{
					pos=ip_str.indexOf(".");
					if (pos ==-1)
						return false;
					else
						sub_str=ip_str.substring(0,pos);
						ip_str=ip_str.substring(pos+1);
					if (isIntegerStringBetweenAB(sub_str,0,255))
					{
							if (isIntegerStringBetweenAB(ip_str,0,255))
								return true;
							else
								return false;					
					}
					else
						return false;
			}
			else
				return false;
		}
		else
			return false;
	

	}
	
	
	
	static boolean isTCPPortString(String int_str)
	{
		return isIntegerStringBetweenAB(int_str,0,65535);
	}
	
	static boolean isIntegerString(String int_str)
	{
		
		try
		{
			Integer.parseInt(int_str);
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;
	}	
	
	/**
	 * Bounds are inclusive; null, empty or non-numeric text and values outside int range all make
	 * parseInt throw, so the method returns false.
	 */
	static boolean isIntegerStringBetweenAB(String int_str,int A,int B)
	{

		
		try
		{
			int it = Integer.parseInt(int_str);
			if (  (it < A ) || ( it >B) )
				return false;
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;

	}
	
	/**
	 * Port 0 is accepted, because the range is 0 to 65535 inclusive.
	 */
	static boolean isTCPPort(int i)
	{
		return isIntegerBetweenAB(i,0,65535);
	}
	
	static boolean isIntegerBetweenAB(int i,int A,int B)
	{
		if ( (i <A) || ( i>B) )
			return false;
		else
			return true;	
	}
	
	
	static boolean  isTimeString(String time_str)
	{
			SimpleDateFormat MyFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			
			try
				{
					// Strict parsing, and the whole string must be consumed, so out-of-range fields
					// and trailing text are rejected.
					MyFormat.setLenient(false);
					ParsePosition Pos=new ParsePosition(0);
					// This parse overload returns null on failure instead of throwing, so the null
					// result and an unconsumed tail are both checked; a null time_str throws and
					// is caught.
					if (MyFormat.parse(time_str,Pos)==null || Pos.getIndex()!=time_str.length())
						return false;
				}
			catch(Exception ex)
				{
					return false;
				}	
  		return true;			
	}

	static boolean   isValidNodeNo(String node_str)
	{
					return isIntegerStringBetweenAB(node_str,30,200);
	}	

	/**
	 * Length bounds are inclusive; str must not be null.
	 */
	static boolean isValidLength(String str,int least,int most)
	{
		int   len;
		len=str.length();
		if ( (len < least ) || ( len > most ) )
			  return false;
		else
			return true;			
	}
	
	/**
	 * True only when every character is an ASCII digit, with no sign and no length limit; an empty
	 * string leaves i at 0, equal to its length, so it returns true.
	 */
	static boolean isNumberString(String str)
	{
			int i;
			char  ch;
	    for (i=0;i<str.length();i++)
			{
					ch=str.charAt(i);
					if ( (ch> '9') || (ch< '0') )
						break;
			}
	    if ( i == str.length() )
	    		return true;
	    else
	    	return false;
	}	


}
