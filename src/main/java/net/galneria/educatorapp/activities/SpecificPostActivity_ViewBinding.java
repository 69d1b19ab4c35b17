/*
 * Binds SpecificPostActivity's web_view field to the WebView with id web_view, looked up from the
 * window's decor view when no root is given, and nulls it on unbind.
 */
package net.galneria.educatorapp.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galneria.educatorapp.R;

public class SpecificPostActivity_ViewBinding implements Unbinder {
  private SpecificPostActivity target;

  public SpecificPostActivity_ViewBinding(SpecificPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecificPostActivity_ViewBinding(SpecificPostActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    SpecificPostActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
