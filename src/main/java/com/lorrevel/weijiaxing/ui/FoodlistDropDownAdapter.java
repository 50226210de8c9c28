/*
 * Feeds a drop-down list whose rows show the "name" entry of each map, with one chosen row drawn
 * in the selected color and a check icon. When the id passed in is 1, an extra last row holds a
 * min/max price form whose submit button passes both prices to a registered listener once both are
 * numbers. getView picks or reuses a layout for each row and hands its holder to fillValue, which
 * fills it. setCheckItem moves the highlight and refreshes the list.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

import java.util.List;
import java.util.Map;

public class FoodlistDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;

    /**
     * Row drawn as selected; it starts at the first row, and -1 makes fillValue skip the color and
     * icon step.
     */
    private int checkItemPosition = 0;
    
    /**
     * Holder of the price-form row, stored each time that row is bound so callers can read its
     * fields through getViewHolder; null until then.
     */
    private Choose3ViewHolder vh;
    /**
     * Only the value 1 matters: it adds the price-form row after the list rows.
     */
    private int position_id;

    public FoodlistDropDownAdapter(Context context, List<Map<String, Object>> list,int id) {
        this.context = context;
        this.list = list;
        position_id = id;
        System.out.println("position_id:" + position_id);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }
    public void setViewHolder(Choose3ViewHolder viewHolder)
    {
        vh = viewHolder;
    }
    public Choose3ViewHolder getViewHolder()
    {
        return vh;
    }
    public int getCount() {
        // Example: with 3 maps and position_id 1 the count is 4 and position 3 is the form; with
        // any other id the count is 3 and there is no form row.
        return position_id == 1 ? list.size()+1 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null
                && (convertView.getTag() instanceof Choose3ViewHolder) == (position_id==1 && position==this.getCount()-1)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The layout is chosen only when a view is inflated. A recycled view is reused only
            // when its holder is of the kind this row needs: the price form or a name row.
            if(position_id==1 && (position==this.getCount()-1)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_foodlist_choose3, null);
                viewHolder = new Choose3ViewHolder(convertView);

            }
            else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_foodlist_dropdown, null);
                viewHolder = new mViewHolder(convertView);
            }

            // Storing the holder as the tag is what lets the check above recognise a recycled
            // view's kind on a later call.
            convertView.setTag(viewHolder);
        }


        fillValue(position, viewHolder);

        return convertView;
    }
    /**
     * Receives the two price strings exactly as typed, once both have passed the number check in
     * fillValue.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String minPrice,String maxPrice);
    }


    private OnButtonClickListener buttonClickListener;

    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        if(viewHolder instanceof Choose3ViewHolder) {
            Choose3ViewHolder choose3ViewHolder = (Choose3ViewHolder) viewHolder;
            // Remembers this holder so getViewHolder returns the form that is on screen.
            setViewHolder(choose3ViewHolder);

            choose3ViewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // A new listener replaces the old one on every bind. Nothing is sent while no
            // buttonClickListener is set, or while either price field holds no number (empty, or
            // a lone ".").
            choose3ViewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(buttonClickListener!=null)
                    {
                        String price1 = choose3ViewHolder.min_price.getText().toString();
                        String price2 = choose3ViewHolder.max_price.getText().toString();

                        // matches needs the whole string to fit, so "5", "5.", "5.25" and ".5"
                        // pass while "-1", "1,5" and " 5" fail; both values go out as the typed
                        // strings.
                        if(price1.matches("\\d+\\.?\\d*|\\.\\d+") && price2.matches("\\d+\\.?\\d*|\\.\\d+"))
                        {
                            buttonClickListener.onButtonClick(price1,price2);
                        }
                    }
                }
            });

        }
        if(viewHolder instanceof mViewHolder) {
            mViewHolder mviewHolder = (mViewHolder) viewHolder;

            String name;

            if(position_id!= 1)
            {
                // The map's "name" value must be a String or null; any other type makes this cast
                // throw ClassCastException.
                name = (String) list.get(position).get("name");
                mviewHolder.mText.setText(name);
            }
            // With the form row present, only positions before it carry a name; the form position
            // never gets here because it is given a Choose3ViewHolder.
            if(position_id == 1 && (position<this.getCount()-1))
            {
                name = (String) list.get(position).get("name");
                mviewHolder.mText.setText(name);

            }


            // The icon is cleared on each unselected row because a recycled view may still show it
            // from an earlier selected row.
            if (checkItemPosition != -1) {
                if (checkItemPosition == position) {
                    mviewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                    Drawable dra = context.getResources().getDrawable(R.mipmap.drop_down_checked);

                    mviewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);

                } else {
                    mviewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                    mviewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }
    /**
     * Common type so getView and fillValue can carry either kind of holder; fillValue tells them
     * apart with instanceof.
     */
    static class ViewHolder {


    }

    static class Choose3ViewHolder extends ViewHolder
    {


        @Bind(R.id.min_price)
        EditText min_price;
        @Bind(R.id.max_price)
        EditText max_price;
        @Bind(R.id.submit)
        Button submit;
        @Bind(R.id.choose3)
        LinearLayout  linearLayout;


        Choose3ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

    static class mViewHolder extends ViewHolder {


        @Bind(R.id.text)
        TextView mText;


        public mViewHolder(View view) {

            ButterKnife.bind(this,view);
        }
    }
}
