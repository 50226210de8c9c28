/*
 * Supplies the rows of the family member list: each row shows a member's title, number,
 * relationship text and avatar taken from a SlidingItembean, plus a delete view beside them.
 * getView reuses a row's ViewHolder and its one onClick listener through view tags, and only
 * updates the position that the listener reads. Tapping delete sends a delete request for the
 * member at that position, unless its id equals the member id saved in preferences. On success
 * that member is removed and the list redrawn. The list is held by reference, so removals also
 * change the caller's list.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.deleteFamilyRequest;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.SlidingItembean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    /**
     * Width in pixels given to the delete view of every row; it is fixed when the adapter is
     * built.
     */
    private int mRightViewWidth;
    /**
     * Backing list, shared with whoever passed it in; getCount, getView and the delete callback
     * all read it at the moment they run.
     */
    private List<SlidingItembean> list;
    private Context mContext;
    private LayoutInflater mInflater;


    public FamilyMemberAdapter(Context mContext, List<SlidingItembean> list, int mRightViewWidth) {
        this.mContext = mContext;
        this.list = list;
        this.mRightViewWidth = mRightViewWidth;
        mInflater = LayoutInflater.from(mContext);

    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift once a member is removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        onClick listener;
        //如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // getView sets the child sizes itself further down.
            convertView = mInflater.inflate(R.layout.item_family_member, null);
            viewHolder = new ViewHolder();
            listener = new onClick();
            viewHolder.Re_left = (RelativeLayout) convertView.findViewById(R.id.Re_left);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            viewHolder.relationship = (TextView) convertView.findViewById(R.id.relationship);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.ll_delete = (TextView) convertView.findViewById(R.id.ll_delete);
            viewHolder.ll_delete.setOnClickListener(listener);
            // The listener is kept under the image view's id as key, because setTag with a key
            // needs a resource id. The holder goes in the plain tag, so a recycled row gets both
            // back.
            convertView.setTag(viewHolder.image.getId(), listener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            listener = (onClick) convertView.getTag(viewHolder.image.getId());
        }

        // Must run on every bind, new or recycled, since the listener belongs to the row view and
        // not to a member.
        listener.setPosition(position);
        // The content part takes the full row size and the delete view takes mRightViewWidth; both
        // are set again on every bind.
        LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.Re_left.setLayoutParams(lp_left);
        LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(mRightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.ll_delete.setLayoutParams(lp_right);
        //设置资源
        SlidingItembean itembean = list.get(position);
        // A null or empty value blanks its view, so a recycled row shows nothing of the member it
        // showed before.
        if (!ValidationUtils.isNullOrEmpty(itembean.getTitle())) {
            viewHolder.title.setText(itembean.getTitle());
        } else {
            viewHolder.title.setText("");
        }
        if (!ValidationUtils.isNullOrEmpty(itembean.getAvatar())) {
            PicUtils.loadEQAvatar(mContext, itembean.getAvatar(), viewHolder.image);
        } else {
            // also drops a load still under way for the row's previous member
            Picasso.with(mContext).cancelRequest(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }
        if (!ValidationUtils.isNullOrEmpty(itembean.getNum())) {
            viewHolder.mobile.setText(itembean.getNum());
        } else {
            viewHolder.mobile.setText("");
        }
        if (!ValidationUtils.isNullOrEmpty(itembean.getSetTop())) {
            viewHolder.relationship.setText(itembean.getSetTop());
        } else {
            viewHolder.relationship.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout Re_left;
        TextView title;
        TextView relationship;
        TextView mobile;
        ImageView image;
        TextView ll_delete;
    }

    class onClick implements View.OnClickListener {
        /**
         * Row position last bound to this listener; it is read at click time, so it names whatever
         * member the row shows then.
         */
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image:
                    ToastUtils.show(mContext, "play--->position=" + position);
                    break;
                case R.id.ll_delete:
                    // id of the member currently shown at this row
                    int memberId = Integer.valueOf(list.get(position).getId());
                    // the member tapped; the row may show another one by the time the server answers
                    final SlidingItembean member = list.get(position);
                    // A member whose id matches the id saved in preferences is not deleted: only a
                    // toast is shown and no request is sent.
                    if (memberId == PrefHelper.getMemberId(mContext)){
                        ToastUtils.show(mContext,"创建者不可删除！");
                    }else {
                        UserNetManager.Instance.deleteFamily(new deleteFamilyRequest(memberId), new CallBack<BaseResponse>(mContext) {
                            @Override
                            protected void onSuccess(BaseResponse result) {
                                // Removes by object rather than index, so the tapped member goes
                                // even if other rows were removed meanwhile; if it is already
                                // gone, only the redraw happens.
                                list.remove(member);
                                notifyDataSetChanged();
                                ToastUtils.show(mContext, "成员删除成功！");
                            }

                            // A failed delete leaves the list and the rows as they were.
                            @Override
                            protected void onFailure(int code) {

                            }
                        });
                    }



                    break;
            }
        }
    }
}
