/*
 * Shows one tab of logistics orders, chosen by the "type" argument, as a paged list with
 * select-all, subtotal and pickup controls. onCreateView builds the view once and reuses it later.
 * init maps type to the status sent with each page request and creates the adapter, loadData
 * fetches a page, and handleData sets the counts, the UI state and the adapter rows. On the pickup
 * tab the confirm buttons open a dialog whose confirm sends order ids, and success reruns init to
 * reload from the first page.
 */
package com.lorrevel.weijiaxing.ui;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.LogisticsListRequest;
import com.lorrevel.weijiaxing.net.model.request.PickGoodsRequest;
import com.lorrevel.weijiaxing.net.model.response.ListModel;
import com.lorrevel.weijiaxing.net.model.response.LogisticsListResponse;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class LogisticsListFragment extends BaseListFragment {

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    @Bind(R.id.all_select)
    CheckBox mAllSelect;
    @Bind(R.id.subtotal)
    TextView mSubtotal;
    @Bind(R.id.confirm)
    TextView mConfirm;
    @Bind(R.id.bottom)
    LinearLayout mBottom;
    @Bind(R.id.confirm_all)
    TextView mConfirmAll;
    @Bind(R.id.useful_num)
    TextView mUsefulNum;

    private LogisticsListAdapter adapter;

    /**
     * "1", "2" or "3", set by init; sent as the request filter, read by the adapter to show row
     * checkboxes and checked by both click handlers before a pickup can start.
     */
    public String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: inflate, bind and init once; later calls return the cached view
            // with its list intact.
            rootView = inflater.inflate(R.layout.fragment_logistics_list, container, false);
            ButterKnife.bind(this, rootView);
            init();

        }
        //使用ButterKnife框架能很方便去绑定控件
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void init() {
        // Type 0 is the pickup tab with the bottom bar and confirm button, 1 sends status "2", and
        // any other value sends status "3".
        int type = getArguments().getInt("type");
        switch (type) {
            case 0:
                status = "1";
                mBottom.setVisibility(View.VISIBLE);
                mConfirm.setVisibility(View.VISIBLE);
                mConfirm.setText("确定接货");
                break;
            case 1:
                status = "2";
                break;
            default:
                status = "3";
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows arrive through replaceItems and addItems in handleData.
        adapter = new LogisticsListAdapter(getActivity(), null, this, mAllSelect, mSubtotal);
        mRecycler.setAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }

        // LOADING hides the blank layout and puts the adapter in loading state 1 before the first
        // request.
        setUIState(LOADING);

        loadFirst();
    }


    @Override
    public void loadData() {
        //加载分页数据
        OrderNetManager.Instance.LogisticsList(new LogisticsListRequest(page, status), new CallBack<LogisticsListResponse>(getActivity()) {
            @Override
            protected void onSuccess(LogisticsListResponse result) {
                // Drops the result if the fragment is no longer added, since handleData writes to
                // its views.
                if (LogisticsListFragment.this.isAdded()) {
                    handleData(result);
                }
            }

            @Override
            protected void onFailure(int code) {
                // On failure only the refresh indicator stops; the rows and the shown state stay
                // as they were.
                setRefreshing(false);
            }
        });
    }


    private void handleData(LogisticsListResponse result) {
        List<ListModel> data = result.list;
        // totalCount labels the take-all button, e.g. 25 gives 全部接货(25); the useful_num text
        // changes only when a value comes back.
        int totalCount = result.responsePage.totalCount;
        mConfirmAll.setText("全部接货(" + String.valueOf(totalCount) + ")");
        if (!ValidationUtils.isNullOrEmpty(result.useful_num)) {
            mUsefulNum.setText("可接货：" + result.useful_num);
        }
        // No list on page 1 shows the empty state and clears rows; no list on a later page marks
        // the list complete.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // A page shorter than the 10 rows asked for is the last one and stops further loading.
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }
            // Page 1 replaces the rows, so a refresh or the reload after pickup drops the old rows
            // and their selections; later pages append.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    /**
     * @param resultState 显示的最顶层的状态
     */
    @SuppressWarnings({"JavaDoc", "MagicConstant"})
    public void setUIState(int resultState) {
        // NULL = empty message, ERROR = blank layout, NORMAL = content, LOADING = loading,
        // COMPLETE = end of list. Every state also stops the refresh indicator.
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有货源");
                mRetry.setVisibility(View.GONE);
                break;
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
            default:
                break;
        }
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * Only acts on status "1": asks for confirmation before sending the checked order ids, or
     * shows a hint to tick goods when none are checked.
     */
    @OnClick(R.id.confirm)
    public void onClick() {
        if (status.equals("1")) {
            List<Integer> idList = adapter.getGoodsCheckId();
            if (idList.size() == 0) {
                ToastUtils.show(getActivity(), "请勾选您要接收的货物");
            } else {
                Integer[] ids = idList.toArray(new Integer[idList.size()]);
                String title = "是否确定接货？";
                showDialogHint(ids, title);
            }
        }
    }

    @OnClick(R.id.confirm_all)
    public void setmConfirmAll() {
        if (status.equals("1")) {
            // The take-all confirm sends the one-element array {0} instead of row ids.
            Integer[] ids = new Integer[]{0};
            String title = "是否全部接货？";
            showDialogHint(ids, title);
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_common_message with the title in its nick_name
     * view; cancel only closes it, and confirm closes it and then sends ids.
     */
    private void showDialogHint(Integer[] ids, String title) {
        final Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
        builder.setCancelable(false);
        builder.setView(hintView);
        dialog = builder.create();
        dialog.show();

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
                dialog.dismiss();
                DelieryData(ids);
            }
        });
    }

    /**
     * On success a toast shows and init runs again, rebuilding the adapter and reloading page 1,
     * so earlier selections are gone; failures show nothing here.
     */
    private void DelieryData(Integer[] ids) {
        OrderNetManager.Instance.pickGoods(new PickGoodsRequest(ids), new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(getActivity(), "操作成功");
                init();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are cleared here; onCreateView binds again on every call, including when it
        // reuses the cached rootView.
        ButterKnife.unbind(this);
    }
}
