/*
 * Delivery date and time-slot picker built on two buttons; initDate must run after the buttons are
 * bound. It defaults to this afternoon's slot when the hour is before 10, otherwise to the next
 * day's morning slot, rolling over month and year ends. It then shows the default and attaches a
 * date picker and a two-slot chooser to the buttons. Both handlers validate against the system
 * date captured in initDate and update curYear, curMonth, curDay and curHour, which getSelectTimes
 * turns into epoch milliseconds.
 */
package com.lorrevel.weijiaxing.base;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import butterknife.Bind;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BaseTimeChooseFragment extends BaseFragment {

    /**
     * Shared calendar holding the time of construction: initDate reads "now" from it, the date
     * picker moves it to the chosen day, and getSelectTimes sets it to the selection.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private boolean dateChoose=false,timeChoose=false;//是否选择日期，时间
    /**
     * Month here is 1-based; days is the length of the current month, used for the month-end
     * rollover.
     */
    private int sysYear,sysMonth,sysDay,days,sysHour;//系统当前日期
    private int curYear,curMonth,curDay,curHour;//选择的日期
    private String strDate;//将日期转换为String,用来判断日期合法化
    /**
     * Slot labels for the chooser: index 0 is the 8:00 morning slot, index 1 the 15:00 afternoon
     * slot.
     */
    private String[] timeItem={"8:00--11:00","15:00--18:00"};
    private boolean isToday;//判断是不是当天
    /**
     * Item pre-checked when the slot dialog opens; initDate sets it to 1 when the default slot is
     * the afternoon, else 0.
     */
    private int  chooseItem;//上次选择的item

    /**
     * Returns 0 until both flags are set by initDate; otherwise converts the 1-based curMonth back
     * to Calendar's 0-based month, e.g. curMonth 3, curDay 5, curHour 15 sets month 2, day 5,
     * 15:00:00.
     */
    public long getSelectTimes() {
        if(dateChoose&&timeChoose){
            calendar.set(curYear,curMonth-1,curDay,curHour,0,0);
            return calendar.getTimeInMillis();
        }else
            return 0;
    }

    @Bind(R.id.order_send_date)
    Button send_date;//配送日期
    @Bind(R.id.order_send_time)
    Button send_time;//配送时间

    @Override
    public void initView() {

    }

    public void initDate(){
        Log.i("-----time--","initDate");
        sysYear = calendar.get(Calendar.YEAR);    //获取系统时间
        sysMonth = calendar.get(Calendar.MONTH)+1;    //年、月、日、小时【这里一定要记得加1，切记】
        sysDay = calendar.get(Calendar.DAY_OF_MONTH);
        sysHour= calendar.get(Calendar.HOUR_OF_DAY);
        // The last day of the current month, e.g. 30 for a 30-day month.
        days= calendar.getActualMaximum(Calendar.DATE);
        System.out.println("day:"+days);
        System.out.println(sysYear+":"+sysMonth+":"+sysDay+":"+sysHour);
        //初始化配送日期为当天
        curDay=sysDay;curYear=sysYear;curMonth=sysMonth;
        isToday=true;curHour=0;
        dateChoose=true;timeChoose=true;chooseItem=0;
        //10点前可选当天下午，否则顺延到明天上午
        if(sysHour>=0&&sysHour<10) {
            curHour=15;
            send_time.setText("15:00-18:00");
        }
        else{
            curHour=8;//明天上午时段
            send_time.setText("8:00-11:00");
            //判断是否是月底，月底的跳过月份
            if(curDay==days){
                if(curMonth==12) {//跨年
                    curYear++;curMonth=1;curDay=1;
                    isToday=false;
                }
                else {//跨月
                    curMonth++; curDay=1;
                    isToday=false;
                }
            }else {//跨天
                curDay++;
                isToday=false;
            }

        }

        // Built without zero padding, so month 3 day 5 gives "Y-3-5"; this is the text shown on
        // the date button.
        strDate=curYear+"-"+curMonth+"-"+curDay;
        send_date.setText(strDate);
        System.out.println(curHour);

        //配送日期
        send_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the current choice; the listener's month is 0-based, hence the month+1
                // comparisons.
                DatePickerDialog dialog=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Rejects any date before today, and today itself once the hour is 10 or
                        // later, with a toast; the previous choice is kept.
                        if(year<sysYear){
                            Toast.makeText(getActivity(), "时间选择错误", Toast.LENGTH_SHORT).show();
                        }else if(year==sysYear&&month+1<sysMonth){
                            Toast.makeText(getActivity(), "时间选择错误", Toast.LENGTH_SHORT).show();
                        }else if(year==sysYear&&month+1==sysMonth&&day<sysDay){
                            Toast.makeText(getActivity(), "时间选择错误", Toast.LENGTH_SHORT).show();
                        }else if (sysHour>=10&&year==sysYear&&month+1==sysMonth&&day==sysDay){
                            ToastUtils.show(getContext(),"时间选择错误");
                        }
                        else{//记录下新的日期，并设置时间上午（当天为下午）

                            // Any day other than today resets to the morning slot; picking today
                            // (only possible before 10:00) resets to this afternoon.
                            if(year!=sysYear||month+1!=sysMonth||day!=sysDay){
                                isToday=false;
                                curHour=8;
                                send_time.setText("8:00-11:00");
                            }else{
                                isToday=true;
                                curHour=15;
                                send_time.setText("15:00-18:00");
                            }
                            curYear=year; curMonth=month+1;curDay=day;
                            strDate=curYear+"-"+curMonth+"-"+curDay;
                            // Parsing moves the shared calendar to the chosen day at midnight; on
                            // a ParseException the stack trace is printed and the button text
                            // still updates.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = formatter.parse(strDate);
                                calendar.setTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            send_date.setText(strDate);
                        }
                    }
                },curYear, curMonth-1, curDay);//记住：mMonth要-1
                dialog.show();
            }
        });
        // Pre-selects the afternoon item when the default slot is 15:00.
        if(curHour==15)
            chooseItem=1;
        //配送时间
        send_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               final AlertDialog.Builder timeChoose= new AlertDialog.Builder(getContext())
                        .setTitle("请选择配送时间")
                                .setSingleChoiceItems(timeItem, chooseItem, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // Morning is refused with a toast when the chosen day is
                                        // today, while afternoon is always accepted; the dialog
                                        // closes either way.
                                        if(i==0){
                                            if(isToday){
                                                ToastUtils.show(getContext(),"时间段选择错误");
                                            }else{
                                                curHour=8;
                                                send_time.setText("8:00-11:00");
                                            }
                                            dialog.dismiss();
                                        }else{
                                            curHour=15;
                                            send_time.setText("15:00-18:00");
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        timeChoose.show();
            }
        });


    }
}
