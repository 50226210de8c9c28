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
import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.List;

/**
 * 侧滑列表的适配器：左边封面和标题，右边按钮显示 setTop 的文字，点击交给 MySetTopInterface
 */
public class SlidingItemListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SlidingItembean> list;
    private final int mRightViewWidth;
    private MySetTopInterface mySetTopInterface;

    public SlidingItemListViewAdapter(Context context, List<SlidingItembean> list, int rightViewWidth) {
        this.mContext = context;
        this.list = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_member, parent, false);
            convertView.findViewById(R.id.mobile).setVisibility(View.GONE);
            convertView.findViewById(R.id.relationship).setVisibility(View.GONE);
        }
        convertView.findViewById(R.id.Re_left).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView right = (TextView) convertView.findViewById(R.id.ll_delete);
        right.setLayoutParams(new LinearLayout.LayoutParams(mRightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        SlidingItembean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        if (TextUtils.isEmpty(item.getAvatar())) {
            image.setImageDrawable(null);
        } else {
            PicUtils.loadOriImage(mContext, item.getAvatar(), image);
        }
        right.setText(item.getSetTop());
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mySetTopInterface != null) {
                    mySetTopInterface.Onclick_ll_setTop_ll_right(v, position);
                }
            }
        });
        return convertView;
    }

    public interface MySetTopInterface {
        void Onclick_ll_setTop_ll_right(View view, int position);
    }
}
