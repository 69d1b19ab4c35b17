/*
 * Connects SpecificCategoryActivity's subCategorySpinner and loadMoreView fields to the views with
 * ids sub_category and loadMoreView, and nulls both on unbind. Without an explicit root view, the
 * lookup starts at the window's decor view. Each lookup uses findRequiredViewAsType, which checks
 * the found view against the given class.
 */
package net.galneria.educatorapp.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

import net.galneria.educatorapp.R;

public class SpecificCategoryActivity_ViewBinding implements Unbinder {
  private SpecificCategoryActivity target;

  public SpecificCategoryActivity_ViewBinding(SpecificCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecificCategoryActivity_ViewBinding(SpecificCategoryActivity target, View source) {
    this.target = target;

    target.subCategorySpinner = Utils.findRequiredViewAsType(source, R.id.sub_category, "field 'subCategorySpinner'", MaterialSpinner.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.loadMoreView, "field 'loadMoreView'", InfinitePlaceHolderView.class);
  }

  @Override
  public void unbind() {
    SpecificCategoryActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call sets target to null
    // before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subCategorySpinner = null;
    target.loadMoreView = null;
  }
}
