/*
 * Helpers that every screen inherits, most of them stateless. BaseItem and BaseLoadMore also reach
 * the static ones. Only the progress dialog keeps state: a count that lets overlapping loads share
 * one dialog, so each showProgressHUD needs one matching hideProgressHUD.
 */
package net.galneria.educatorapp.hazemhamadaqa.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared behaviour of the app's screens: action bar, progress dialog, toasts, JSON and HTML helpers
 * and moving between activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created by the first showProgressHUD and kept after dismissal; it is null until then, and
     * hideProgressHUD's count check keeps it from being touched before that.
     */
    private ProgressDialog progressDialog;
    /**
     * Loads that showed the progress dialog and have not hidden it yet; they share one dialog.
     */
    private int progressCount;

    public void setUpToolBar(String title, boolean showBack) {
        // getSupportActionBar() is null when the theme gives no action bar, so this throws
        // NullPointerException on such a screen.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    /**
     * The up arrow goes back to the screen that opened this one.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void showProgressHUD() {
        // Only the step from 0 to 1 opens the dialog. Two loads make the count 2 with one dialog,
        // the first hide leaves 1 with the dialog still up, and the second reaches 0 and dismisses
        // it.
        if (progressCount++ == 0)
            progressDialog = ProgressDialog.show(this, null, null, true);
    }

    public void hideProgressHUD() {
        // A hide with the count already at 0 does nothing, so an extra call cannot drive the count
        // negative.
        if (progressCount > 0 && --progressCount == 0)
            progressDialog.dismiss();
    }

    public static Gson getGson() {
        // A new default Gson on each call; no settings are shared.
        return new Gson();
    }

    public static <T> ArrayList<T> convertArrayToArrayList(T[] array) {
        // Arrays.asList is fixed-size and backed by the array, so its elements are copied into an
        // ArrayList that callers can grow and shrink.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static Spanned getHtmlText(String html) {
        // Html.fromHtml with a flags argument needs API level 24 or later.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void errorLogger(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Starts the activity to with the given extras; clearStack empties the back stack first and
     * finishCurrent closes the current activity.
     */
    public void moveToActivity(Activity from, Class<? extends Activity> to, Bundle extras,
                               boolean clearStack, boolean finishCurrent) {
        Intent intent = new Intent(from, to);
        if (extras != null)
            intent.putExtras(extras);
        // NEW_TASK with CLEAR_TASK finishes every activity of the task and starts to as its new
        // root, so Back then leaves the app.
        if (clearStack)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        // Finishing after startActivity removes from from the back stack even without clearStack.
        if (finishCurrent)
            from.finish();
    }
}
