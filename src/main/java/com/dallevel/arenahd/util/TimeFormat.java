/*
 * Turns millisecond amounts and timestamps into display text: relative phrases, clock-style
 * durations, short durations and an age bucket. Wording comes from string resources through the
 * given Context, and getAgeBucket measures age against ServerRequests.getServerTime(). The
 * relative and short forms step up through minutes, hours and days, moving to the next unit once
 * the rounded count reaches the limit.
 */
package com.dallevel.arenahd.util;

import android.content.Context;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.ServerRequests;

public class TimeFormat {

	/**
	 * Under 20 minutes (1 200 000 ms) gives 0, under 12 hours (43 200 000 ms) gives 1, and older
	 * gives 2; timestamps ahead of server time give 0.
	 */
	public static final int getAgeBucket(long timestamp) {
		long ts = ServerRequests.getInstance().getServerTime();
		if (ts - timestamp < 20 * 60 * 1000) {
			return 0;
		} else if (ts - timestamp < 720 * 60 * 1000) {
			return 1;
		}

		return 2;
	}

	public static final String formatRelativeTime(long millis, Context context) {
		// Long division truncates before ceil, so 119 999 ms counts as 1 minute; the sign is
		// dropped here and only picks the after or before wording.
		long minutes = (long) Math.ceil(Math.abs(millis) / (60 * 1000));
		StringBuffer sb = new StringBuffer();

		if (minutes == 0) {
			sb.append(millis > 0 ? context.getString(R.string.txt_msg_right_now) : context.getString(R.string.txt_msg_just_now));
		} else {
			if (minutes < 60) {
				sb.append(minutes).append(" ").append(context.getString(R.string.txt_minutes));
			} else if (Math.round(minutes / 60f) < 24) {
				sb.append(Math.round(minutes / 60f)).append(" ").append(context.getString(R.string.txt_hours));
			} else {
				sb.append(Math.round(Math.round(minutes / 60f) / 24f)).append(" ").append(context.getString(R.string.txt_days));
			}
			sb.append(" ").append(millis > 0 ? context.getString(R.string.txt_after) : context.getString(R.string.txt_before));
		}

		return sb.toString();
	}

    /**
     * needHour must be non-null because it is unboxed; 3 725 000 ms gives 01:02:05 with hours and
     * 02:05 without, since minutes wrap at 60 and hours never wrap.
     */
    public static String formatDuration(long timeInMillis,Boolean needHour) {
    	int second = (int) ((timeInMillis/1000) % 60);
		String sSSecond="";
		// Negative input leaves negative remainders, which are shown as 00.
		if (second<10 && second>=0) {
			sSSecond="0"+second;
		} else if(second>=10){
			sSSecond=""+second;
		} else {
			sSSecond="00";
		}
		
		int min = (int) ((timeInMillis/1000 /60) % 60);
		String sSMin="";
		if (min<10 && min >=0) {
			sSMin="0"+min;
		} else if(min>=10){
			sSMin=""+min;
		} else {
			sSMin="00";
		}
		
		String sHour="";
		if (needHour) {
			int hour = (int) ((timeInMillis/1000 /60 /60));
			if (hour<10 && hour >=0) {
				sHour="0"+hour;
			} else if(hour>=10){
				sHour=""+hour;
			} else {
				sHour="00";
			}
			sHour+=":";
		}
        String duration = sHour+sSMin+":"+sSSecond;
        
        return duration;
    }
	
	public static final String formatTimeMessage(long millis, Context context) {
		String tag = formatRelativeTime(millis, context);
		return context.getString(R.string.txt_msg_time_format,tag);
	}

	public static final String formatShortDuration(long millis, Context context) {
		// 125 000 ms gives 125 seconds, which is then shown as round(125/60f)=2 minutes.
		long seconds = (long) Math.ceil(Math.abs(millis) / (1000));
		if (seconds < 60) {
			return seconds + " " + context.getString(R.string.txt_second);
		} else if (Math.round(seconds / 60f) < 60) {
			return Math.round(seconds / 60f) + " " + context.getString(R.string.txt_minutes);
		} else if (Math.round(Math.round(seconds / 60f) / 60f) < 24) {
			return Math.round(Math.round(seconds / 60f) / 60f) + " " + context.getString(R.string.txt_hours);
		} else {
			return Math.round(Math.round(Math.round(seconds / 60f) / 60f) / 24f) + " " + context.getString(R.string.txt_days);
		}
	}
}
