/*
 * Shows the post held in AppConfig.specificPost by loading its link in a WebView with JavaScript
 * enabled. The post's rendered title, passed through getHtmlText, becomes the toolbar title. When
 * no post is set, the activity moves to MainActivity instead.
 */
package net.galneria.educatorapp.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;

public class SpecificPostActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_post);
        ButterKnife.bind(this);
        setUpViews();
    }

    private void setUpViews() {
        if (AppConfig.specificPost != null) {
            // toString turns getHtmlText's result into the String that setUpToolBar takes.
            setUpToolBar(getHtmlText(AppConfig.specificPost.getTitle().getRendered()).toString(), true);
            web_view.setVisibility(View.VISIBLE);

            final WebSettings webSettings = web_view.getSettings();
            // JavaScript is enabled before loadUrl, so scripts on the post page run from the first
            // load.
            webSettings.setJavaScriptEnabled(true);

            web_view.loadUrl(AppConfig.specificPost.getLink());

        } else
            moveToActivity(this, MainActivity.class, null, false, true);
    }
}
