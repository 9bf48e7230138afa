package com.zennetra.jiangaihunlian.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers for the appointment picker. get30AllDate and getTodays cover the same 30 days,
 * starting today, in the same order, so an index into one fits the other.
 */
public class TimeUtil {
    private static final int DAYS = 30;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Today and the next 29 days, each at the current time of day. */
    public static List<Date> get30AllDate() {
        List<Date> dates = new ArrayList<Date>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            dates.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** Labels for get30AllDate: 今天, 明天, then for example "03月08日 周五". */
    public static String[] getTodays() {
        List<Date> dates = get30AllDate();
        String[] labels = new String[dates.size()];
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < labels.length; i++) {
            c.setTime(dates.get(i));
            if (i == 0) {
                labels[i] = "今天";
            } else if (i == 1) {
                labels[i] = "明天";
            } else {
                labels[i] = TextUtil.getDataNum(c.get(Calendar.MONTH) + 1) + "月"
                        + TextUtil.getDataNum(c.get(Calendar.DAY_OF_MONTH)) + "日 "
                        + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
            }
        }
        return labels;
    }

    /**
     * Weekday of the date, for example "周一". The month is 1-based; out-of-range values roll over
     * (month 0 is December of the year before).
     */
    public static String getWeekStr(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Two digits, for example 7 gives "07". */
    public static String getHourOrMin(int num) {
        return TextUtil.getDataNum(num);
    }
}
