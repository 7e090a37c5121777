/*
 * Keeps a local date-time as six int fields, with the month held 0-based so it can go straight
 * into GregorianCalendar, while the constructors, getMonth and setMonth use 1-12. Formatting
 * rebuilds a deprecated java.util.Date from the fields and runs it through SimpleDateFormat. Each
 * add method rebuilds a GregorianCalendar, lets it carry overflow into larger fields, and reads
 * the result back. Static parsers turn 10-digit second timestamps into 13-digit milliseconds and
 * fall back to now() when the input can't be used. getTimeDifference works from the millisecond
 * values of getTime, except month and year differences, which use only the year and month fields.
 */
package com.syvoto.components.library;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTime {
	/**
	 * Log tag used by format(String).
	 */
	private static final String TAG = "DateTimeConvert";

	/** 年 */
	public final static String YEAR_NAME_CN = "年";
	/** 月 */
	public final static String MONTH_NAME_CN = "月";
	/** 日 */
	public final static String DAY_NAME_CN = "日";
	/** 星期一 */
	public final static String WEEK_NAME_MONDAY_CN = "星期一";
	/** 星期二 */
	public final static String WEEK_NAME_TUESDAY_CN = "星期二";
	/** 星期三 */
	public final static String WEEK_NAME_WEDNESDAY_CN = "星期三";
	/** 星期四 */
	public final static String WEEK_NAME_THURSDAY_CN = "星期四";
	/** 星期五 */
	public final static String WEEK_NAME_FRIDAY_CN = "星期五";
	/** 星期六 */
	public final static String WEEK_NAME_SATURDAY_CN = "星期六";
	/** 星期日 */
	public final static String WEEK_NAME_SUNDAY_CN = "星期日";

	/** 计算时间差的 时间单位 年 */
	public static int TIME_DIFFERENCE_YEAR = 0x00000001;
	/** 计算时间差的 时间单位 月 */
	public static int TIME_DIFFERENCE_MONTH = 0x00000002;
	/** 计算时间差的 时间单位 日 */
	public static int TIME_DIFFERENCE_DATE = 0x00000004;
	/** 计算时间差的 时间单位 时 */
	public static int TIME_DIFFERENCE_HOUR = 0x00000008;
	/** 计算时间差的 时间单位 分 */
	public static int TIME_DIFFERENCE_MINUTE = 0x00000100;
	/** 计算时间差的 时间单位 秒 */
	public static int TIME_DIFFERENCE_SECOND = 0x00000200;

	/**
	 * Full year, such as 2016; 1900 is subtracted only when a Date is built.
	 */
	private int year = 0;
	/**
	 * 0-11, one less than the month given to the constructors and setMonth.
	 */
	private int month = 0;
	private int date = 0;
	/**
	 * Hour 0-23, handed to the calendar code as HOUR_OF_DAY.
	 */
	private int hour = 0;
	private int minute = 0;
	private int second = 0;

	/**
	 * 初始化日期实例
	 * 
	 * @param _year
	 *            指定的年
	 * @param _month
	 *            指定的月
	 * @param _date
	 *            指定的日
	 */
	public DateTime(int _year, int _month, int _date) {
		// Hour, minute and second stay 0, so this instance stands for midnight of that day.
		this.year = _year;
		// Stored 0-based: passing 10 for October keeps 9.
		this.month = _month - 1;
		this.date = _date;
	}

	/**
	 * 初始化日期时间实例
	 * 
	 * @param _year
	 *            指定的年
	 * @param _month
	 *            指定的月
	 * @param _date
	 *            指定的日
	 * @param _hour
	 *            指定的时
	 * @param _minute
	 *            指定的分
	 * @param _second
	 *            指定的秒
	 */
	public DateTime(int _year, int _month, int _date, int _hour, int _minute,
			int _second) {
		this.year = _year;
		this.month = _month - 1;
		this.date = _date;
		this.hour = _hour;
		this.minute = _minute;
		this.second = _second;
	}

	/**
	 * 返回当前时间对应的对象,该时间不包括毫秒
	 * 
	 * @return
	 */
	public static DateTime now() {
		// Milliseconds are dropped because only fields down to SECOND are copied.
		Calendar gc = Calendar.getInstance();
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH);
		// Calendar.MONTH is 0-based and the constructor subtracts 1, so the month is raised first:
		// October is read as 9, passed as 10 and stored as 9 again.
		month = month + 1;
		int date = gc.get(Calendar.DAY_OF_MONTH);
		int hour = gc.get(Calendar.HOUR_OF_DAY);
		int minute = gc.get(Calendar.MINUTE);
		int second = gc.get(Calendar.SECOND);
		return new DateTime(year, month, date, hour, minute, second);
	}

	/**
	 * 返回 yyyy-MM-dd HH:mm:ss 格式的日期时间字符串
	 * 
	 * @return DateTime的字符串表示形式
	 */
	@Override
	public String toString() {
		// The deprecated Date constructor takes years since 1900 and a 0-based month, which
		// matches the stored month as it is.
		@SuppressWarnings("deprecation")
		Date outDate = new Date(this.year - 1900, this.month, this.date,
				this.hour, this.minute, this.second);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return (sdf.format(outDate));
	}

	/**
	 * 返回短日期类型的字符串，yyyy-MM-dd
	 * 
	 * @return
	 */
	public String toShortDateString() {
		// The time fields are left out, so only the calendar date reaches the formatter.
		@SuppressWarnings("deprecation")
		Date date = new Date(this.year - 1900, this.month, this.date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return (sdf.format(date));
	}

	/**
	 * 返回指定格式的短日期字符串
	 * 
	 * @param pattern
	 *            指定格式的短日期字符串,如"yyyy-MM-dd" 等
	 * @return
	 */
	public String toShortDateString(String pattern) {
		@SuppressWarnings("deprecation")
		Date date = new Date(this.year - 1900, this.month, this.date);
		// The time is midnight here, so any time letters in pattern print zeros.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return (sdf.format(date));
	}

	/**
	 * 返回短时间类型的字符串
	 * 
	 * @return
	 */
	public String toShortTimeString() {
		// Pads each field to two digits by hand, so 9, 5 and 3 become "09:05:03". Values are
		// printed as stored, without any calendar normalizing.
		String string_hour = String.valueOf(this.hour);
		String string_minute = String.valueOf(this.minute);
		String string_second = String.valueOf(this.second);
		if (this.hour < 10) {
			string_hour = "0" + this.hour;
		}
		if (this.minute < 10) {
			string_minute = "0" + this.minute;
		}
		if (this.second < 10) {
			string_second = "0" + this.second;
		}
		return string_hour + ":" + string_minute + ":" + string_second;
	}

	/**
	 * @param
	 * @return String
	 * @Title: format
	 * @Description: 返回指定格式的时间字符串
	 */
	public String format(String pattern) {
		@SuppressWarnings("deprecation")
		Date outDate = new Date(this.year - 1900, this.month, this.date,
				this.hour, this.minute, this.second);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Writes the year to the log at error level on every call, before formatting.
		Log.e(TAG, String.valueOf(this.year));
		return (sdf.format(outDate));
	}

	/**
	 * @param
	 * @return void
	 * @Title: addYear
	 * @Description: 在日期时间上增加指定的年,如果是负数就是相减的
	 */
	public void addYear(int _year) {
		// The day is read back too: the calendar moves Feb 29 to Feb 28 in a common year.
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		newGregorianCalendar.add(Calendar.YEAR, _year);
		// Only the year and day are read back; the month and time fields keep their stored values.
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 时间格式转换 格式：yyyy-MM-dd HH:mm:ss 转化为yyyy-MM-dd，解析失败返回空字符串
	 */
	public static String conversion(String birthday) {
		// Both formatters use the default locale and time zone; for example, "2016-10-14 09:56:17"
		// becomes "2016-10-14".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		String str;
		try {
			date = sdf.parse(birthday);
		} catch (Exception e) {
			// Any exception from parsing gives an empty string rather than propagating.
			return "";
		}
		str = mSimpleDateFormat.format(date);
		return str;
	}

	/**
	 * @param
	 * @return void
	 * @Title: addMonth
	 * @Description: 在日期时间上增加指定的月,如果是负数就是相减的
	 */
	public void addMonth(int month) {
		// Months carry into years, and the calendar clamps the day when the target month is
		// shorter. For example, 2021-01-31 plus one month reads back as 2021-02-28.
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		newGregorianCalendar.add(Calendar.MONTH, month);
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.month = newGregorianCalendar.get(Calendar.MONTH);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @param
	 * @return void
	 * @Title: addDay
	 * @Description: 在日期时间上增加指定的天,如果是负数就是相减的
	 */
	public void addDay(int date) {
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		// Days spill into the month and year: December 31 plus 1 day reads back as January 1 of
		// the next year.
		newGregorianCalendar.add(Calendar.DAY_OF_MONTH, date);
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.month = newGregorianCalendar.get(Calendar.MONTH);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @param
	 * @return void
	 * @Title: addHour
	 * @Description: 在日期时间上增加指定的小时,如果是负数就是相减的
	 */
	public void addHour(int hour) {
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		// An hour count can cross midnight, so the date fields are read back along with the hour;
		// minute and second keep their stored values.
		newGregorianCalendar.add(Calendar.HOUR_OF_DAY, hour);
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.month = newGregorianCalendar.get(Calendar.MONTH);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
		this.hour = newGregorianCalendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * @param
	 * @return void
	 * @Title: addMinute
	 * @Description: 在日期时间上增加指定的分钟,如果是负数就是相减的
	 */
	public void addMinute(int minute) {
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		newGregorianCalendar.add(Calendar.MINUTE, minute);
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.month = newGregorianCalendar.get(Calendar.MONTH);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
		this.hour = newGregorianCalendar.get(Calendar.HOUR_OF_DAY);
		this.minute = newGregorianCalendar.get(Calendar.MINUTE);
	}

	/**
	 * @param
	 * @return void
	 * @Title: addSecond
	 * @Description: 在日期时间上增加指定的秒,如果是负数就是相减的
	 */
	public void addSecond(int second) {
		GregorianCalendar newGregorianCalendar = new GregorianCalendar(
				this.year, this.month, this.date, this.hour, this.minute,
				this.second);
		// Every field is read back, since seconds can carry into any larger unit.
		newGregorianCalendar.add(Calendar.SECOND, second);
		this.year = newGregorianCalendar.get(Calendar.YEAR);
		this.month = newGregorianCalendar.get(Calendar.MONTH);
		this.date = newGregorianCalendar.get(Calendar.DAY_OF_MONTH);
		this.hour = newGregorianCalendar.get(Calendar.HOUR_OF_DAY);
		this.minute = newGregorianCalendar.get(Calendar.MINUTE);
		this.second = newGregorianCalendar.get(Calendar.SECOND);
	}

	/**
	 * 返回毫秒时间戳,如1476410177000
	 * 
	 * @return 毫秒时间戳
	 */
	public long getTimestamp() {
		// The fields are read in the default time zone, so the same DateTime gives different
		// timestamps on devices set to different zones.
		GregorianCalendar gregorianCalendar = new GregorianCalendar(this.year,
				this.month, this.date, this.hour, this.minute, this.second);
		long timestamp = gregorianCalendar.getTimeInMillis();
		return timestamp;
	}

	/**
	 * 返回毫秒时间戳,如1476410177000
	 * 
	 * @return 毫秒时间戳
	 */
	public long getTime() {
		// Same value as getTimestamp; getTimeDif calls this name.
		return this.getTimestamp();
	}

	/**
	 * 返回时区偏移的分钟数(含夏令时)，符号与UTC偏移相反
	 * 
	 * @return 0为+0时区, -480为+8时区
	 */
	public int getTimezoneOffset() {

		GregorianCalendar gregorianCalendar = new GregorianCalendar(this.year,
				this.month, this.date, this.hour, this.minute, this.second);

		// Both offsets are in milliseconds. At UTC+8 without daylight saving the sum is 28800000,
		// which is 480 minutes and is returned as -480.
		int ZoneOffset = gregorianCalendar.get(Calendar.ZONE_OFFSET);
		int DSTOffset = gregorianCalendar.get(Calendar.DST_OFFSET);

		int doff = ZoneOffset + DSTOffset;

		int MillisPerMinute = 60 * 1000;

		int Timezone = -(doff / MillisPerMinute);

		return Timezone;
	}

	/**
	 * 获取日期是星期几,以中文星期几显示
	 * 
	 * @return
	 */
	public String getWeekNameOfDate() {
		String[] weekDays = { WEEK_NAME_SUNDAY_CN, WEEK_NAME_MONDAY_CN,
				WEEK_NAME_TUESDAY_CN, WEEK_NAME_WEDNESDAY_CN,
				WEEK_NAME_THURSDAY_CN, WEEK_NAME_FRIDAY_CN,
				WEEK_NAME_SATURDAY_CN };
		@SuppressWarnings("deprecation")
		Date date = new Date(this.year - 1900, this.month, this.date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
		// Sunday-first array.
		int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return weekDays[week_index];
	}

	/**
	 * 1476410177 =>2016/10/14 09:56:17
	 * 
	 * @param timestamp
	 *            Unix时间戳
	 * @return 2016/10/14 09:56:17
	 */
	public static String parseTimestamp(long timestamp) {
		String pattern = "yyyy/MM/dd HH:mm:ss";
		return parseTimestamp(timestamp, pattern);
	}

	/**
	 * 1476410177 =>2016/10/14 09:56:17
	 * 
	 * 接受字符串形式的timestamp,无法解析时返回当前系统时间
	 * 
	 * @param timestamp
	 *            Unix时间戳的字符串 形式
	 * @return 解析失败时 now().toString(), 否则 2016/10/14 09:56:17
	 */
	public static String parseTimestamp(String timestamp) {
		long ts;
		try {
			// Non-numeric text throws here and is caught below. The result is then the current
			// time from toString, with dashes rather than the slash pattern.
			ts = Long.parseLong(timestamp);
			return parseTimestamp(ts);
		} catch (Exception ex) {
			return now().toString();
		}
	}

	/**
	 * 1476410177 =>2016/10/14 09:56:17
	 * 
	 * @param timestamp
	 *            Unix时间戳
	 * @return 按pattern格式化的时间字符串
	 */
	public static String parseTimestamp(long timestamp, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		// The number of decimal digits decides whether the value is read as seconds or
		// milliseconds.
		String ts = String.valueOf(timestamp);
		// java 等使用的是 1476410177240 13位毫秒数,而JS使用的是 1476410177 10位秒数;
		if (ts.length() != 13) {
			// A 10-digit second value such as 1476410177 becomes 1476410177000 ms, and a 13-digit
			// value is kept. Every other length misses 13 digits and falls through to the current
			// time.
			ts += "000";
		}
		if (ts.length() == 13) {
			long l = Long.valueOf(ts);
			Date outDate = new Date(l);
			return (sdf.format(outDate));
		} else {
			// The fallback formats the current time with the same pattern the caller asked for.
			return DateTime.now().format(pattern);
		}
	}
	
	/**
	 * 1476410177 =>2016/10/14 09:56:17
	 * 
	 * 接受字符串形式的timestamp,无法解析时返回当前系统时间
	 * 
	 * @param timestamp
	 *            Unix时间戳的字符串 形式
	 * @return 解析失败时 now(), 否则对应的DateTime对象
	 */
	public static DateTime parseToDateTime(String timestamp) {
		long ts;
		try {
			// Non-numeric text goes to the catch and yields now().
			ts = Long.parseLong(timestamp);
			return parseToDateTime(ts);
		} catch (Exception ex) {
			return now();
		}
	}
	
	/**
	 * 1476410177 =>2016/10/14 09:56:17
	 * 
	 * @param timestamp
	 *            Unix时间戳
	 * @return 对应的DateTime对象
	 */
	public static DateTime parseToDateTime(long timestamp) {
		String ts = String.valueOf(timestamp);
		// java 等使用的是 1476410177240 13位毫秒数,而JS使用的是 1476410177 10位秒数;
		if (ts.length() != 13) {
			// Same rule as parseTimestamp(long, String): only 10- and 13-digit values are
			// converted, and any other length gives now().
			ts += "000";
		}
		if (ts.length() == 13) {
			long l = Long.valueOf(ts);
			Date date = new Date(l);
			// Date的年份从1900起、月份从0起
			return new DateTime((date.getYear() + 1900), (date.getMonth() + 1), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
		} else {
			return DateTime.now();
		}
	}

	/**
	 * 按指定格式解析字符串,解析失败时返回当前时间
	 * 
	 * @return DateTime对象
	 */
	public static DateTime parseString(String s, String pattern) {
		// SimpleDateFormat is lenient by default, so out-of-range values such as month 13 roll
		// into the next year instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = sdf.parse(s);
			return new DateTime((date.getYear() + 1900),
					(date.getMonth() + 1), date.getDate(), date.getHours(),
					date.getMinutes(), date.getSeconds());
		} catch (ParseException e) {
			// Only ParseException is caught here; on that failure the current time is returned.
			return DateTime.now();
		}
	}

	private static long getTimeDif(DateTime dt1, DateTime dt2) {
		// getTime()是从1970年1月1日到dt的毫秒数
		long tmpi = dt1.getTime() - dt2.getTime();
		// The absolute value makes the argument order irrelevant.
		return Math.abs(tmpi);
	}

	/**
	 * Uses only the year and month, ignoring day and time: January 31 against February 1 counts as
	 * 1 month.
	 */
	private static long getMonthDif(DateTime tmpsrcdt1, DateTime tmpdestdt2) {
		int tmpret = 0;

		int tmpsm1 = tmpsrcdt1.getMonth();
		int tmpsm2 = tmpdestdt2.getMonth();
		int tmpsy1 = tmpsrcdt1.getYear();
		int tmpsy2 = tmpdestdt2.getYear();

		// The months between the two: 2020-11 against 2021-02 gives 3.
		tmpret = Math.abs((tmpsy2 - tmpsy1) * 12 + (tmpsm2 - tmpsm1));

		return (long) tmpret;
	}

	private static double getYearDif(DateTime tmpsrcdt1, DateTime tmpdestdt2) {
		double tmpret = 0.0;

		// The month difference in years, to one decimal: 18 months give 1.5.
		double tmpmskey = getMonthDif(tmpsrcdt1, tmpdestdt2) / 12.0;

		// DecimalFormat rounds half-even by default, so 7 months (0.583 years) becomes 0.6.
		DecimalFormat tmpdf = new DecimalFormat("0.0");// 格式化小数
		String tmpstr = tmpdf.format(tmpmskey);
		tmpret = Double.valueOf(tmpstr);

		return tmpret;
	}

	/**
	 * Returns one component of the split difference, not a total in that unit: a 25-hour gap gives
	 * 1 for TIME_DIFFERENCE_HOUR. A type matching no branch returns 0.0.
	 */
	public static double getTimeDifference(DateTime srcdt1, DateTime destdt2, int type) {
		long tmplong = getTimeDif(srcdt1, destdt2);
		// 天数,以及扣除更大单位后剩余的时、分、秒
		long tmpday = tmplong / (60 * 60 * 24 * 1000);
		// For example, 90061000 ms gives 1 day, then 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute
		// and 90061 - 86400 - 3600 - 60 = 1 second.
		long tmphour = tmplong / (60 * 60 * 1000) - 24 * tmpday;
		long tmpminute = tmplong / (60 * 1000) - 24 * 60 * tmpday - 60 * tmphour;
		long tmpsecond = tmplong / 1000 - 24 * 60 * 60 * tmpday - 60 * 60 * tmphour
				- 60 * tmpminute;

		// Types are compared by equality, so flags combined with OR match no branch and fall
		// through to 0.0.
		if (type == TIME_DIFFERENCE_DATE) {
			return ((double) tmpday);
		} else if (type == TIME_DIFFERENCE_HOUR) {
			return ((double) tmphour);
		} else if (type == TIME_DIFFERENCE_MINUTE) {
			return ((double) tmpminute);
		} else if (type == TIME_DIFFERENCE_SECOND) {
			return ((double) tmpsecond);
		} else if (type == TIME_DIFFERENCE_MONTH) {
			return ((double) getMonthDif(srcdt1, destdt2));
		} else if (type == TIME_DIFFERENCE_YEAR) {
			return getYearDif(srcdt1, destdt2);
		}
		return 0.0;
	}

	/* 封装 */
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		// 内部保存的月份从0开始
		return this.month + 1;
	}

	/**
	 * Takes 1-12, like the constructors and getMonth.
	 */
	public void setMonth(int month) {
		this.month = month - 1;
	}

	public int getDate() {
		return date;
	}

	/**
	 * The setters store values without range checks; later calendar and Date calls receive them as
	 * they are.
	 */
	public void setDate(int date) {
		this.date = date;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

}
