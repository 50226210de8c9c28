/*
 * Lets the user search members by name and send friend requests from the results. A search reads
 * the text box and queries the server through JiaxinNetManager. handleData then either empties the
 * list or fills it, while setUIState switches between the blank layout and the list. A request
 * starts in AddContactAdapter, which stores the chosen id in preferences and calls addContact.
 * That method sends the chat contact invitation on a background thread, and only when that
 * succeeds does it record the friendship on the server. initView relies on the fields ButterKnife
 * binds in onCreateView.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.JiaxinNetManager;
import com.lorrevel.weijiaxing.net.model.request.FriendAddRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberSearchRequest;
import com.lorrevel.weijiaxing.net.model.response.MemberModel;
import com.lorrevel.weijiaxing.net.model.response.MemberSearchResponse;
import com.lorrevel.weijiaxing.util.LinearDecoration;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RecycleRefreshLayout;

import java.util.List;

public class AddContactFragment extends BaseListFragment {

    @Bind(R.id.edit_note)
    EditText editText;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    @Bind(R.id.common_blank_layout)
    RelativeLayout mBlankLayout;
    @Bind(R.id.refresh)
    RecycleRefreshLayout mRefresh;
    private AddContactAdapter adapter;
    private String toAddUsername;
    private InputMethodManager inputMethodManager;
    private ProgressDialog progressDialog;
    private int memberId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is set to this fragment's own layout after the base call, and ButterKnife binds
        // the fields against it.
        rootView = inflater.inflate(R.layout.activity_add_contact, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        super.initView();
        String strUserName = getResources().getString(R.string.user_name);
        editText.setHint(strUserName);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A "name" extra on the launching intent prefills the box and starts a search right away.
        String nick_name = getActivity().getIntent().getStringExtra("name");
        if (!ValidationUtils.isNullOrEmpty(nick_name)) {
            editText.setText(nick_name);
            searchContact();
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data and receives this fragment, so that row buttons can call
        // addContact.
        adapter = new AddContactAdapter(getActivity(), null,this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefresh.setOnRefreshListener(this);
        // The screen opens in the NULL state, so the empty-result message shows until a search
        // returns.
        setUIState(NULL);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box clears the list at once. Any other edit leaves the old results
                // in place until the next search.
                if (s.length() == 0) {
                    adapter.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Turns a search reply into list contents and screen state. A null list on page 1 shows the
     * empty state and clears the rows; on later pages it only marks loading as complete. A
     * non-null list sets loading state 0 when fewer than 40 items arrived and 1 otherwise, so 25
     * results give 0 and 40 give 1. The rows are then replaced on page 1 or appended on later
     * pages.
     */
    private void handleData(MemberSearchResponse result) {
        List<MemberModel> data = result.list;
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            if (data.size() < 40) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    /**
     * NULL shows the empty layout with its message and hides retry. ERROR shows the blank layout,
     * and NORMAL hides it. LOADING and COMPLETE hide it with loading state 1 or 0. Every call,
     * including unknown states, stops the refresh spinner.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("木有查找记录");
                mRetry.setVisibility(View.GONE);
                break;
            case NORMAL:
                setmBlankLayout(View.GONE);
                break;
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            case COMPLETE:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            default:
                break;
        }
        setRefreshing(false);
    }

    /**
     * Sends the box text as the search name, even when it is empty. On success, a null list also
     * raises a not-found toast before handleData runs. On failure only the refresh spinner stops,
     * and the list and blank layout stay as they were.
     */
    public void searchContact() {

        String name = editText.getText().toString();
        JiaxinNetManager.Instance.memberSeach(new MemberSearchRequest(name), new CallBack<MemberSearchResponse>(getActivity()) {
            @Override
            protected void onSuccess(MemberSearchResponse result) {
                if (result.list == null) {
                    ToastUtils.show(AddContactFragment.this.getActivity(), "查无此人");
                }
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    /**
     * Reads the target id that AddContactAdapter stored through PrefHelper, so it must run after
     * setFriendId. It refuses the request when the user's stored nickname equals the search box
     * text. Otherwise it shows a progress dialog that a touch outside it cannot close, and the
     * dialog stays up until the invitation thread reports back.
     */
    public void addContact() {
        String nickName = PrefHelper.getNickname(getActivity());
        memberId = PrefHelper.getFriendId(getActivity());

        if (nickName.equals(editText.getText().toString())) {
            ToastUtils.show(getActivity(), "不能添加自己！");
            return;
        }

        progressDialog = new ProgressDialog(getActivity());
        String sendingMessage = AddContactFragment.this.getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(sendingMessage);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The EMClient call runs on a separate thread. Both outcomes return to the main thread
        // before touching the dialog or showing toasts, through the activity held here, which
        // outlives this fragment's attachment.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            public void run() {
                try {
                    String reason = activity.getResources().getString(R.string.Add_a_friend);
                    // The contact id gets the same "wjx_" prefix the adapter uses for its contact
                    // list lookups, so member 12 is invited as "wjx_12". Any exception in this
                    // block skips the success branch and goes straight to the catch block.
                    EMClient.getInstance().contactManager().addContact("wjx_" +memberId , reason);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.show(activity, activity.getResources().getString(R.string.send_successful));
                            // The server-side friend record is sent only after the invitation call
                            // returned without an exception. Both callbacks of this request are
                            // empty, so its outcome is never shown to the user.
                            JiaxinNetManager.Instance.friendAdd(new FriendAddRequest(memberId), new CallBack<BaseResponse>(activity) {
                                @Override
                                protected void onSuccess(BaseResponse result) {
                                }

                                @Override
                                protected void onFailure(int code) {
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String failureText = activity.getResources().getString(R.string.Request_add_buddy_failure);
                            // The failure toast appends the exception's message directly to the
                            // localized failure text.
                            ToastUtils.show(activity, failureText + e.getMessage());
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void onItemClick(View view, int position) {
        final MemberModel model = adapter.getData().get(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still sending closes its dialog with the view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }
}
