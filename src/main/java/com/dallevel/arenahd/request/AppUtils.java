/*
 * Static helpers for checking login input, formatting counts, hashing and level bands. Validators
 * return 0 on success or the string resource id of the first failed check, and md5 also produces
 * the CRC field that BaseRequest sends with each request.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils 
{
	/**
	 * Stops at the first failure: fewer than six characters, no ASCII letter together with a
	 * digit, one of two too-easy values, or the account contained in the password. Example:
	 * account "pass" with password "pass12" fails only the last check. An empty account always
	 * fails it, since indexOf("") is 0.
	 */
	public static final int validatePassword(String account, String password)
	{
		int error = 0;
		if(password.length() < 6)
			error = R.string.txt_error_psw_length_more_then_six;
		else
		{
			String pattern1 = "(^.*?[a-zA-Z]+.*?\\d+.*?$)|(^.*?\\d+.*?[a-zA-Z]+.*?$)";
	        boolean alphanumeric = Pattern.matches(pattern1, password);
	        if(!alphanumeric)
	        	error = R.string.txt_error_psw_contains_number_letter;
	        else
	        {
	        	if(password.equals("abc123") || password.equals("123abc"))
	        		error = R.string.txt_error_psw_too_easy;
	        	else
	        	{
	        		int index = password.indexOf(account);
	        		if(index != -1)
	        			error = R.string.txt_error_psw_not_contains_name;
	        	}
	        }
		}
		return error;
	}
	
	/**
	 * The account must be 1 to 20 characters with no slash, double quote or backslash. The
	 * password is checked only when checkPassword is true, and must be 1 to 20 characters with no
	 * line terminator, because . in ^.+$ does not match one.
	 */
	public static final int validateAccount(String account, String password, boolean checkPassword)
	{
		int error = 0;
		int start_index = 1;
		int name_max_length = 20;
		if(account == null || account.length() == 0)
			error = R.string.txt_error_name_empty;
		else if(account.length() < start_index || account.length() > name_max_length)
			error = R.string.txt_error_invalid_name_length;
		else
		{
			String NAME_PATTERN = "^[^/\"\\\\]+$";
			if(!Pattern.matches(NAME_PATTERN, account))
				error = R.string.txt_error_invalid_name;
			else
			{
				if(checkPassword == true)
				{
					error = 0;
					int psw_max_length = 20;
					int psw_start_index = 1;
					if(password == null || password.length() == 0)
						error = R.string.txt_error_psw_empty;
					else if(password.length() < psw_start_index || password.length() > psw_max_length)
						error = R.string.txt_error_invalid_psw_length;
					else
					{
						String PSW_PATTERN = "^.+$";
						if(!Pattern.matches(PSW_PATTERN, password))
							error = R.string.txt_error_invalid_psw;
					}
				}
			}
		}
		
		return error;
	}
	
	public static final String getLanguage2()
	{
		return Locale.getDefault().getLanguage().equals("ja") ? "ja" : "en";
	}
	
	/**
	 * Example: 9999 stays "9999", 25000 gives "25.00K" and 1500000 gives "1.50M". Negatives stay
	 * plain, and the decimal mark follows the default locale.
	 */
	public static final String formatCount(int count)
	{
		String s;
		if(count < 10000)
        {
            s = String.valueOf(count);
        } 
		else if(count < 1000000)
        {
            DecimalFormat df = new DecimalFormat("0.00");
            s = (new StringBuilder()).append(String.valueOf(df.format((float)count / 1000))).append("K").toString();
        } 
		else
        {
			DecimalFormat df = new DecimalFormat("0.00");
            s = (new StringBuilder()).append(String.valueOf(df.format((float)count / 1000000))).append("M").toString();
        }
		return s;
	}
	
	/**
	 * Returns 32 lower-case hex digits from the bytes of s in the default charset, padding each
	 * byte to two digits so 0x0A becomes "0a".
	 */
	public static final String md5(String s) throws NoSuchAlgorithmException
	{
		String digest = "";
		byte[] md5digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
        for (byte b: md5digest) 
        	{
        	String value = Integer.toHexString(b & 0xFF);
        	if(value.length() == 1) value = (new StringBuilder(String.valueOf(0))).append(value).toString();
        	digest = (new StringBuilder(String.valueOf(digest))).append(value).toString();
        }
		return digest;
	}
	
	/**
	 * Applies the same password rules as validateAccount, without the account checks.
	 */
	public static final int validatePasswordFormat(String password)
	{
		int result = 0;
		if(password == null || password.length() == 0)
			result = R.string.txt_error_psw_empty;
		else if(password.length() >= 1 && password.length() <= 20)
		{
			String pattern2 = "^.+$";
			if(!Pattern.matches(pattern2, password))
				result = R.string.txt_error_invalid_psw;
		}
		else if(password.length() < 1 || password.length() > 20)
			result = R.string.txt_error_invalid_psw_length;
		return result;
	}
	
	/**
	 * Returns {low, high}. Levels up to 2 give 1-10, and levels 3 to 16 give five-wide bands
	 * starting at 6+(level-2)*5, so 3 gives 11-15 and 16 gives 76-80. Level 17 gives 81-90, and
	 * any higher level gives 91 with -1 as the second element.
	 */
	public static int[] getLevelRange(int level)
	{
		int[] range = new int[2];
		if(level <= 2){
			range[0] = 1;
			range[1] = 10;
		}
		else if(level > 17)
		{
			range[0] = 91;
			range[1] = -1;
		}
		else if(level > 16)
		{
			range[0] = 81;
			range[1] = 80 + (level - 16) * 10;
		}
		else
		{
			range[0] = 6 + ((level - 3) + 1) * 5;
			range[1] = 10 + ((level - 3) + 1) * 5;
		}
		return range;
	}
	
	private static final String[] badWords = new String[]{"cunt", "nigger", "nazis", "nazi", "asshole", "anus"};
	/**
	 * Matches substrings of the lower-cased input against the fixed list, so a listed word also
	 * matches inside a longer word.
	 */
	public static final boolean containsBadWord(String keyWord)
	{
		boolean result = false;
		for(int i = 0; i < badWords.length; i++)
		{
			if(keyWord.toLowerCase().indexOf(badWords[i]) != -1)
			{
				result = true;
				break;
			}
		}
		return result;
	}
}
