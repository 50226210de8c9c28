/*
 * Shows the rows of a post being written, each with a numbered label, an image slot and a
 * description field, backed by two lists indexed by row: urisList for images and describeList for
 * texts. Both lists start as copies of the owning PostedFragment's uriList and describeList, and a
 * one-row adapter adds an empty placeholder for that row. Tapping a row image stores the row and
 * starts a picker whose result the fragment handles, later calling replaceImage. Typing writes
 * into describeList through replaceDescribe. Delete removes the row's entries here and in the
 * fragment's uris, and lowers both row counts.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PostedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows shown; lowered on delete, and -1 is reported as zero rows.
     */
    private int itemSize;
    private Context context;
    private Uri uri;
    private LayoutInflater inflater;
    private String describe;
    /**
     * Row whose image was last tapped; the fragment reads it through getPosition when the pick
     * result comes back.
     */
    int position;
    private boolean isChange = false;
    private TextView mAddImageText;
    private PostedFragment fragment;
    public List<String> describeList = new ArrayList<>();
    public List<Uri> urisList = new ArrayList<>();

    public PostedAdapter(Context context, int itemSize, TextView mAddImageText, PostedFragment fragment) {
        this.context = context;
        this.itemSize = itemSize;
        this.mAddImageText = mAddImageText;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        // Starting from the fragment's snapshot keeps images and texts when the fragment rebuilds
        // the adapter with more rows.
        urisList.clear();
        urisList.addAll(fragment.uriList);
        describeList.clear();
        describeList.addAll(fragment.describeList);

        // Only a one-row adapter gets a placeholder. With larger counts the lists may be shorter
        // than the rows, and onBindViewHolder then shows defaults.
        if (itemSize == 1) {
            addOne();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_post_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = ((ItemViewHolder) holder);
        // A rebound row drops the watcher of the row it showed before.
        if (viewHolder.mText.getTag() instanceof TextWatcher) {
            viewHolder.mText.removeTextChangedListener((TextWatcher) viewHolder.mText.getTag());
        }

        // The label number is 1-based, so row 0 shows the prefix followed by 1.
        viewHolder.mDes.setText("正文" + (position + 1));
        // The plus image is set first so that a reused view does not keep another row's picture
        // when this row has no image or only Uri.EMPTY.
        viewHolder.mImage.setImageResource(R.mipmap.bg_plus);

        if (urisList.size() != 0 && urisList.size() > position) {
            uri = urisList.get(position);
            if (uri != Uri.EMPTY && uri != null) {
                Picasso.with(context).load(uri).into(viewHolder.mImage);
            }
        }

        // An empty stored description, like a row past the end of the list, clears the field.
        if (describeList.size() != 0 && describeList.size() > position) {
            describe = describeList.get(position);
            if (!describe.equals("")) {
                viewHolder.mText.setText(describe);
            } else {
                viewHolder.mText.setText("");
            }
        } else {
            viewHolder.mText.setText("");
        }

        // Row 0 can never be deleted and the last row shows its button; rows between keep whatever
        // visibility their view already had.
        if (position == 0) {
            viewHolder.mDelete.setVisibility(View.INVISIBLE);
        } else if (position == itemSize - 1) {
            viewHolder.mDelete.setVisibility(View.VISIBLE);
        }

        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtractOne(position);
                // The row's picture is not uploaded either.
                if (position < fragment.uris.size()) {
                    fragment.uris.remove(position);
                }
                // Both counts drop together, so the fragment's next add builds an adapter one row
                // larger than what is shown now. The add button is re-enabled since there is room
                // again below the fragment's cap.
                itemSize--;
                fragment.itemSize--;
                mAddImageText.setClickable(true);
                mAddImageText.setBackgroundResource(R.drawable.btn_item_gray_border);
            }
        });
        viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row must be stored before the picker starts, because
                // PostedFragment.onActivityResult matches request code 5 and asks getPosition
                // which row to fill.
                setPosition(position);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, 5);
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                replaceDescribe(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The watcher is added after the setText calls above, so filling the field from
        // describeList does not write back through replaceDescribe. The tag keeps the watcher for
        // removal on the next bind.
        viewHolder.mText.addTextChangedListener(watcher);
        viewHolder.mText.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return itemSize == -1 ? 0 : itemSize;
    }

    /**
     * Pads with Uri.EMPTY when index is past the end. Example: size 1 and index 3 appends 3
     * entries, giving size 4, and the entry now at index 3 is replaced by imageUrl.
     */
    public void replaceImage(int index, Uri imageUrl) {
        //temp占位补全角标
        if (index - urisList.size() > 0) {
            int missing = index - urisList.size();
            for (int i = 0; i < missing + 1; i++) {
                urisList.add(Uri.EMPTY);
            }
        }
        // With one entry, index 0 replaces it and index 1 appends. Otherwise an in-range index is
        // replaced and an index equal to the size appends. An empty list gets the url as its only
        // entry.
        if (urisList.size() == 1) {
            if (index == 0) {
                urisList.add(index, imageUrl);
                urisList.remove(1);
            } else {
                urisList.add(index, imageUrl);
            }

        } else {
            if (urisList.size() > 1 && index < urisList.size()) {
                urisList.remove(index);
            }
            urisList.add(index, imageUrl);
        }
        notifyItemChanged(index);
    }

    public List<String> getContentList() {
        return describeList;
    }

    public List<Uri> getUrisList() {
        return urisList;
    }

    /**
     * Same index rules as replaceImage, padding with empty strings. It does not notify the
     * adapter, so the row being typed in is not rebound while its text changes.
     */
    private void replaceDescribe(int index, String describe) {
        //temp占位补全角标
        if (index - describeList.size() > 0) {
            int missing = index - describeList.size();
            for (int i = 0; i < missing + 1; i++) {
                describeList.add("");
            }
        }
        if (describeList.size() == 1) {
            if (index == 0) {
                describeList.add(index, describe);
                describeList.remove(1);
            } else {
                describeList.add(index, describe);
            }

        } else {
            if (describeList.size() > 1 && index < describeList.size()) {
                describeList.remove(index);
            }
            describeList.add(index, describe);
        }
    }

    /**
     * Gives row 0 an empty image and text ahead of any copied entries.
     */
    private void addOne() {
        urisList.add(0, Uri.EMPTY);
        describeList.add(0, "");
    }

    /**
     * The size > 1 guards keep at least one entry in each list, so deleting from a single-entry
     * list changes nothing. notifyDataSetChanged then rebinds every row with shifted labels and
     * fresh captured positions.
     */
    private void subtractOne(int index) {
        if (urisList.size() > 1 && index < urisList.size()) {
            urisList.remove(index);
        }
        if (describeList.size() > 1 && index < describeList.size()) {
            describeList.remove(index);
        }
        notifyDataSetChanged();
    }

    private void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.des)
        TextView mDes;
        @Bind(R.id.delete)
        ImageView mDelete;
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.text)
        EditText mText;
        @Bind(R.id.container)
        RelativeLayout mContainer;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
