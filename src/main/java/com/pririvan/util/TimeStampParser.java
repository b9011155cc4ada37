/*
 * Formats epoch-millisecond timestamps as date strings, parses date strings, and computes an age
 * in whole years from a birth date string of the form year-month-rest. The formatters use
 * SimpleDateFormat's default locale and time zone, while getAge reads the current year and month
 * in GMT+8.
 */
package com.pririvan.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStampParser {
    /**
     * Output has minute precision and no seconds; a new SimpleDateFormat is made per call because
     * that class is not thread-safe.
     */
    public static String timeStampToDateParse(long timeStamp) {
        String strDate;
        //转换Date
        Date date = new Date(timeStamp);

        //定义格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        strDate = sdf.format(date);

        return strDate;
    }
    //不含时间
    public static String timeStampToDateNorTime(long timeStamp) {
        String strDate;
        //转换Date
        Date date = new Date(timeStamp);

        //定义格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        strDate = sdf.format(date);

        return strDate;
    }
    //不含时间 2
    public static String timeStampToDateNorTime2(long timeStamp) {
        String strDate;
        //转换Date
        Date date = new Date(timeStamp);

        //定义格式化
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        strDate = sdf.format(date);

        return strDate;
    }

    // 只解析字符串, 始终返回 -1
    public static long dateToTimeStamp(String strDate) {
        long timeStamp = -1;
        //字符串不为空时
        if(strDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //要转换的时间格式
            Date date = new Date();
            try {
                date = sdf.parse(strDate);
            } catch (ParseException e) {
            }
        }
        return timeStamp;
    }

    // 只解析字符串, 始终返回 -1
    public static long dateToTimeStamp2(String strDate) {
        long timeStamp = -1;
        //字符串不为空时
        if(strDate != null) {
            // Unlike dateToTimeStamp, the single "M" lets the parser accept one- or two-digit
            // months.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            //要转换的时间格式
            Date date = new Date();
            try {
                date = sdf.parse(strDate);
            } catch (ParseException e) {
            }
        }
        return timeStamp;
    }

    /**
     * Returns the age as a string. A null input, a string without "-", or a birth year not earlier
     * than the current year all give "1".
     */
    public static String getAge(String strDate) {
        String age;
        if(strDate == null) {
            age = String.valueOf(1);
        } else {
            //东八区
            Time time = new Time("GMT+8");
            //获取现在的时间
            time.setToNow();
            //获取现在的年
            int year=time.year;
            //获取现在的月 (从0开始)
            int mounth=time.month;

            //截取年字符串的下标
            int index = strDate.indexOf("-");
            int lastIndex = strDate.lastIndexOf("-");
            if(lastIndex == -1) {
                age = String.valueOf(1);
            } else {
                //截取字符串
                String strYear = strDate.substring(0, index);
                String strMonth = strDate. substring(index+1, lastIndex);
                int bYear = Integer.parseInt(strYear);
                int bMonth = Integer.parseInt(strMonth);
                int resultYear = year - bYear;
                if(resultYear <=0 ) {
                    age = String.valueOf(1);
                } else {
                    // The current month is 0-based, hence the +1. With a year difference of 10,
                    // current month index 5 and birth month 7, 6 < 7 gives 9. The day is ignored,
                    // so reaching the birth month counts as a full year.
                    if(mounth + 1 < bMonth) {
                        resultYear = resultYear -1;
                    }
                    age = String.valueOf(resultYear);
                }

            }
        }
        return age;
    }
}
