/*
 * Scroll listener that asks for the next page when a RecyclerView nears the end of its list. A
 * ready flag on the adapter is cleared before each callback, so further scrolls do not fire again
 * until that flag is set back to true.
 */
package com.lorrevel.weijiaxing.view.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.weijiaxing.base.BasePageListAdapter;

public class RecyclerLoadNextListener extends RecyclerView.OnScrollListener {

    private OnLoadNextListener mNextListener;

    public RecyclerLoadNextListener(OnLoadNextListener nextListener) {
        mNextListener = nextListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The casts require a BasePageListAdapter and a LinearLayoutManager; any other type
        // throws, and the exception is only printed.
        try {
            BasePageListAdapter adapter = (BasePageListAdapter) recyclerView.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            // Fires once the last visible item is within two of the end; for example, with 20
            // items it fires at position 18 or 19.
            if (totalItemCount - 2 <= lastPosition) {
                if (mNextListener != null && adapter.isReadyToLoadNext()) {
                    // Clearing the flag before the callback keeps repeated scroll events from
                    // requesting the same page twice.
                    adapter.setReadyToLoadNext(false);
                    mNextListener.onLoadNext();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public interface OnLoadNextListener {
        void onLoadNext();
    }
}
