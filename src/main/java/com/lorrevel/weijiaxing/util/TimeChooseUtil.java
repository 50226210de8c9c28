/*
 * Drives delivery date and time selection for two TextViews. initDate reads today's date from the
 * shared calendar and moves the default to the next day at hour 10 or later. It then shows that
 * date in send_date and opens either a date picker or a two-slot time list, depending on
 * isDateClick. The chosen date is saved in PrefHelper's member_info entry. The time list reads it
 * back to refill send_date, and initDate uses it to decide whether the chosen day is today.
 */
package com.lorrevel.weijiaxing.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeChooseUtil {
    private String strDate, strTime;
    //当前系统时间
    private int sysYear, sysMonth, sysDay, sysHour;
    //当前时间
    private int curYear, curMonth, curDay, curHour, curMinute;
    //系统当前月总共天;
    private int days;
    private boolean isToday;
    private TextView send_date, send_time;
    private Context mContext;
    /**
     * initDate reads the current time from this calendar, but onDateSet moves it to the chosen
     * date at midnight. A later initDate on the same instance therefore reads that date, at hour
     * 0, as now.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private boolean dateChoose = false;
    private boolean timeChoose = false;
    private String[] timeItem = {"8:00--11:00", "15:00--18:00"};
    private int sDay;
    private boolean isDateClick;

    public TimeChooseUtil(Context mContext, TextView send_date, TextView send_time, boolean isDateClick) {
        this.mContext = mContext;
        this.send_date = send_date;
        this.send_time = send_time;
        this.isDateClick = isDateClick;
    }

    public void initDate() {
        Log.i("-----time--", "initDate");
        sysYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added here and subtracted again when seeding
        // the picker.
        sysMonth = calendar.get(Calendar.MONTH) + 1;
        sysDay = calendar.get(Calendar.DAY_OF_MONTH);
        sysHour = calendar.get(Calendar.HOUR_OF_DAY);
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        System.out.println("day:" + (days));
        System.out.println(sysYear + ":" + sysMonth + ":" + sysDay + ":" + sysHour);
        curDay = sysDay;
        curYear = sysYear;
        curMonth = sysMonth;
        curHour = 0;
        curMinute = 0;
        dateChoose = true;
        timeChoose = true;
        isToday = true;
        // At hour 10 or later the default moves to the next day, rolling over at the month's last
        // day. For example, day 30 of a 30-day month at hour 11 gives day 1 of the next month, and
        // in month 12 the year also advances.
        if (sysHour >= 10) {// 当前时间在10点钟之后
            if (curDay == days) {
                if (curMonth == 12) {
                    curYear += 1;
                    curMonth = 1;
                    curDay = 1;
                    isToday = false;
                } else {
                    curMonth += 1;
                    curDay = 1;
                    isToday = false;
                }
            } else {
                curDay += 1;
                isToday = false;
            }
        }

        strTime = sysHour + ":" + curMinute;
        //已选过日期时,以所选日期是否为今天为准
        if (!ValidationUtils.isNullOrEmpty(PrefHelper.getMemberInfo(mContext))) {
            // The stored value is compared with the unpadded sysYear-sysMonth-sysDay form that
            // onDateSet also writes. A stored date equal to today makes isToday true even after
            // the shift above, and any other stored date makes it false even before hour 10.
            isToday = PrefHelper.getMemberInfo(mContext).equals(sysYear + "-" + sysMonth + "-" + sysDay);
        }
        strDate = curYear + "-" + curMonth + "-" + curDay;
        send_date.setText(strDate);
        if (isDateClick) {
            new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Picks earlier than the current date are rejected with a toast, checking
                    // year, then month, then day.
                    if (year < sysYear) {
                        Toast.makeText(mContext, "时间选择错误", Toast.LENGTH_SHORT).show();
                    } else if (year == sysYear && (monthOfYear + 1) < sysMonth) {
                        Toast.makeText(mContext, "时间选择错误", Toast.LENGTH_SHORT).show();
                    } else if (year == sysYear && (monthOfYear + 1) == sysMonth && dayOfMonth < sysDay) {
                        Toast.makeText(mContext, "时间选择错误", Toast.LENGTH_SHORT).show();
                    } else if (sysHour < 10 || dayOfMonth != sysDay) {
                        // isToday is only ever cleared here, never set, so an accepted pick with a
                        // day not above sysDay keeps the value initDate computed.
                        if (dayOfMonth > sysDay) {
                            isToday = false;
                        }
                        curYear = year;
                        curMonth = monthOfYear + 1;
                        curDay = dayOfMonth;
                        sDay = dayOfMonth;
                        strDate = curYear + "-" + curMonth + "-" + curDay;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // SimpleDateFormat accepts the unpadded month and day because dashes
                            // separate the fields. A ParseException is only printed, leaving the
                            // calendar unchanged.
                            Date date = format.parse(strDate);
                            calendar.setTime(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        send_date.setText(strDate);
                        PrefHelper.setMemberInfo(mContext, send_date.getText().toString());
                    }
                }
            }, curYear, (curMonth - 1), curDay).show();
        }

        if (!isDateClick) {
            new AlertDialog.Builder(mContext).setTitle("请选择配送时间")
                    .setSingleChoiceItems(timeItem, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                send_time.setText("8:00-11:00");
                                if (isToday) {
                                    // The morning slot is refused when isToday is true and the
                                    // hour is below 10, and send_time is reset to a prompt text.
                                    if (sysHour >= 0 && sysHour < 10) {
                                        ToastUtils.show(mContext, "时间段选择错误");
                                        send_time.setText("选择时间");
                                    }
                                }
                                // Restores the saved date over the default that initDate wrote, so
                                // send_date shows the user's earlier choice.
                                if (!ValidationUtils.isNullOrEmpty(PrefHelper.getMemberInfo(mContext))) {
                                    send_date.setText(PrefHelper.getMemberInfo(mContext));
                                }
                                dialog.dismiss();
                            } else {
                                send_time.setText("15:00-18:00");
                                if (!ValidationUtils.isNullOrEmpty(PrefHelper.getMemberInfo(mContext))) {
                                    send_date.setText(PrefHelper.getMemberInfo(mContext));
                                }
                                dialog.dismiss();
                            }
                        }
                    }).show();
        }
    }
}
