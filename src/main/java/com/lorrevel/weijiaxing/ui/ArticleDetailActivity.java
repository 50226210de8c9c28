/*
 * Hosts an ArticleDetailFragment and registers an icon through setRightMine whose click opens
 * CommentActivity with the same article_id this screen received, which is 0 if the extra is
 * missing.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class ArticleDetailActivity extends BaseSimpleActivity {

    private int article_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ArticleDetailFragment());
        article_id = getIntent().getIntExtra("article_id", 0);
        setRightMine(R.mipmap.ic_article_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleDetailActivity.this, CommentActivity.class);
                intent.putExtra("article_id", article_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a comment count to setmRedPoint. Zero passes false with empty text, counts above 99
     * pass 99+, and all others pass the number itself. For example, 150 gives 99+ and 42 gives 42.
     */
    protected void setCommentNum(int size) {
        if (size == 0) {
            setmRedPoint(false, "", false);
        } else if (size > 99) {
            setmRedPoint(true, "99+", true);
        } else {
            setmRedPoint(true, String.valueOf(size), true);
        }
    }
}
