/*
 * Fills each item_logis_track row from a logistics entry, choosing the icon from send_status and
 * the text from the entry's text field.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.LogisModel;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class LogisTrackAdapter extends BasePageListAdapter<LogisModel> {

	/**
	 * Read only for its size field, the entry count of the latest response, which is used to
	 * recognise the final status.
	 */
	private LogisTrackFragment fragment;

	public LogisTrackAdapter(Context context, List<LogisModel> datas, LogisTrackFragment
			fragment) {
		super(context, datas);
		this.fragment = fragment;
	}

	@Override
	public void setItemResourceId() {
		itemResourceId = R.layout.item_logis_track;
	}

	@Override
	public void distributeData(ItemViewHolder viewHolder, LogisModel data) {
		ImageView image = (ImageView) viewHolder.getView(R.id.image);
		TextView text = (TextView) viewHolder.getView(R.id.container);
		// A send_status of 0 gets the start icon and blue text.
		if (data.send_status == 0){
			image.setImageResource(R.mipmap.ic_logis_start);
			text.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
		}
		if (!ValidationUtils.isNullOrEmpty(data.text))
			text.setText(data.text);
		// An entry gets the end icon when its send_status is nonzero and equals size - 1. For
		// example, with 4 entries, status 3 gets it and status 1 keeps the layout's default icon.
		if (data.send_status !=0&&data.send_status==fragment.size-1)
			image.setImageResource(R.mipmap.ic_logis_end);
	}
}
