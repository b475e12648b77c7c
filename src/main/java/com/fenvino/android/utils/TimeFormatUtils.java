/*
 * Turns epoch-millisecond timestamps and durations into Chinese-labelled display strings, and
 * parses two date-time layouts back into milliseconds. Both list-style formatters compare a
 * timestamp with now and choose, in order: same day, yesterday, this calendar week, this year,
 * another year. Relative spans step from minutes to hours to days and then fall back to a date.
 * The duration formatters split milliseconds into day-to-millisecond parts or into
 * hour:minute:second text.
 */
package com.fenvino.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    public static String getArtStringByTime(long millis) {
        final Calendar calendarOutside = Calendar.getInstance();
        calendarOutside.setTimeInMillis(millis);
        final Calendar calendar = Calendar.getInstance();
        final Calendar yesterday = Calendar.getInstance();
        // Now minus one day; later only its month and day are compared.
        yesterday.add(Calendar.DATE, -1);
        Calendar aWeekCal = Calendar.getInstance();
        aWeekCal.set(Calendar.HOUR_OF_DAY, 0);
        aWeekCal.set(Calendar.MINUTE, 0);
        aWeekCal.set(Calendar.SECOND, 0);
        aWeekCal.set(Calendar.MILLISECOND, 0);
        // Cut-off for the weekday branch: midnight on the Sunday that Calendar places in the
        // current week, whose first day depends on the default locale.
        aWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        String result = "";

        // 开始比较
        if (calendarOutside.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) { // 同一年
            // Same month and day as now gives the time only, in 24-hour form.
            if (calendarOutside.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendarOutside.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) { // 同一天
                //HH表示24小时制，hh表示12小时制
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                result = sdf.format(calendarOutside.getTime());
            } else if (calendarOutside.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) && calendarOutside.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)) { // 是前一天
                result = "昨天";
            } else if (calendarOutside.getTimeInMillis() >= aWeekCal.getTimeInMillis()) { // 一个自然周内
                SimpleDateFormat sdf = new SimpleDateFormat("E");
                result = sdf.format(calendarOutside.getTime());
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                result = sdf.format(calendarOutside.getTime());
            }

        } else {
            // Any other year, past or future, gets the full date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            result = sdf.format(calendarOutside.getTime());
        }
        if (null == result) {
            result = "";
        }
        return result;
    }

    public static String getStringByTime4Msg(long millis) {
        String result = "";

        // Zero means no timestamp and yields an empty string.
        if(millis == 0){
            return "";
        }

        // Same branch order as getArtStringByTime, with seconds added to each form. If formatting
        // throws, result is still the empty string it started as.
        try {
            final Calendar calendarOutside = Calendar.getInstance();
            calendarOutside.setTimeInMillis(millis);
            final Calendar calendar = Calendar.getInstance();
            final Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            Calendar aWeekCal = Calendar.getInstance();
            aWeekCal.set(Calendar.HOUR_OF_DAY, 0);
            aWeekCal.set(Calendar.MINUTE, 0);
            aWeekCal.set(Calendar.SECOND, 0);
            aWeekCal.set(Calendar.MILLISECOND, 0);
            aWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);


            // 开始比较
            if (calendarOutside.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) { // 同一年
                if (calendarOutside.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendarOutside.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) { // 同一天
                    //HH表示24小时制，hh表示12小时制
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    result = sdf.format(calendarOutside.getTime());
                } else if (calendarOutside.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) && calendarOutside.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)) { // 是前一天
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // Joined with no space, e.g. 昨天08:30:00.
                    result = "昨天" + sdf.format(calendarOutside.getTime());
                } else if (calendarOutside.getTimeInMillis() >= aWeekCal.getTimeInMillis()) { // 一个自然周内
                    SimpleDateFormat sdf = new SimpleDateFormat("E HH:mm:ss");
                    result = sdf.format(calendarOutside.getTime());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
                    result = sdf.format(calendarOutside.getTime());
                }

            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                result = sdf.format(calendarOutside.getTime());
            }
        } catch (Exception e) {
            // 出错时返回空字符串
        }


        if (null == result) {
            result = "";
        }
        return result;
    }

    public static String getTimeSpan(long time1, long time2) {
        // The absolute difference is used, so argument order does not matter. time2 is the date
        // shown once the span reaches 22 days.
        return millis2TimeSpanString(Math.abs(time1 - time2), time2);
    }

    private static String millis2TimeSpanString(final long span, long time) {
        // Each unit truncates: 59 999 ms is 0 minutes and gives 刚刚, 90 minutes gives 1小时前, and 47
        // hours gives 1天前.
        long minutes = span / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = span / (60 * 60 * 1000);
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = span / (24 * 60 * 60 * 1000);

        // From 22 days on, the relative text gives way to a yyyy-MM-dd date of time.
        if (days < 22) {
            return days + "天前";
        }

        return dateFormat(time);
    }

    public static String dataFormatAll(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String dateFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

     public static String dateFormat2(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }


    public static String dateFormatDot(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    public static String dateFormatChina(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so March
        // 5 gives 3月5日.
        return c.get(Calendar.YEAR)+"年"+(c.get(Calendar.MONTH)+1)+"月"+ c.get(Calendar.DAY_OF_MONTH)+"日";
    }

    public static String dataFormatMd(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    public static String getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    public static String getCurrentWeek(long millis) {
        String[] strings = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from 周日.
        int currentWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (currentWeek < 0) {
            currentWeek = 0;
        }
        return strings[currentWeek];
    }

    public static String dataFormatHm(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static long dataParser(String dataString) {
        try {
            // Tries the dash layout first, falls back to the slash layout, and returns 0 if both
            // fail. Only ParseException is caught. parse accepts trailing text, so seconds after
            // the minutes are ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dataString);
            long timeLong = date.getTime();
            return timeLong;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataParser2(dataString);
    }

    private static long dataParser2(String dataString) {
        try {
            Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(dataString);
            long timeLong = date.getTime();
            return timeLong;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String dataFormatAll2(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time));
    }

    public static String dataFormatAll3(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time));
    }

    public static String getFitTimeSpan(long milliseconds1, long milliseconds2, final int precision) {
        return millis2FitTimeSpan(Math.abs(milliseconds1 - milliseconds2), precision);
    }

    private static String millis2FitTimeSpan(long millis, int precision) {
        // Null for a negative span or a non-positive precision. A precision above 5 is clamped to
        // 5, which goes down to milliseconds.
        if (millis < 0 || precision <= 0) return null;
        precision = Math.min(precision, 5);
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        // An exactly zero span reports zero in the finest requested unit; precision 3 gives 0分钟.
        if (millis == 0) return 0 + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        for (int i = 0; i < precision; i++) {
            // Units with a zero count are skipped: 90 061 000 ms at precision 4 gives 1天1小时1分钟1秒.
            // A span below the finest requested unit, such as 500 ms at precision 4, yields an
            // empty string.
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                sb.append(mode).append(units[i]);
            }
        }
        return sb.toString();
    }

    public static long getTimeSpan(long milliseconds1, long milliseconds2, final int timeUnit) {
        return millis2TimeSpan(Math.abs(milliseconds1 - milliseconds2), timeUnit);
    }

    private static long millis2TimeSpan(long millis, int timeUnit) {
        // Integer division truncates. A timeUnit of 0 throws ArithmeticException.
        return millis / timeUnit;
    }

    public static String formatMillisec(int millisec) {
        // Under one hour gives mm:ss, otherwise HH:mm:ss; 65 000 gives 01:05 and 3 725 000 gives
        // 01:02:05.
        return millisec < 3600000 ? formatMillisecWithoutHours(millisec) : formatMillisecWithHours(millisec);
    }


    public static String formatMillisecWithoutHours(int millisec) {
        // Integer division drops the sub-second remainder.
        int second = millisec / 1000;
        int minute = second / 60;
        second = second % 60;
        String result = "";
        //补0
        if (minute >= 10) {
            result += "";
        } else {
            result += "";
            result += "0";
        }
        result += minute + ":";
        if (second < 10) {
            result += "0";
        }
        result += second;
        return result;
    }

    private static String formatMillisecWithHours(int millisec) {
        int second = millisec / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        String result = "";
        //补0
        if (hour >= 10) {
            result += "";
        } else {
            result += "";
            result += "0";
        }
        // Only single-digit hours get a leading zero; 100 hours or more print in full.
        result += hour + ":";
        if (minute < 10) {
            result += "0";
        }
        result += minute + ":";
        if (second < 10) {
            result += "0";
        }
        result += second;
        return result;
    }

    public static String formatTimeForMusic(long time) {
        return formatTimeForMusic("mm:ss", time);
    }

    public static String formatTimeForMusic(String pattern, long time) {
        // Minutes are not wrapped at 60, so 3 725 000 ms gives 62:05.
        int minutes = (int) (time / (1000 * 60));
        int seconds = (int) (time / 1000 % 60);
        String minuteStr = String.format(Locale.getDefault(), "%02d", minutes);
        String secondStr = String.format(Locale.getDefault(), "%02d", seconds);
        // Every occurrence of mm and ss in the pattern is replaced; other characters pass through
        // unchanged.
        pattern = pattern.replace("mm", minuteStr);
        pattern = pattern.replace("ss", secondStr);
        return pattern;
    }


}
