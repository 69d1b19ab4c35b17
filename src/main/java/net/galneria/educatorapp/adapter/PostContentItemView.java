/*
 * Shows one post's full body in a list row. The constructor passes the context and activity to
 * BaseItem with two nulls and keeps the post. When the library resolves the row, onResolved makes
 * the web view visible, turns on JavaScript and loads the post's rendered content as HTML. It then
 * shows the featured image through Glide, or hides the image view when there is none.
 */
package net.galneria.educatorapp.adapter;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.model.Posts;
import net.galneria.educatorapp.util.BaseItem;

@Layout(R.layout.post_content_item)
public class PostContentItemView extends BaseItem {

    @View(R.id.web_view)
    WebView web_view;

    @View(R.id.image)
    AppCompatImageView image;

    private Context mContext;

    BaseActivity baseActivity;

    Posts post;

    public PostContentItemView(Context mContext, BaseActivity baseActivity, Posts post) {
        super(mContext, baseActivity, null, null);

        this.mContext = mContext;
        this.baseActivity = baseActivity;
        this.post = post;
    }

    @Resolve
    public void onResolved() {

        web_view.setVisibility(android.view.View.VISIBLE);
        web_view.getSettings().setJavaScriptEnabled(true);
        // The HTML string is loaded directly, with no base URL and no history URL, and is read as
        // UTF-8 text/html.
        web_view.loadDataWithBaseURL(null, post.getContent().getRendered(), "text/html", "UTF-8", null);

        //set image
        if (post.getFeatured_img() != null && !post.getFeatured_img().isEmpty()) {
            image.setVisibility(android.view.View.VISIBLE);
            Glide.with(mContext).load(post.getFeatured_img()).into(image);
        }else {
            // GONE rather than INVISIBLE, so a post with a null or empty featured image leaves no
            // blank space above or below the content.
            image.setVisibility(android.view.View.GONE);
        }
    }
}
