/*
 * Gives subclasses an instance route to BaseActivity's static HTML conversion.
 */
package net.galneria.educatorapp.util;

import android.content.Context;
import android.text.Spanned;

import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;

/**
 * Base of the list items that show post text. Every caller passes null for the last two arguments,
 * which are not used.
 */
public class BaseItem {

    /**
     * None of the four arguments is stored, context and baseActivity included, so a subclass must
     * keep any that it needs.
     */
    public BaseItem(Context context, BaseActivity baseActivity, Object first, Object second) {
    }

    public Spanned getHtmlText(String html) {
        return BaseActivity.getHtmlText(html);
    }
}
