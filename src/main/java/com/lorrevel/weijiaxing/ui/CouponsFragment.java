/*
 * Shows one tab of the user's coupons, with the tab's type argument mapped to status. status is
 * sent as the list filter and read by the adapter and the click handler. The root view is kept
 * across onCreateView calls, and init runs only when it is first inflated. Each response first
 * pushes the three coupon counts to CouponsActivity for the tab titles, then fills the adapter
 * page by page. A row click either returns an unused coupon to the calling screen or opens its
 * detail page, depending on the "flag" intent extra.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.CouponListRequest;
import com.lorrevel.weijiaxing.net.model.response.CouponListResponse;
import com.lorrevel.weijiaxing.net.model.response.CouponModel;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

/**
 * 代金券
 */
public class CouponsFragment extends BaseListFragment {

    private CouponsAdapter adapter;

    public static final String EXTRA_TYPE = "type";
    /**
     * Index i holds the type for tab i in CouponsActivity.
     */
    public static final Integer[] EXTRA_TYPE_ARRAY = {0, 1, 2};

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    /**
     * 0, 1 or 2: used as the request filter, for the adapter's background and to allow picking
     * only when 0.
     */
    public int status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is ignored; rootView is what this fragment returns.
        super.onCreateView(inflater, container, savedInstanceState);
        //复用已有的rootView，只在首次创建时初始化
        if (rootView != null) {
            // A reused view still attached to its old parent must be detached, because Android
            // refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.common_page_list, container, false);
            ButterKnife.bind(this, rootView);
            init();
        }
        // Rebinding is needed on the reuse path, since onDestroyView unbinds and nulls the fields
        // while rootView survives.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void init() {
        // Arguments must be set before the view is created, as SectionPagerAdapter does; unknown
        // types fall back to status 2.
        int type = getArguments().getInt(EXTRA_TYPE);
        switch (type) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            default:
                status = 2;
                break;
        }

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponsAdapter(getActivity(), null, this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // The request carries the current page and this tab's status.
        UserNetManager.Instance.couponList(new CouponListRequest(page, status), new CallBack<CouponListResponse>(getActivity()) {
            @Override
            protected void onSuccess(CouponListResponse result) {
                // The response can arrive after the fragment is detached; handleData needs the
                // activity, so the result is dropped then.
                if (isAdded())
                    handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                setUIState(ERROR);
            }
        });
    }

    private void handleData(CouponListResponse result) {
        List<CouponModel> data = result.list;
        // The order unused, used, expired matches the tab order in CouponsActivity.
        Integer[] numbers = {result.unuse_num, result.used_num, result.over_num};
        // Titles are refreshed before the list is handled, so counts update even when the list is
        // null.
        refreshTitles(numbers);
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // fewer than a full page (10) ends paging
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    private void refreshTitles(Integer[] numbers) {
        // The hosting activity must be a CouponsActivity, or this cast fails.
        CouponsActivity mActivity = (CouponsActivity) getActivity();
        mActivity.notifyDataSetChanged(numbers);

    }


    /**
     * Same mapping as the comment list: NULL shows the empty message without retry, ERROR the
     * blank layout, and LOADING or COMPLETE set the footer state to 1 or 0.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有优惠券");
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
        }
        setRefreshing(false);
    }

    /**
     * Re-read from the intent on every click.
     */
    private boolean pickingCoupon = false;

    @Override
    public void onItemClick(View view, int position) {
        // The "flag" extra marks the screen as opened to pick a coupon. Without it, a click opens
        // the coupon's detail.
        pickingCoupon = getActivity().getIntent().getBooleanExtra("flag", false);
        // Picking works only on the unused tab.
        if (pickingCoupon == true && status == 0) {
            CouponModel model = adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), OrderPreviewActivity.class);
            intent.putExtra("id", model.mcl_id);
            intent.putExtra("price", model.price);
            // The caller receives mcl_id as "id" and the price, and the intent target is not
            // started.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        if (pickingCoupon == true && status != 0) {
            // On the used or expired tab, a picking screen only shows a toast and stays open.
            ToastUtils.show(getActivity(), "请使用未使用的代金券！");
        }
        if (!pickingCoupon) {
            Intent intent = new Intent(getActivity(), CouponsDetailActivity.class);
            // The whole CouponModel is passed as Gson JSON, together with the tab's status.
            intent.putExtra("coupon", new Gson().toJson(adapter.getData().get(position)));
            intent.putExtra("status", status);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and onCreateView binds them again when rootView is
        // reused.
        ButterKnife.unbind(this);
    }
}
