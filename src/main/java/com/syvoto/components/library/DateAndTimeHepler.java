/*
 * Turns timestamps into display text: a full date-time string in a fixed pattern, and a relative
 * "time ago" string. The relative string comes from Android string resources, picked by how many
 * seconds have passed since the timestamp.
 */
package com.syvoto.components.library;

import android.content.Context;

import com.syvoto.components.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAndTimeHepler {
	/**
	 * Private so the class is used only through its static methods.
	 */
	private DateAndTimeHepler() {
	}

	/**
	 * 日期时间格式模式
	 */
	public final static String DATE_TIME_FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 时间格式模式
	 */
	public final static String TIME_PATTERN = "HH:mm";
	/**
	 * 返回指定日期 yyyy-MM-dd HH:mm:ss 格式的字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String format(Date date) {
		// A new formatter is built on each call and uses the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FULL_PATTERN);
		return formatter.format(date);
	}
	
	/**
	 * 时间戳转换
	 * 一小时内，显示“XX分钟前“
	 * 1小时前至1天内，显示“XX小时前"
	 * 更早的时间显示昨天/前天 HH:mm，或XX天前、XX月前、XX年前
	 * 
	 * @param ctx,时间戳
	 * @return String
	 */
    
    public static String friendly_time(Context ctx, long times) {
    	// Elapsed whole seconds; a timestamp in the future gives a negative value and so lands in
    	// the first branch.
    	int time = (int) ((System.currentTimeMillis() - times) / 1000);
    	Date date = new Date(times);
    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    	// Months count as 30 days (2592000 s) and years as 360 days (31104000 s). For example,
    	// 5400 s shows 1 hour, and 30 s still shows 1 minute through Math.max.
    	if (time < 3600) {
    		// 一小时内，显示3分钟前格式
    		return ctx.getString(R.string.minutes_before, Math.max(time / 60, 1));
    	} else if (time >= 3600 && time < 86400) {
    		// 如果大于一小时，在一日之内，显示**时前
    		return ctx.getString(R.string.hours_before, time / 3600);
    	} else if (time >= 86400 && time < 172800) { 
    		// 两天内，昨天XX:XX
    		return ctx.getString(R.string.yesterday, sdf.format(date));
    	} else if (time >= 172800 && time < 259200) { 
    		// 三天内，前天XX:XX
    		return ctx.getString(R.string.day_before_yesterday, sdf.format(date));
    	} else if (time >= 259200 && time < 2592000) {
    		// 大于三天，在一个月内，显示**天前	
    		return ctx.getString(R.string.days_before, time / 86400);
    	} else if (time >= 2592000 && time < 31104000) {
    		// 大于一个月，在一年之内，显示**月前
    		return ctx.getString(R.string.months_before, time / 2592000);
    	}
    	// 大于一年，显示**年前
    	return ctx.getString(R.string.years_before, time / 31104000);
    }
}
