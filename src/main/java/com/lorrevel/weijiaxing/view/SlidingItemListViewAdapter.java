/*
 * Adapter over the caller's list of SlidingItembean rows. It inflates item_my_post and fills in
 * the title, the cover image and the set-top label. Each getView makes the left part fill the row
 * and sets the right part to mRightViewWidth, so the right part lies past the row's edge until the
 * list scrolls the row. A set-top click goes to MySetTopInterface, if one is set, along with the
 * row position. A delete click asks the server to delete the item's id and, only on success,
 * removes the item and refreshes the list.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.ArticleDeleteRequest;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.List;

/**
 * 我的帖子的侧滑列表：左边封面和标题，右边置顶按钮（文字为 setTop，点击交给 MySetTopInterface）和删除按钮
 */
public class SlidingItemListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SlidingItembean> list;
    private final int mRightViewWidth;
    private MySetTopInterface mySetTopInterface;

    public SlidingItemListViewAdapter(Context context, List<SlidingItembean> list, int rightViewWidth) {
        this.mContext = context;
        // The list is kept by reference. Deletes therefore change the caller's list too, and any
        // outside change needs notifyDataSetChanged.
        this.list = list;
        // Must equal the list view's right width so that a full swipe shows exactly the buttons.
        this.mRightViewWidth = rightViewWidth;
    }

    public void setMySetTopInterface(MySetTopInterface mySetTopInterface) {
        this.mySetTopInterface = mySetTopInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_post, parent, false);
        }
        // The layout params are set on every bind, recycled views included, and they require the
        // two parts to sit directly in a LinearLayout.
        convertView.findViewById(R.id.Re_left).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        convertView.findViewById(R.id.ll_right).setLayoutParams(new LinearLayout.LayoutParams(mRightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView right = (TextView) convertView.findViewById(R.id.set_top);
        final SlidingItembean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // An empty avatar clears the image, so a recycled row does not keep showing the previous
        // item's cover.
        if (TextUtils.isEmpty(item.getAvatar())) {
            image.setImageDrawable(null);
        } else {
            PicUtils.loadOriImage(mContext, item.getAvatar(), image);
        }
        right.setText(item.getSetTop());
        // The listeners are replaced on every bind so that they capture this row's position and
        // item, not those of the view's earlier row.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mySetTopInterface != null) {
                    // The position is the one captured at bind time; notifyDataSetChanged after a
                    // delete rebinds the rows, so it stays current.
                    mySetTopInterface.Onclick_ll_setTop_ll_right(v, position);
                }
            }
        });
        convertView.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 服务器删除成功后才移出列表
                UserNetManager.Instance.articleDelete(new ArticleDeleteRequest(item.getId()), new CallBack<BaseResponse>(mContext) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        // Removal is by object, not by position, so the right item goes even if
                        // earlier rows were deleted since this bind. notifyDataSetChanged also
                        // reaches SlidingItemListView's observer, which closes the open row.
                        list.remove(item);
                        notifyDataSetChanged();
                        ToastUtils.show(mContext, "帖子删除成功！");
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            }
        });
        return convertView;
    }

    public interface MySetTopInterface {
        void Onclick_ll_setTop_ll_right(View view, int position);
    }
}
