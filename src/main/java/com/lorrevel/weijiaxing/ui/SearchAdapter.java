/*
 * Shows a search result as one flat list: a search-box row, then a titled section each for goods,
 * menus and articles. Row positions come from the three list sizes counted once in the
 * constructor. getItemViewType, onBindViewHolder and getItemCount all share that layout, so the
 * adapter must be rebuilt, not mutated, when results change. Clicks go out through one listener:
 * titles report their section type, list rows report their type plus the id in their tag, and the
 * search button reports the typed key.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.response.SearchResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * TYPE_GOOD, TYPE_MENU and TYPE_ARTICLE also serve as click payloads. They are used both as a
     * title row's tag and as the type argument of onListItemClick, so their values are part of the
     * listener contract.
     */
    public static final int TYPE_GOOD = 2;
    public static final int TYPE_MENU = 3;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_ELSE = 5;

    public static final int TYPE_SEARCH = 0;

    private LayoutInflater inflater;

    /**
     * Section sizes are fixed at construction. A null list counts as zero, which leaves that
     * section with only its hidden title row.
     */
    private int num_good;
    private int num_menu;
    private int num_article;
    private SearchResponse response;

    private Context context;

    private SearchAdapter.OnSeachItemClickListener onSeachItemClickListener;

    public SearchAdapter(Context context,SearchResponse response){
        this.context=context;
        this.response=response;
        inflater=LayoutInflater.from(context);
        // The counts are never refreshed, so the response lists must not change while this adapter
        // is in use.
        if(response.food_list!=null)
        num_good=response.food_list.size();
        else num_good=0;
        if(response.menu_list!=null)
        num_menu=response.menu_list.size();
        else num_menu=0;
        if(response.article_list!=null)
        num_article=response.article_list.size();
        else  num_article=0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Click listeners are attached once per created view and read the tag that
        // onBindViewHolder sets. A recycled view therefore reports the row it currently shows, not
        // the row it was created for.
        if (viewType == TYPE_SEARCH) {
            view = inflater.inflate(R.layout.item_search_head,parent,false);
            viewHolder=new SearchViewHolder(view);
        }

        if (viewType == TYPE_TITLE) {
            view = inflater.inflate(R.layout.item_search_title, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSeachItemClickListener != null) {
                        onSeachItemClickListener.onTitleClick((int)v.getTag());
                    }
                }
            });
            viewHolder = new TitleViewHolder(view);
        }
        if(viewType==TYPE_GOOD){
            view=inflater.inflate(R.layout.item_search_listitem,parent,false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onSeachItemClickListener){
                        System.out.println("adapter food id"+(int)v.getTag());
                        onSeachItemClickListener.onListItemClick(TYPE_GOOD,(int)v.getTag());
                    }
                }
            });
            viewHolder=new GoodViewHolder(view);
        }
        if(viewType==TYPE_MENU){
            view=inflater.inflate(R.layout.item_search_listitem,parent,false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onSeachItemClickListener){
                        onSeachItemClickListener.onListItemClick(TYPE_MENU,(int)v.getTag());
                    }
                }
            });
            viewHolder=new MenuViewHolder(view);
        }
        if(viewType==TYPE_ARTICLE){
            view=inflater.inflate(R.layout.item_search_listitem,parent,false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onSeachItemClickListener){
                        onSeachItemClickListener.onListItemClick(TYPE_ARTICLE,(int)v.getTag());
                    }
                }
            });
            viewHolder=new ArticleViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SearchViewHolder){
            final SearchViewHolder viewHolder=(SearchViewHolder)holder;
            // The listener is reset on each bind and reads the box at click time, so the key is
            // whatever text is typed when the button is pressed.
            viewHolder.btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   String key= String.valueOf(viewHolder.search.getText());
                    if(key!=null && onSeachItemClickListener!=null){
                        onSeachItemClickListener.onSearchClick(key);
                    }
                }
            });
        }
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Visibility is reset first because a recycled title holder may still be GONE from an
            // empty section.
            viewHolder.tilte_layout.setVisibility(View.VISIBLE);
            // Example with 2 goods, 1 menu and 3 articles: the goods title is at 1, the menus
            // title at 2 + 2 = 4 and the articles title at 3 + 2 + 1 = 6. An empty section keeps
            // its title row in the count but hides it.
            if (position == 1) {
                viewHolder.title_tv.setText("商品");
                viewHolder.itemView.setTag(TYPE_GOOD);
                if (num_good == 0) {
                    viewHolder.tilte_layout.setVisibility(View.GONE);
                }
            }
            if (position == 2 + num_good) {
                viewHolder.title_tv.setText("菜谱");
                viewHolder.itemView.setTag(TYPE_MENU);
                if (num_menu == 0)
                    viewHolder.tilte_layout.setVisibility(View.GONE);
            }
            if (position == 3 + num_good+num_menu) {
                viewHolder.title_tv.setText("帖子");
                viewHolder.itemView.setTag(TYPE_ARTICLE);
                if (num_article == 0)
                    viewHolder.tilte_layout.setVisibility(View.GONE);
            }
        }
        if (holder instanceof GoodViewHolder) {
            GoodViewHolder viewHolder = (GoodViewHolder) holder;
            // Goods rows start at position 2, so position - 2 is the food index; in the example,
            // positions 2 and 3 map to foods 0 and 1. The click handler casts the tag to int, so
            // food_id must be an Integer.
            viewHolder.text.setText(response.food_list.get(position - 2).name);
            PicUtils.loadWHRatioImage(context,response.food_list.get(position-2).cover,viewHolder.photo,1f,0.2f);
            System.out.println("food id is"+response.food_list.get(position-2).food_id);
            viewHolder.itemView.setTag(response.food_list.get(position - 2).food_id);
        }
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            // Menu rows follow the goods and their title, so position 3 + num_good is menu 0. With
            // 2 goods, position 5 is menu 0.
            viewHolder.text.setText(response.menu_list.get(position - 3 - num_good).name);
            PicUtils.loadWHRatioImage(context,response.menu_list.get(position - 3 - num_good).icon,viewHolder.photo,1f,0.2f);
            viewHolder.itemView.setTag(response.menu_list.get(position - 3 - num_good).menu_id);
        }
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            // Article rows come after the search row, three titles and the earlier items. With 2
            // goods and 1 menu, position 7 - 4 - 2 - 1 gives article 0.
            viewHolder.text.setText(response.article_list.get(position - 4 - num_good-num_menu ).title);
            PicUtils.loadWHRatioImage(context,response.article_list.get(position - 4 -num_good-num_menu).cover,viewHolder.photo,1f,0.2f);
            viewHolder.itemView.setTag(response.article_list.get(position - 4 - num_good-num_menu).article_id);
        }
    }

    /**
     * The comparisons split positions into the fixed order search, title, goods, title, menus,
     * title, articles. In the example, positions 2–3 are goods, 5 is a menu and 7–9 are articles,
     * and any other position gets TYPE_ELSE.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return TYPE_SEARCH;
        if (position==1){
            return TYPE_TITLE;}
        if(position>1&&position<2+num_good)
            return TYPE_GOOD;
        if(position==2+num_good)
            return TYPE_TITLE;
        if(position>2+num_good&&position<3+num_good+num_menu)
            return TYPE_MENU;
        if(position==3+num_good+num_menu)
            return TYPE_TITLE;
        if(position>3+num_good+num_menu&&position<4+num_good+num_menu+num_article)
            return TYPE_ARTICLE;
        else return TYPE_ELSE;
    }

    /**
     * One search row plus three title rows plus every item, even when all lists are empty. The
     * example gives 4 + 2 + 1 + 3 = 10.
     */
    @Override
    public int getItemCount() {
        return 4+num_good+num_menu+num_article;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder{
        EditText search;
        ImageButton btn_search;
        public SearchViewHolder(View itemView) {
            super(itemView);
            search = (EditText) itemView.findViewById(R.id.search);
            btn_search = (ImageButton)itemView.findViewById(R.id.btn_search);
        }
    }
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        LinearLayout tilte_layout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            tilte_layout = (LinearLayout) itemView.findViewById(R.id.title_layout);
        }
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView photo;
        TextView text;

        public GoodViewHolder(View itemView) {
            super(itemView);
            photo = (RoundAngleImageView) itemView.findViewById(R.id.item_photo);
            text = (TextView) itemView.findViewById(R.id.item_text);
        }
    }
    class MenuViewHolder extends RecyclerView.ViewHolder{
        RoundAngleImageView photo;
        TextView text;
        public MenuViewHolder(View itemView) {
            super(itemView);
            photo=(RoundAngleImageView)itemView.findViewById(R.id.item_photo);
            text=(TextView)itemView.findViewById(R.id.item_text);
        }
    }
    class ArticleViewHolder extends RecyclerView.ViewHolder{
        RoundAngleImageView photo;
        TextView text;
        public ArticleViewHolder(View itemView) {
            super(itemView);
            photo=(RoundAngleImageView)itemView.findViewById(R.id.item_photo);
            text=(TextView)itemView.findViewById(R.id.item_text);
        }
    }


    /**
     * onTitleClick receives a section type, onListItemClick a section type plus the item id from
     * the row's tag, and onSearchClick the text of the search box.
     */
    public interface OnSeachItemClickListener{
        void onTitleClick(int type);
        void onListItemClick(int type,int id);
        void onSearchClick(String key);
    }

    /**
     * Each click reads this field at click time, so the listener may be set after construction.
     * While it is null, clicks do nothing.
     */
    public void setOnSeachItemClickListener(OnSeachItemClickListener onSeachItemClickListener) {
        this.onSeachItemClickListener = onSeachItemClickListener;
    }
}
