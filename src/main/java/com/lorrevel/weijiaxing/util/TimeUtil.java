/*
 * Converts between date strings, millisecond epoch values and display text, using SimpleDateFormat
 * in the default time zone. strToTimeStamp parses to milliseconds and returns -1 on null or a
 * parse failure, while timeStampToDate formats a value given in seconds. isToday, isYesterday and
 * isThisYear compare formatted dates with the current clock, and getFriendTime chains them to pick
 * a label. Each call makes its own formatter, so no state is shared between calls.
 */
package com.lorrevel.weijiaxing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	
	public static final long ONE_SECOND_MILLIS = 1000;
	public static final long ONE_MINUTE_MILLIS = 60 * ONE_SECOND_MILLIS;
	public static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
	public static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
	
	/**
	 * Values for getFriendTime's friendTimeType: TIP gives relative labels, TIME gives clock or
	 * date text, and any other value behaves like TIME.
	 */
	public static final int FRIEND_TIME_TYPE_TIP = 0;
	public static final int FRIEND_TIME_TYPE_TIME = 1;
	
	public static final String DATE_EN = "yyyy-MM-dd";
	public static final String DATE_FN= "yyyy年MM月dd日 HH:mm";
	public static final String FULL_TIME_EN = "yyyy-MM-dd HH:mm:ss";
	public static final String FULL_TIME_CH = "yyyy年MM月dd日 HH小时mm分ss秒";
	public static final String DATE_BH = "yyyy/MM/dd";
	public static final String DATE_CH = "yyyy年MM月dd日";
	public static final String SIMPLE_DATE_EN = "MM-dd";
	public static final String SIMPLE_DATE_CH = "MM月dd日";
	public static final String TIME_EN = "HH:mm:ss";
	public static final String TIME_CH = "HH小时mm分ss秒";
	public static final String SIMPLE_TIME_EN = "HH:mm";
	public static final String SIMPLE_TIME_CH = "HH小时mm分";
	public static final String YEAR_CH_EN = "yyyy";
	
	/**
	 * 将字符串转为时间戳
	 * @param timeStr
	 * @param pattern
	 * @return
	 */
	public static long strToTimeStamp(String timeStr,String pattern) {
		// -1 is returned for null or unparsable input, and getFriendTime tests for exactly this
		// value.
		long timeStamp = -1;
		if(timeStr != null){
        //如果知道格式是什么样的
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
			try {
				date = sdf.parse(timeStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return timeStamp;
			}
        timeStamp = date.getTime(); //毫秒
		}
        return timeStamp;
	}
	
	/**
	 * 将时间戳转为字符串
	 * @param timeStamp
	 * @return
	 */
	public static String timeStampToDate(long timeStamp,String pattern) {
		// Only positive values are formatted; zero or a negative value returns this marker text.
		String reTime = "wrong time stamp";
		if(timeStamp > 0){
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
			// The input is in seconds: 1,700,000,000 becomes 1,700,000,000,000 ms.
			Date date = new Date(timeStamp*1000);
			reTime = dateFormat.format(date);
		}
		return reTime;
	}
	
	/**
	 * 是否是昨天
	 * @param timeStamp
	 * @return
	 */
	public static boolean isYesterday(long timeStamp){
		// Shifting the time one day forward turns yesterday into today: 22:00 yesterday plus 24 h
		// lands on 22:00 today.
		return isToday(ONE_DAY_MILLIS + timeStamp);
	}
	
	/**
	 * 今天？
	 * @param timeStamp
	 * @return
	 */
	public static boolean isToday(long timeStamp){
		long curT = System.currentTimeMillis();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		// Comparing yyyy-MM-dd strings checks the calendar day, not a 24-hour window, so 23:59 and
		// 00:01 count as different days.
		String data0 = formatDate.format(curT);
		String data1 = formatDate.format(timeStamp);
		return data0.equals(data1);
	}
	
	/**
	 * 年度？
	 * @param timeStamp
	 * @return
	 */
	public static boolean isThisYear(long timeStamp){
		long curT = System.currentTimeMillis();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy");
		String data0 = formatDate.format(curT);
		String data1 = formatDate.format(timeStamp);
		return data0.equals(data1);
	}
	
	/**
	 * Returns a 2x6 array for this month and the five before it, newest first: row 0 holds labels
	 * such as "3月", and row 1 holds that month's first day at local midnight, in epoch seconds, as
	 * a string.
	 */
	public static String[][] getLastSixMonth() {
		String[][] sixMonth = new String[2][6];
		Calendar calendar = Calendar.getInstance();
		/* 获取当前月 */
		int mYear = calendar.get(Calendar.YEAR);
		int mMonth = calendar.get(Calendar.MONTH) + 1;

		// In March (mMonth 3), i runs 0..5 and gives months 3, 2, 1, 12, 11, 10, the last three in
		// the previous year.
		for (int i = 0; i < 6; i++) {
			int month = mMonth - i;

			if (month < 1) {
				// Months before January wrap into 1..12 by adding 12, in the year before this one.
				month += 12;
				// Once a month wraps, every later month is also in the previous year, so the
				// lowered year stays for the rest of the loop.
				mYear = calendar.get(Calendar.YEAR) - 1;
			}
			sixMonth[0][i] = month + "月";
			if (month < 10){
				// Dividing by 1000 turns milliseconds into seconds; a failed parse gives -1/1000,
				// which is 0.
				sixMonth[1][i] = strToTimeStamp(mYear + "-" + "0" + month + "-01","yyyy-MM-dd")/1000 + "";
			}else{
				sixMonth[1][i] = strToTimeStamp(mYear + "-" + month + "-01","yyyy-MM-dd")/1000 + "";
			}
		}
		return sixMonth;
	}
	
	
	/**
	 * 获得友好的时间
	 * @param time
	 * @param friendTimeType
	 * @return
	 */
	public static String getFriendTime(String time,int friendTimeType){
		String timeStr = "";
		// The string must match FULL_TIME_EN; anything else, or null, yields the error text below.
		long timeStamp = strToTimeStamp(time,FULL_TIME_EN);
		if(timeStamp == -1){
			timeStr = "time is null or format error";
		}else{
			timeStr = getFriendTime(timeStamp,friendTimeType);
		}
		return timeStr;
	}
	
	/**
	 * 获得友好的时间
	 * @param timeStamp
	 * @param friendTimeType
	 * @return
	 */
	public static String getFriendTime(long timeStamp,int friendTimeType){
		String timeStr = "";
		switch(friendTimeType){
		case FRIEND_TIME_TYPE_TIP:
			long curTime = System.currentTimeMillis();
			// A future time gives a negative sub, so it falls into the first branch.
			long sub = curTime - timeStamp;
			// Up to 5 minutes gives "刚刚". Under an hour shows whole minutes, so 12.5 minutes gives
			// "12分钟前". Up to 5 hours shows whole hours, so 2 h 59 min gives "2小时前". Older times go
			// to the calendar checks.
			if(sub<=5*60*1000){
				timeStr = "刚刚";
			}else if(sub<60*60*1000){
				int minutes = (int) (sub/(60*1000));
				timeStr = minutes + "分钟前";
			}else if(sub<=5*60*60*1000){
				int hours = (int) (sub/(60*60*1000));
				timeStr = hours + "小时前";
			}else {
				if(isToday(timeStamp)){
					timeStr = new SimpleDateFormat("HH:mm").format(timeStamp);
				}else if(isYesterday(timeStamp)){
					String preDay = new SimpleDateFormat("HH:mm").format(timeStamp);
					timeStr = "昨天" + " " + preDay;
				}else if(isThisYear(timeStamp)){
					timeStr = new SimpleDateFormat("MM-dd").format(timeStamp);
				}else{
					timeStr = new SimpleDateFormat(DATE_FN).format(timeStamp);
				}
			}
			break;
		case FRIEND_TIME_TYPE_TIME:
		// TIME mode skips the relative labels and isYesterday: today shows HH:mm, this year shows
		// MM-dd, and other years show yyyy/MM/dd.
		default:
			if(isToday(timeStamp)){
				timeStr = new SimpleDateFormat("HH:mm").format(timeStamp);
			}else if(isThisYear(timeStamp)){
				timeStr = new SimpleDateFormat("MM-dd").format(timeStamp);
			}else{
				timeStr = new SimpleDateFormat(DATE_BH).format(timeStamp);
			}
			break;
		}
		return timeStr;
	}

}
