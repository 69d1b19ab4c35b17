/*
 * Loads top-level categories from AppConfig.categories and shows each one as a tile in a
 * two-column grid. onCreate binds the views, then setUpViews sets the toolbar and calls setUpData,
 * which starts a GET request. The AsyncResponse callback parses the body into categoriesArrayList
 * and only then calls setUpView, so the grid is built after the list is filled. Every failure ends
 * with a general error toast and an errorLogger entry: a non-200 code, a parse error, a request
 * error, or an exception while building the request.
 */
package net.galneria.educatorapp.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mindorks.placeholderview.InfinitePlaceHolderView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.adapter.CategoryItemView;
import net.galneria.educatorapp.hazemhamadaqa.Http.Constant;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpRequest.RequestAsyncTask;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.AsyncResponse;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model.ResponseObject;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Categories;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity {
    @BindView(R.id.loadMoreView)
    InfinitePlaceHolderView loadMoreView;
    /**
     * Emptied when setUpData starts and replaced by the parsed list on a 200 response; setUpView
     * reads it, so it must run after that replacement.
     */
    ArrayList<Categories> categoriesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUpViews();
    }

    private void setUpViews() {
        setUpToolBar(getString(R.string.app_name), false);
        setUpData();
    }

    /**
     * Adds one CategoryItemView per category whose id is not 1. For ids 1, 5 and 7 the grid gets
     * two tiles, for 5 and 7.
     */
    private void setUpView() {
        // The builder gets a two-column GridLayoutManager before any tile is added.
        loadMoreView.getBuilder().setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        for (int i = 0; i < categoriesArrayList.size(); i++) {
            // Integer.parseInt throws on a non-numeric id. The caller's generic catch turns that
            // into an error toast, and tiles already added stay on screen.
            if (Integer.parseInt(categoriesArrayList.get(i).getId()) != 1)
                loadMoreView.addView(new CategoryItemView(getApplicationContext(), this, categoriesArrayList.get(i)));
        }
    }

    /**
     * Set up data
     */
    public void setUpData() {
        // Each callback and both catch blocks below call hideProgressHUD to balance this call.
        showProgressHUD();
        categoriesArrayList = new ArrayList<>();
        // keys and values are parallel lists: the value at index i belongs to the key at index i,
        // so they are added in pairs. The two file lists are passed empty.
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<String> fileKeys = new ArrayList<String>();
        ArrayList<String> fileValues = new ArrayList<String>();
        // Query parameters are parent=0 and per_page=100. No page key is sent, so only the one
        // response of up to 100 categories is read.
        keys.add("parent");
        values.add("0");
        keys.add("per_page");
        values.add("100");
        try {
            // Building the task can throw UnsupportedEncodingException, which is caught below; the
            // result arrives later through the AsyncResponse callbacks.
            RequestAsyncTask requestAsyncTask = new RequestAsyncTask(true, 0, getApplicationContext(), AppConfig.categories,
                    Constant.REQUEST_GET, keys, values, fileKeys, fileValues, new AsyncResponse() {
                @Override
                public void processFinish(ResponseObject responseObject) {
                    hideProgressHUD();
                    if (responseObject.getResponseCode() == 200) {
                        try {
                            // The body must be a JSON array. An object or malformed text throws
                            // JSONException and shows the error toast instead of a grid.
                            JSONArray array = new JSONArray(responseObject.getResponseText());
                            Categories[] categoriesArray = getGson().fromJson(array.toString(), Categories[].class);
                            categoriesArrayList = convertArrayToArrayList(categoriesArray);
                            // Runs only after parsing succeeds; anything setUpView throws is
                            // reported by the generic catch.
                            setUpView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast(getString(R.string.general_error));
                            errorLogger("JSONException", "" + e.getMessage());
                        } catch (Exception e) {
                            toast(getString(R.string.general_error));
                            errorLogger("Exception", "" + e.getMessage());
                        }
                    } else {
                        toast(getString(R.string.general_error));
                        errorLogger("getResponseCode", "" + responseObject.getResponseCode());
                    }
                }

                @Override
                public void processerror(String error) {
                    hideProgressHUD();
                    toast(getString(R.string.general_error));
                    errorLogger("processerror", "processerror");
                }
            });
            requestAsyncTask.execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hideProgressHUD();
            toast(getString(R.string.general_error));
            errorLogger("Unsupportdin", "" + e.getMessage());
        } catch (Exception e) {
            hideProgressHUD();
            toast(getString(R.string.general_error));
            errorLogger("Exception", "" + e.getMessage());
        }
    }
}
