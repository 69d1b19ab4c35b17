/*
 * Activity that only inflates the activity_category_posts layout in onCreate; it binds no views
 * and loads no data.
 */
package net.galneria.educatorapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.galneria.educatorapp.R;

public class CategoryPostsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_posts);
    }
}
