/*
 * Shows the family name and member list and lets the user rename the family. initView asks the
 * server for the family. handleData then writes the name to the label and preferences, turns each
 * member into a SlidingItembean appended to itemlist, and calls loadData to give that list to a
 * new FamilyMemberAdapter. Tapping the name opens a dialog prefilled from preferences; confirm
 * sends the new name and, on success, updates the label and preferences. The view fields are set
 * between onCreateView and onDestroyView.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditFamilyRequest;
import com.lorrevel.weijiaxing.net.model.response.FamilyInfoResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.SlidingItemListView;
import com.lorrevel.weijiaxing.view.SlidingItembean;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberFragment extends BaseFragment {

    @Bind(R.id.family_name)
    TextView mFamilyName;
    @Bind(R.id.listview)
    SlidingItemListView mListview;
    /**
     * Shared with the adapter by reference, so deletions made there show up here; handleData only
     * appends to it.
     */
    public List<SlidingItembean> itemlist = new ArrayList<>();
    public FamilyMemberAdapter adapter;
    /**
     * Holds the name typed in the dialog, so the success callback shows and saves the same value
     * that was sent.
     */
    private String home_name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_family_member, container, false);
        // Fills the @Bind fields through the generated ViewBinder; they stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        UserNetManager.Instance.getFamily(new BaseRequest(), new CallBack<FamilyInfoResponse>(getActivity()) {
            @Override
            protected void onSuccess(FamilyInfoResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    private void handleData(FamilyInfoResponse result) {
        // An empty or missing name leaves both the label and the saved name unchanged.
        if (!ValidationUtils.isNullOrEmpty(result.home_name)) {
            mFamilyName.setText("家庭名：" + result.home_name);
            PrefHelper.setFamilyname(getActivity(),result.home_name);
        }
        List<MemberModel> data = result.member_list;
        // With no member list, no adapter is set and the list view keeps whatever it had.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Constructor arguments are passed in the order mobile, member id, avatar,
                // nickname, relationship.
                SlidingItembean bean = new SlidingItembean(data.get(i).mobile, data.get(i).member_id, data.get(i).avatar, data.get(i).nick_name, data.get(i).relationship);
                itemlist.add(bean);
            }
            loadData();
        }
    }

    public void loadData() {
        // The list view's right view width sizes each row's delete view; every call builds a fresh
        // adapter over the same itemlist.
        adapter = new FamilyMemberAdapter(getActivity(), itemlist, mListview.getRightViewWidth());
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @OnClick(R.id.family_name)
    public void onClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final View hintView = View.inflate(getActivity(), R.layout.dialog_common_name, null);
        // Not cancelable, so back presses and outside taps leave it open; only cancel or a
        // successful confirm closes it.
        builder.setCancelable(false);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();
        final EditText Nickname= (EditText) hintView.findViewById(R.id.nick_name);
        final TextView cancel = (TextView)hintView.findViewById(R.id.cancel);
        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
        TextView title = (TextView)hintView.findViewById(R.id.title);
        title.setText("修改家庭名");
        String FamilyN = PrefHelper.getFamilyname(getActivity());
        Nickname.setText( FamilyN);
        // Puts the cursor after the prefilled name.
        Nickname.setSelection(FamilyN.length());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_name = Nickname.getText().toString();
                // The dialog stays open until the server answers with success; on failure nothing
                // changes.
                UserNetManager.Instance.editFamily(new EditFamilyRequest(home_name), new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        dialog.dismiss();
                        ToastUtils.show(getActivity(),"修改成功");
                        mFamilyName.setText("家庭名："+home_name);
                        PrefHelper.setFamilyname(getActivity(),home_name);
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
