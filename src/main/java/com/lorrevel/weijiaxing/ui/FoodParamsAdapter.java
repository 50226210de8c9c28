/*
 * Shows product parameters as name/value rows in a RecyclerView. Each ParamModel supplies paraname
 * and paraval, which onBindViewHolder copies into the two TextViews the holder looked up once when
 * it was created. A null list shows as empty.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.response.ParamModel;

import java.util.List;

/**
 * 商品参数
 */
public class FoodParamsAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<ParamModel> params;
    private LayoutInflater inflater;
    public FoodParamsAdapter(Context context, List<ParamModel> params){
        this.context = context;
        this.params = params;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params resolve
        // against the RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.item_params,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        viewHolder.paraname.setText(params.get(position).paraname);
        viewHolder.paraval.setText(params.get(position).paraval);
    }

    @Override
    public int getItemCount() {
        return params == null ? 0 : params.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView paraname,paraval;
        public MyViewHolder(View itemView) {
            super(itemView);
            paraname = (TextView)itemView.findViewById(R.id.paraname);
            paraval = (TextView)itemView.findViewById(R.id.paraval);
        }
    }
}
