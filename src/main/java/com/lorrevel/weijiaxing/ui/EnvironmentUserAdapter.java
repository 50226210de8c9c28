/*
 * Fills each row of the user list with a pickup person's name and mobile number. For the completed
 * tab it also shows a comment button. The status is read from the owning EnvironmentUserFragment
 * on every bind, so the fragment must set it before any row appears; only status 1 shows the
 * button. A record not yet commented opens ServiceCommentActivity for its repack_id.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.PackageInfoModel;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class EnvironmentUserAdapter extends BasePageListAdapter<PackageInfoModel> {
    /**
     * Held so that each bind can read the fragment's current status.
     */
    private EnvironmentUserFragment fragment;
    public EnvironmentUserAdapter(Context context, List<PackageInfoModel> list, EnvironmentUserFragment fragment) {
        super(context, list);
        this.fragment =fragment;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_package_user_list;
    }

    @Override
    public void distributeData(ItemViewHolder h, final PackageInfoModel data) {
        final TextView name = h.getView(R.id.delivery_name);
        TextView mobile = h.getView(R.id.delivery_mobile);
        TextView comment = h.getView(R.id.comment);
        // 只有已完成的记录才可以评价
        if (fragment.status ==1){
            comment.setVisibility(View.VISIBLE);
            // Only 0 counts as not yet commented; any other value shows 已评价.
            if (data.is_comment ==0){
                comment.setText("评价");
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent(context,ServiceCommentActivity.class);
                        // data is final, so the listener sends this row's repack_id and not that
                        // of whatever row the view is recycled for later.
                        intent.putExtra("repack_id", data.repack_id);
                        intent.putExtra("flag", true);
                        context.startActivity(intent);
                    }
                });
            } else {
                comment.setText("已评价");
                // Cleared so a recycled row that showed an uncommented record does not keep that
                // record's click handler.
                comment.setOnClickListener(null);
            }
        } else {
            // INVISIBLE keeps the button's space, so the row layout does not shift between tabs.
            comment.setVisibility(View.INVISIBLE);
        }
        // A null or empty name or mobile shows the bare label, so a recycled row keeps no earlier
        // item's value.
        if (!ValidationUtils.isNullOrEmpty(data.real_name)) {
            name.setText("取件员姓名：" + data.real_name);
        } else {
            name.setText("取件员姓名：");
        }

        if (!ValidationUtils.isNullOrEmpty(data.mobile)) {
            mobile.setText("取件员手机：" + data.mobile);
        } else {
            mobile.setText("取件员手机：");
        }


    }
}
