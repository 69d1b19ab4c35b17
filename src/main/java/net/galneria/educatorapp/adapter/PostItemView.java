/*
 * Shows one post as a tappable list row with its title and an optional featured image. The library
 * injects the views and calls onResolved to fill them. A tap on the root stores the post in the
 * shared static AppConfig.specificPost and then opens SpecificPostActivity, which takes the post
 * from that field.
 */
package net.galneria.educatorapp.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.activities.SpecificPostActivity;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Posts;
import net.galneria.educatorapp.util.BaseItem;

@Layout(R.layout.post_item_view)
public class PostItemView extends BaseItem {

    @View(R.id.title)
    AppCompatTextView title;

    @View(R.id.image)
    AppCompatImageView image;

    private Context mContext;

    BaseActivity baseActivity;

    Posts posts;

    public PostItemView(Context mContext, BaseActivity baseActivity, Posts posts) {
        super(mContext, baseActivity, null, null);
        this.mContext = mContext;
        this.baseActivity = baseActivity;
        this.posts = posts;
    }

    @Resolve
    public void onResolved() {
        // The rendered title goes through the inherited getHtmlText instead of being set as raw
        // text.
        title.setText(getHtmlText(posts.getTitle().getRendered()));

        //set image

        if (posts.getFeatured_img() != null && !posts.getFeatured_img().isEmpty()) {
            // Visibility is set in both branches, so the row's image state always follows the
            // current post.
            image.setVisibility(android.view.View.VISIBLE);
            Glide.with(mContext)
                    .load(posts.getFeatured_img())
                    .into(image);
        }else {
            image.setVisibility(android.view.View.GONE);
        }
    }

    @Click(R.id.root_item)
    void root_item() {

        // Set before moving, so the post screen finds this post and not one left over from an
        // earlier tap.
        AppConfig.specificPost = posts;
        baseActivity.moveToActivity(baseActivity, SpecificPostActivity.class, null, false, false);
    }
}
