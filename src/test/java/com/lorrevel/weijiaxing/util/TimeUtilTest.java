/*
 * Checks TimeUtil.getFriendTime on times counted back from now and on fixed strings, for both
 * display types and a malformed input.
 */
package com.lorrevel.weijiaxing.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class TimeUtilTest {

    /**
     * Formats the moment millis before now in TimeUtil.FULL_TIME_EN, so getFriendTime sees about
     * that much elapsed time.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat(TimeUtil.FULL_TIME_EN).format(System.currentTimeMillis() - millis);
    }

    @Test
    public void friendTimeTipGoesFromJustNowToMinutesToHours() {
        // A full minute ago still reads 刚刚, and 130 minutes ago reads 2小时前.
        assertEquals("刚刚", TimeUtil.getFriendTime(ago(60 * 1000), TimeUtil.FRIEND_TIME_TYPE_TIP));
        assertEquals("20分钟前", TimeUtil.getFriendTime(ago(20 * 60 * 1000 + 5000), TimeUtil.FRIEND_TIME_TYPE_TIP));
        assertEquals("2小时前", TimeUtil.getFriendTime(ago(130 * 60 * 1000), TimeUtil.FRIEND_TIME_TYPE_TIP));
    }

    @Test
    public void friendTimeShowsDatesForOlderTimes() {
        assertEquals("2015/03/04", TimeUtil.getFriendTime("2015-03-04 10:00:00", TimeUtil.FRIEND_TIME_TYPE_TIME));
        assertEquals("2015年03月04日 10:00", TimeUtil.getFriendTime("2015-03-04 10:00:00", TimeUtil.FRIEND_TIME_TYPE_TIP));
        assertEquals("time is null or format error", TimeUtil.getFriendTime("2015-03-04", TimeUtil.FRIEND_TIME_TYPE_TIME));
    }
}
