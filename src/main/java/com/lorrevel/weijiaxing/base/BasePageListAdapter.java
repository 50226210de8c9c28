/*
 * RecyclerView adapter for paged lists. It keeps its own copy of the rows and adds a footer row
 * after them while another page may follow. It also holds a flag that tells a scroll listener when
 * the next page may be requested: addItems sets it from the loading state at that moment, clear
 * drops it, and setReadyToLoadNext sets it directly. Subclasses supply the row layout and fill
 * each row through ItemViewHolder.getView.
 */
package com.lorrevel.weijiaxing.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.weijiaxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器。每行由 itemResourceId 生成，distributeData 填数据；loadingState 不为 0 时
 * 末尾多一行加载中（item_load_footer）。
 * loadingState：0 没有更多，1 加载中/还有更多，2 还有更多。数据到达时，若仍有更多，
 * RecyclerLoadNextListener 可以再请求下一页（isReadyToLoadNext）。
 */
public abstract class BasePageListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context context;
    /**
     * The constructor copies the passed list into this one, so later changes to the caller's list
     * do not show here.
     */
    protected List<T> data = new ArrayList<>();
    protected int itemResourceId;
    protected int loadingState;
    /**
     * Read through isReadyToLoadNext.
     */
    private boolean readyToLoadNext;
    private OnItemClickListener onItemClickListener;

    public BasePageListAdapter(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
        // Called from the constructor before any subclass field initializers have run, so the
        // override may only assign itemResourceId from constants.
        setItemResourceId();
    }

    /**
     * 给 itemResourceId 赋值；自己创建 ViewHolder 的子类可以留空。
     */
    public abstract void setItemResourceId();

    public abstract void distributeData(ItemViewHolder viewHolder, T data);

    /**
     * Only lists whose rows come from itemResourceId get the footer here; adapters that build
     * their own holders count their own rows (Credit/IntegralAdapter add the footer themselves).
     */
    private boolean hasFooter() {
        return loadingState != 0 && itemResourceId != 0;
    }

    @Override
    public int getItemCount() {
        // For example, 10 rows with loadingState 1 give 11 items, and with loadingState 0 they
        // give 10.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last row, which is index 10 in that example.
        return hasFooter() && position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_footer, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(itemResourceId, parent, false));
    }

    /**
     * position is the index in data (subclasses with a header pass position - 1).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer has nothing to bind.
        if (!(holder instanceof BasePageListAdapter.ItemViewHolder)) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the position from bind time. Every change made through this class calls
                    // notifyDataSetChanged, which rebinds all rows, so the position stays current.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        distributeData((ItemViewHolder) holder, data.get(position));
    }

    public void setLoadingState(int loadingState) {
        this.loadingState = loadingState;
        // readyToLoadNext is left unchanged.
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        data.clear();
        // Goes through addItems, so the flag is recomputed as for a new page.
        addItems(items);
    }

    /**
     * Set the loading state before calling this. For example, with loadingState 0 already set the
     * flag becomes false, and no further page is requested.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // A page has arrived: the next one may be asked for while the footer says there is more.
        readyToLoadNext = loadingState != 0;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        readyToLoadNext = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // This is the live list, so changing it directly needs a notify call afterwards.
        return data;
    }

    public boolean isReadyToLoadNext() {
        return readyToLoadNext;
    }

    public void setReadyToLoadNext(boolean readyToLoadNext) {
        this.readyToLoadNext = readyToLoadNext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each id is looked up once and cached per holder; an id that is not found is stored as
         * null and searched again on the next call. The cast is unchecked, so a wrong V fails with
         * ClassCastException where the result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
