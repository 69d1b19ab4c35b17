/*
 * Binds one category to a row of a placeholder-view list. The library inflates the layout and
 * injects the annotated views, calls onResolved to fill in the name and icon, and calls root_item
 * when the row's root is tapped. The tap hands the category to SpecificCategoryActivity through
 * the shared static AppConfig.specificCategory, so that field is written before the activity is
 * started.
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
import net.galneria.educatorapp.activities.SpecificCategoryActivity;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Categories;

@Layout(R.layout.cateogry_item_view)
public class CategoryItemView {

    @View(R.id.name)
    AppCompatTextView name;

    @View(R.id.image)
    AppCompatImageView image;

    private Context mContext;

    BaseActivity baseActivity;

    private Categories category;

    public CategoryItemView(Context mContext, BaseActivity baseActivity, Categories category) {
        this.mContext = mContext;
        this.baseActivity = baseActivity;
        this.category = category;
    }

    @Resolve
    public void onResolved() {
        name.setText(category.getName());

        //set image
        if (!category.getIcon().isEmpty() && !category.getIcon().equals("false")) {

            // The icon is loaded only when it is neither empty nor the literal text "false";
            // otherwise the image view keeps whatever the layout gives it.
            Glide.with(mContext)
                    .load(category.getIcon())
                    .into(image);
        }
    }

    @Click(R.id.root_item)
    void root_item() {

        // This must happen before moveToActivity, since the next screen gets the category only
        // through this static field.
        AppConfig.specificCategory = category;
        baseActivity.moveToActivity(baseActivity, SpecificCategoryActivity.class,
                null, false, false);
    }
}
