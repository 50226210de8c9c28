/*
 * Shows one level of a member relation list and lets the user step down to the next level. The
 * intent's "type" extra picks the level. Level 0 uses the logged-in member id from PrefHelper and
 * shows three relation counts. Levels 1 and 2 use the member_id and member_sn passed in and show
 * the upper-level account. initView sets up the recycler, adapter and listeners, marks the screen
 * LOADING and calls loadFirst. The response to loadData's request fills the counts and then goes
 * through handleData and setUIState. MemberRelationAdapter reads mType to label each row.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.MemberRelationRequest;
import com.lorrevel.weijiaxing.net.model.response.MemberListModel;
import com.lorrevel.weijiaxing.net.model.response.MemberRelationResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class MemberRelationFragment extends BaseListFragment {
    private  int memberId;
    /**
     * Public because MemberRelationAdapter reads it when binding rows; initView sets it before any
     * data loads.
     */
    public int mType=0;
    private String memberSn;
    private MemberRelationAdapter adapter;
    /**
     * These three values are the "type" extras this screen reads, and that onItemClick passes on
     * to the next level.
     */
    private static final int FIRST_TYPE =0;
    private static final int SECOND_TYPE =1;
    private static final int THREE_TYPE =2;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Bind(R.id.relation1)
    TextView mRelation1;
    @Bind(R.id.relation2)
    TextView mRelation2;
    @Bind(R.id.relation3)
    TextView mRelation3;
    @Bind(R.id.container1)
    LinearLayout mContainer1;
    @Bind(R.id.container2)
    LinearLayout mContainer2;
    @Bind(R.id.up_level)
    TextView mUpLevel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing "type" extra yields 0, the top level.
        mType=getActivity().getIntent().getIntExtra("type",0);
        switch (mType){
            case FIRST_TYPE:memberId = PrefHelper.getMemberId(getActivity());break;
            // member_id and member_sn come from the row clicked on the previous level (see
            // onItemClick). For a type outside 0–2 neither is set, so memberId stays 0 and the
            // label below shows "null" after its prefix.
            case SECOND_TYPE:memberId=getActivity().getIntent().getIntExtra("member_id",0);
                memberSn=getActivity().getIntent().getStringExtra("member_sn");
                break;
            case THREE_TYPE:memberId=getActivity().getIntent().getIntExtra("member_id",0);
                memberSn=getActivity().getIntent().getStringExtra("member_sn");
                break;
        }
        // Only the top level shows the two count containers; deeper levels instead show their
        // upper-level member.
        if(mType==FIRST_TYPE){
            mContainer1.setVisibility(View.VISIBLE);
            mContainer2.setVisibility(View.VISIBLE);
        }else{
            mUpLevel.setVisibility(View.VISIBLE);
            mUpLevel.setText("上级会员账号："+memberSn);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows arrive through handleData. The adapter must exist before
        // setUIState(LOADING), which calls adapter.setLoadingState.
        adapter = new MemberRelationAdapter(getActivity(), null, this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // loading state
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // The request carries the memberId chosen in initView: the logged-in member at level 0, or
        // the member clicked on the level before.
        UserNetManager.Instance.MemberRelation(new MemberRelationRequest(memberId), new CallBack<MemberRelationResponse>(getActivity()) {
            @Override
            protected void onSuccess(MemberRelationResponse result) {
                // Only the top level shows counts; an empty relation value is shown as "0" rather
                // than leaving the TextView unchanged.
                if(mType==FIRST_TYPE){
                    if (!ValidationUtils.isNullOrEmpty(result.relation1)) {
                        mRelation1.setText(result.relation1);
                    }else{
                        mRelation1.setText("0");
                    }
                    if (!ValidationUtils.isNullOrEmpty(result.relation2)) {
                        mRelation2.setText(result.relation2);
                    }else{
                        mRelation2.setText("0");
                    }
                    if (!ValidationUtils.isNullOrEmpty(result.relation3)) {
                        mRelation3.setText(result.relation3);
                    }else{
                        mRelation3.setText("0");
                    }
                }
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failure only calls setRefreshing(false); the list, footer and blank layout
                // keep their current state.
                setRefreshing(false);
            }
        });
    }

    /**
     * Chooses the UI state from the list and the base class's page counter. A null list on page 1
     * shows the empty layout and clears old rows; a null list on a later page only marks loading
     * complete. A non-null list, even an empty one, gives NORMAL: page 1 replaces the rows and
     * later pages append to them.
     */
    private void handleData(MemberRelationResponse result) {
        List<MemberListModel> data = result.list;
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // the relation list comes whole (no pages): nothing more to load
            adapter.setLoadingState(0);
            if (page == 1)
                adapter.replaceItems(data);
            else
                adapter.addItems(data);


        }
    }


    /**
     * NULL is empty, ERROR is error, NORMAL is loaded, LOADING is loading and COMPLETE is no more
     * pages. Any other value only stops refreshing, and every state ends by stopping it. Error
     * leaves the message and retry button as they were.
     */
    public  void setUIState(int resultState){
        switch (resultState) {
            case NORMAL: // data loaded
                setmBlankLayout(View.GONE);
                break;
            case LOADING: // loading
                setmBlankLayout(View.GONE);
                // 1 turns the adapter's loading footer on; the other states pass 0.
                adapter.setLoadingState(1);
                break;
            case COMPLETE: // no more data for the footer
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
            case NULL: // no data at all
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有会员！");
                mRetry.setVisibility(View.GONE);
                break;
            case ERROR: // error
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
        }
        setRefreshing(false);
    }
    @Override
    public void onItemClick(View view, int position) {
        MemberListModel model = adapter.getData().get(position);
        Intent intent;
        intent=new Intent(getActivity(),MemberRelationActivity.class);
        switch (mType) {
            case FIRST_TYPE: intent.putExtra("member_id",model.member_id);
                intent.putExtra("member_sn",model.member_sn);
                intent.putExtra("type",SECOND_TYPE);
                startActivity(intent);
                break;
            case SECOND_TYPE:intent.putExtra("member_id",model.member_id);
                intent.putExtra("member_sn",model.member_sn);
                intent.putExtra("type",THREE_TYPE);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the @Bind fields, so the fragment holds no views from the
        // destroyed layout.
        ButterKnife.unbind(this);
    }
}
