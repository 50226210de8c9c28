/*
 * Shows one package return in either of two modes, chosen by the hosting activity's isDelivery
 * extra. In delivery mode it fetches the return named by the repack_id extra, fills up to three
 * pickup slots, the waste-packaging label and the total, and on confirm reports the return as
 * received and finishes with RESULT_OK. In user mode it lists the user's packages, lets the user
 * pick a date and time range for three slots and toggle the waste flag, then on confirm turns the
 * slots into Unix seconds and submits the checked items with their total. Both modes share the
 * adapter, the slot views and setUIState, and confirm always passes through a modal dialog first.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.PackageDetalsRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageReceivedRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageReturnRequest;
import com.lorrevel.weijiaxing.net.model.response.PackageDetalsResponse;
import com.lorrevel.weijiaxing.net.model.response.PackageExistResponse;
import com.lorrevel.weijiaxing.net.model.response.PackageListModel;
import com.lorrevel.weijiaxing.util.TimeChooseUtil;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EnvironmentBackFragment extends BaseListFragment {

    /**
     * Slots 1 to 3 each pair a date view with a time-range view; delivery mode fills them from the
     * response, user mode opens a picker on click.
     */
    @Bind(R.id.set_date1)
    TextView mSetDate1;
    @Bind(R.id.set_time1)
    TextView mSetTime1;
    @Bind(R.id.set_date2)
    TextView mSetDate2;
    @Bind(R.id.set_time2)
    TextView mSetTime2;
    @Bind(R.id.set_date3)
    TextView mSetDate3;
    @Bind(R.id.set_time3)
    TextView mSetTime3;
    /**
     * mMessage and mRetry belong to the blank layout that setUIState shows for NULL and ERROR.
     */
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    /**
     * Hidden in delivery mode; its checked state is never read, since isBad is toggled on each
     * click instead.
     */
    @Bind(R.id.waste_pack)
    CheckBox mWastePack;
    @Bind(R.id.total)
    TextView mTotal;
    @Bind(R.id.pack_name)
    TextView mPackName;
    @Bind(R.id.confirm)
    TextView mConfirm;

    /**
     * Read from the activity intent in initView; false selects user mode.
     */
    private boolean isDelivery = false;
    private EnvironmentBackAdapter adapter;
    private PackageListModel model;
    /**
     * Pickup slots as Unix-second strings indexed 0 to 2; UserBackPackage writes only the slots
     * whose time label matches one of the two ranges and leaves the others as they were.
     */
    private String[] times = new String[3];
    /**
     * Set from the details response and sent with packageReceived; stays 0 until a response
     * carries it.
     */
    private int member_id;
    /**
     * Read from the intent on every delivery load, defaulting to 0, and sent again with
     * packageReceived.
     */
    private int repack_id;
    /**
     * Starts at 0 and flips on each waste-checkbox click in user mode; sent as is_bad with the
     * return.
     */
    private int isBad = 0;//0-有废包装,1-无废包装

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout inflated here replaces whatever the base class set in rootView, so the list
        // views the parent binder looks up must exist in fragment_environment_back.
        rootView = inflater.inflate(R.layout.fragment_environment_back, container, false);
        // Binding must follow inflation, since the binder searches rootView; onDestroyView undoes
        // it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Needs an attached activity, because the mode comes from the host activity's intent.
        isDelivery = getActivity().getIntent().getBooleanExtra("isDelivery", false);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts without data; replaceItems supplies the rows once a response arrives.
        adapter = new EnvironmentBackAdapter(getActivity(), null, isDelivery);
        mRecycler.setAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        // A layout without the refresh view leaves mRefresh null, so the listener is only set when
        // it exists.
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // Needs the adapter to exist, since LOADING sets its loading footer.
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // Each branch sends one request whose onSuccess handler fills the list and labels.
        if (isDelivery) {
            // The waste choice is the user's; staff read it from pack_name.
            mWastePack.setVisibility(View.INVISIBLE);
            DeliveryNetClient();
        } else {
            // In user mode the button is relabelled before the request starts.
            mConfirm.setText("确认退还");
            UserNetClient();
        }
    }

    private void DeliveryNetClient() {
        // Re-read on each load, so a refresh always asks for the return named by the current
        // intent.
        repack_id = getActivity().getIntent().getIntExtra("repack_id", 0);
        PackageDetalsRequest request = new PackageDetalsRequest(repack_id);
        OrderNetManager.Instance.packageDetals(request, new CallBack<PackageDetalsResponse>(getActivity()) {
            @Override
            protected void onSuccess(PackageDetalsResponse result) {
                // Each field of packageinfo is checked on its own, so a partial response still
                // fills the parts it has.
                if (!ValidationUtils.isNullOrEmpty(result.packageinfo) && !ValidationUtils.isNullOrEmpty(result.packageinfo.member_id)) {
                    member_id = result.packageinfo.member_id;
                }
                if (!ValidationUtils.isNullOrEmpty(result.packageinfo) && !ValidationUtils.isNullOrEmpty(result.packageinfo.recover_time)) {
                    String[] recover_time = result.packageinfo.recover_time;
                    if (ValidationUtils.isNullOrEmpty(recover_time))
                        return;
                    // Entries map to slots in order: a length of 2 fills slots 1 and 2 and leaves
                    // slot 3 as laid out, and a length above 3 fills none. Each entry must be
                    // decimal seconds, since Long.parseLong throws on anything else.
                    if (recover_time.length == 1) {
                        if (!ValidationUtils.isNullOrEmpty(recover_time[0])) {
                            setDeliveryDate(Long.parseLong(recover_time[0]), mSetDate1, mSetTime1);
                        }
                    }
                    if (recover_time.length == 2) {
                        if (!ValidationUtils.isNullOrEmpty(recover_time[0])) {
                            setDeliveryDate(Long.parseLong(recover_time[0]), mSetDate1, mSetTime1);
                        }
                        if (!ValidationUtils.isNullOrEmpty(recover_time[1])) {
                            setDeliveryDate(Long.parseLong(recover_time[1]), mSetDate2, mSetTime2);
                        }
                    }
                    if (recover_time.length == 3) {
                        if (!ValidationUtils.isNullOrEmpty(recover_time[0])) {
                            setDeliveryDate(Long.parseLong(recover_time[0]), mSetDate1, mSetTime1);
                        }
                        if (!ValidationUtils.isNullOrEmpty(recover_time[1])) {
                            setDeliveryDate(Long.parseLong(recover_time[1]), mSetDate2, mSetTime2);
                        }
                        if (!ValidationUtils.isNullOrEmpty(recover_time[2])) {
                            setDeliveryDate(Long.parseLong(recover_time[2]), mSetDate3, mSetTime3);
                        }
                    }

                }

                if (!ValidationUtils.isNullOrEmpty(result.packageinfo) && !ValidationUtils.isNullOrEmpty(result.packageinfo.is_bad)) {
                    // Values other than 0 and 1 leave pack_name with its previous text.
                    switch (result.packageinfo.is_bad) {
                        case 0:
                            mPackName.setText("有废包装");
                            break;
                        case 1:
                            mPackName.setText("无废包装");
                            break;
                    }
                }
                if (!ValidationUtils.isNullOrEmpty(result.packageinfo) && !ValidationUtils.isNullOrEmpty(result.packageinfo.price)) {
                    mTotal.setText("合计：" + String.valueOf(result.packageinfo.price));
                }

                // The list is filled after the labels, and handleData also sets the UI state.
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failed load only stops the refresh spinner; the UI state and rows stay as they
                // were.
                setRefreshing(false);
            }
        });
    }

    private void setDeliveryDate(long timeStamp, TextView setdate, TextView setTime) {
        // The formatter uses the device's default locale and time zone, matching the Calendar that
        // UserBackPackage uses to build these timestamps.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The server sends seconds, so multiplying by 1000 gives the milliseconds that format
        // expects; the long multiplication does not overflow for such values.
        String create_time = dateFormat.format(timeStamp * 1000);
        String date = create_time.split(" ")[0];
        // "HH" pads the hour, so the morning slot is formatted as "08:00"
        if (create_time.split(" ")[1].equals("08:00")) {
            setTime.setText("8:00-11:00");
        } else {
            setTime.setText("15:00-18:00");
        }
        setdate.setText(date);

    }

    private void handleData(PackageDetalsResponse result) {
        List<PackageListModel> data = result.list;
        // Only a null list shows the blank layout. An empty list goes to NORMAL with no rows.
        if (data == null) {
            setUIState(NULL);
            adapter.clear();
        } else {
            setUIState(NORMAL);
            // A page shorter than number means nothing more to load, so the footer is turned off;
            // a full page keeps it on.
            if (data.size() < number) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            adapter.replaceItems(data);
        }
    }

    private void UserNetClient() {
        // The existence request carries no parameters of its own.
        BaseRequest request = new BaseRequest();
        OrderNetManager.Instance.packageExist(request, new CallBack<PackageExistResponse>(getActivity()) {
            @Override
            protected void onSuccess(PackageExistResponse result) {
                handleUserData(result);
                // The checked prices and counts are paired by index, so both lists must have the
                // same length and order. For prices 2.0 and 1.5 with counts 3 and 2, the sum is
                // 6.0 + 3.0 = 9.0 and the label ends in 9.0. With no checked prices the total
                // keeps its previous text.
                List<Double> priceList = adapter.getChildCheckPrice();
                List<Integer> NumList = adapter.getChildCheckNum();
                if (!ValidationUtils.isNullOrEmpty(priceList)) {
                    double sum = 0;
                    for (int i = 0; i < priceList.size(); i++) {
                        sum += priceList.get(i) * NumList.get(i);
                    }
                    mTotal.setText("合计：" + String.valueOf(sum));
                }
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    private void handleUserData(PackageExistResponse result) {
        List<PackageListModel> data = result.list;
        if (data == null) {
            setUIState(NULL);
            adapter.clear();
        } else {
            setUIState(NORMAL);
            // Unlike handleData, the user list uses a fixed page size of 10 rather than number.
            if (data.size() < 10) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            adapter.replaceItems(data);
        }
    }

    /**
     * NULL is empty with a message, ERROR is blank without one, NORMAL shows content, LOADING shows
     * content with the loading footer, and COMPLETE shows content without it. Other values only stop
     * the refresh spinner, which every call does.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有记录");
                mRetry.setVisibility(View.GONE);
                break;
            // ERROR leaves mMessage and mRetry as an earlier state left them.
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            case NORMAL:
                setmBlankLayout(View.GONE);
                break;
            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case COMPLETE:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
        }
        setRefreshing(false);
    }

    /**
     * Row clicks do nothing in either mode.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @OnClick({R.id.set_date1, R.id.set_time1, R.id.set_date2, R.id.set_time2, R.id.set_date3, R.id.set_time3})
    public void onClick(View view) {
        // In delivery mode the slots only display the server's times, so clicks on them are
        // ignored.
        if (!isDelivery) {
            switch (view.getId()) {
                case R.id.set_date1:
                    // A date click passes true and a time click false; both views of the slot go
                    // to TimeChooseUtil in either case.
                    TimeChooseHelp(mSetDate1, mSetTime1, true, 0);
                    break;
                case R.id.set_time1:
                    TimeChooseHelp(mSetDate1, mSetTime1, false, 0);
                    break;
                case R.id.set_date2:
                    TimeChooseHelp(mSetDate2, mSetTime2, true, 1);
                    break;
                case R.id.set_time2:
                    TimeChooseHelp(mSetDate2, mSetTime2, false, 1);
                    break;
                case R.id.set_date3:
                    TimeChooseHelp(mSetDate3, mSetTime3, true, 2);
                    break;
                case R.id.set_time3:
                    TimeChooseHelp(mSetDate3, mSetTime3, false, 2);
                    break;
            }
        }
    }

    private void TimeChooseHelp(TextView setData, TextView setTime, boolean isDateClick, int position) {
        // A new TimeChooseUtil is built for each click, so no picker state carries over between
        // slots.
        TimeChooseUtil timeChooseUtil = new TimeChooseUtil(getActivity(), setData, setTime, isDateClick);
        timeChooseUtil.initDate();
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // The mode decides both the dialog title and which request the dialog's confirm button
        // sends.
        if (isDelivery) {
            showDialogHint("是否确认已回收", true);
        } else {
            showDialogHint("是否确认退还", false);
        }

    }

    @OnClick(R.id.waste_pack)
    public void setmWastePack() {
        // The flag tracks the number of clicks, not the checkbox itself: two clicks bring it back
        // to 0. In delivery mode the checkbox is hidden and clicks change nothing.
        if (!isDelivery) {
            if (isBad == 0) {
                isBad = 1;
            } else {
                isBad = 0;
            }
        }
    }

    /**
     * The parameter shadows the field and is final so the confirm listener can read it.
     */
    private void showDialogHint(String title, final boolean isDelivery) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final Dialog dialog;
        final View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
        // The dialog cannot be cancelled, so only its two buttons close it.
        builder.setCancelable(false);
        builder.setView(hintView);
        dialog = builder.create();
        dialog.show();
        // hintView was inflated here rather than looked up in the dialog, so these lookups work
        // even though show() has already run.
        TextView Nickname = (TextView) hintView.findViewById(R.id.nick_name);
        TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);

        Nickname.setText(title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so the user cannot send it twice
                // from the same dialog.
                dialog.dismiss();
                if (isDelivery) {
                    DeliveryBackPackage();
                } else {
                    UserBackPackage();
                }
            }
        });
    }

    private void DeliveryBackPackage() {
        // member_id holds whatever the last details response set, and 0 if none has carried it.
        PackageReceivedRequest request = new PackageReceivedRequest(repack_id, member_id);
        OrderNetManager.Instance.packageReceived(request, new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(getActivity(), "成功回收！");
                // RESULT_OK tells the caller the return was received.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    private void UserBackPackage() {
        // Each slot's labels become Unix seconds: the date text yyyy-MM-dd is split on '-', the
        // month is lowered by 1 because Calendar months start at 0 (so 03 becomes 2), and the hour
        // is 8 or 15. The morning label matches the 08:00 form in setDeliveryDate.
        if (mSetTime1.getText().toString().equals("8:00-11:00")) {
            String[] date = mSetDate1.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 8, 0, 0);
            // set() keeps the current time's milliseconds, but dividing by 1000 drops them, so the
            // result is whole seconds.
            times[0] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }
        if (mSetTime2.getText().toString().equals("8:00-11:00")) {
            String[] date = mSetDate2.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 8, 0, 0);
            times[1] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }
        if (mSetTime3.getText().toString().equals("8:00-11:00")) {
            String[] date = mSetDate3.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 8, 0, 0);
            times[2] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }

        // A label matches at most one range, so the morning and afternoon checks never both write
        // the same slot; a slot matching neither is skipped.
        if (mSetTime1.getText().toString().equals("15:00-18:00")) {
            String[] date = mSetDate1.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 15, 0, 0);
            times[0] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }
        if (mSetTime2.getText().toString().equals("15:00-18:00")) {
            String[] date = mSetDate2.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 15, 0, 0);
            times[1] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }
        if (mSetTime3.getText().toString().equals("15:00-18:00")) {
            String[] date = mSetDate3.getText().toString().split("-");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), 15, 0, 0);
            times[2] = String.valueOf(calendar.getTimeInMillis() / 1000);
        }

        String[] recover_time = times;
        if (ValidationUtils.isNullOrEmpty(recover_time)) {
            ToastUtils.show(getActivity(), "请选择取件时间！");
            return;
        }
        // Each slot's time label and date are joined into one key. Two slots with the same key,
        // for example 8:00-11:00 on the same day in slots 1 and 3, stop the submit.
        String mTime1 = mSetTime1.getText().toString() + mSetDate1.getText().toString();
        String mTime2 = mSetTime2.getText().toString() + mSetDate2.getText().toString();
        String mTime3 = mSetTime3.getText().toString() + mSetDate3.getText().toString();
        if (mTime1.equals(mTime2) || mTime1.equals(mTime3) || mTime2.equals(mTime3)) {
            ToastUtils.show(getActivity(), "亲，不能选择相同时间");
            return;
        }
        // These three lists are paired by index, so entry i of each describes one checked package.
        List<Integer> idList = adapter.getChildCheckId();
        List<Double> priceList = adapter.getChildCheckPrice();
        List<Integer> numList = adapter.getChildCheckNum();
        List<PackageListModel> packages = new ArrayList<>();
        if (ValidationUtils.isNullOrEmpty(idList)) {
            ToastUtils.show(getActivity(), "亲，木有可退还的包装袋");
            return;
        }
        for (int i = 0; i < idList.size(); i++) {
            PackageListModel model = new PackageListModel();
            model.package_id = idList.get(i);
            model.num = numList.get(i);
            model.price = priceList.get(i);
            packages.add(model);
        }
        double sum = 0;
        // The total is computed again here from the same lists, in the same way as the total label
        // in UserNetClient.
        for (int i = 0; i < priceList.size(); i++) {
            sum += priceList.get(i) * numList.get(i);
        }

        int numAll = 0;
        // Counts 3 and 2 give totalnum 5.
        for (int i = 0; i < numList.size(); i++) {
            numAll += numList.get(i);
        }
        PackageReturnRequest request = new PackageReturnRequest();
        request.recover_time = recover_time;
        request.is_bad = isBad;
        request.price = sum;
        request.totalnum = numAll;
        request.packages = packages;
        OrderNetManager.Instance.packageReturn(request, new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(getActivity(), "等待取件！");
                // This path finishes without setting a result, unlike the delivery path.
                getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every bound field so the fragment holds no views
        // of the destroyed layout.
        ButterKnife.unbind(this);
    }
}
