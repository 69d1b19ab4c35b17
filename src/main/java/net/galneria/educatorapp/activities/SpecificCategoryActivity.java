/*
 * Shows the posts of the category held in AppConfig.specificCategory, with a spinner for narrowing
 * the list to one of its subcategories. Loading runs as a chain of callbacks. onCreate binds
 * views, and setUpViews titles the toolbar and calls getSubCategory. Its success callback fills
 * the spinner in setUpSubCategory, which then requests the first page of posts through
 * getCategoryPost. Each spinner selection calls getCategoryPost again, which installs a new
 * PostsLoadMoreView for later pages and replaces the shown items with page 1. The static
 * PostsLoadMoreView.LOAD_VIEW_PAGE_NUMBER is state shared with that load-more view.
 */
package net.galneria.educatorapp.activities;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.adapter.PostItemView;
import net.galneria.educatorapp.hazemhamadaqa.Http.Constant;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpRequest.RequestAsyncTask;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.AsyncResponse;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model.ResponseObject;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Categories;
import net.galneria.educatorapp.model.Posts;
import net.galneria.educatorapp.util.PostsLoadMoreView;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecificCategoryActivity extends BaseActivity {
    @BindView(R.id.sub_category)
    MaterialSpinner subCategorySpinner;
    @BindView(R.id.loadMoreView)
    InfinitePlaceHolderView loadMoreView;
    /**
     * Subcategories of the current category, in response order. Spinner position p above 0 maps to
     * index p - 1 here, because position 0 is the All entry.
     */
    ArrayList<Categories> categoriesArrayList;
    /**
     * Posts from the last successful page-1 load. getCategoryPost hands the reference held at that
     * moment to the load-more view it creates.
     */
    ArrayList<Posts> postsArrayList = new ArrayList<>();
    /**
     * Spinner labels: All first, then one name per subcategory, in the same order as
     * categoriesArrayList.
     */
    List<String> categoriesString = new ArrayList<String>();
    /**
     * Last spinner position picked; 0 stands for the parent category itself.
     */
    int selectedPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_category);
        ButterKnife.bind(this);
        setUpViews();
    }

    private void setUpViews() {
        // AppConfig.specificCategory must be set before this activity starts. Its name titles the
        // toolbar, and its id drives both requests.
        setUpToolBar(AppConfig.specificCategory.getName(), true);
        getSubCategory();
    }

    public void setUpSubCategory() {
        // Position 0 maps back to the parent category rather than to a subcategory. With
        // subcategories A and B the labels are All, A, B.
        categoriesString.add("" + getString(R.string.all));
        for (int i = 0; i < categoriesArrayList.size(); i++) {
            categoriesString.add("" + categoriesArrayList.get(i).getName());
        }
        // Any exception from setting the items or the listener is swallowed, so the first post
        // load below still runs.
        try {
            subCategorySpinner.setItems(categoriesString);
            subCategorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                    selectedPos = position;
                    // Position 0 loads the parent category. With labels All, A, B, position 2
                    // loads B, found at index 1 of categoriesArrayList.
                    if (position == 0)
                        getCategoryPost(AppConfig.specificCategory.getId());
                    else
                        getCategoryPost(categoriesArrayList.get(selectedPos - 1).getId());
                }
            });
        } catch (Exception e) {
        }
        // The first load shows the parent category's posts, matching position 0.
        getCategoryPost(AppConfig.specificCategory.getId());
    }

    /**
     * Fetches page 1 of the given category at load-more's page size, LOAD_VIEW_SET_COUNT. A new
     * load-more resolver is installed each time, so later pages follow the category chosen last.
     */
    public void getCategoryPost(String category_id) {
        // Balanced by hideProgressHUD in each callback and catch block below.
        showProgressHUD();
        // The resolver is installed before the request is sent, so later pages follow category_id
        // even if this page-1 request fails.
        loadMoreView.setLoadMoreResolver(new PostsLoadMoreView(getApplicationContext(), this, loadMoreView, postsArrayList, category_id));
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<String> fileKeys = new ArrayList<String>();
        ArrayList<String> fileValues = new ArrayList<String>();
        // Parallel key and value lists. categories filters by id, and per_page uses the load-more
        // page size so page 1 and later pages are the same size. page is fixed at 1, and _embed is
        // sent as 1.
        keys.add("categories");
        values.add("" + category_id);
        keys.add("per_page");
        values.add("" + PostsLoadMoreView.LOAD_VIEW_SET_COUNT);
        keys.add("page");
        values.add("1");
        keys.add("_embed");
        values.add("1");
        try {
            RequestAsyncTask requestAsyncTask = new RequestAsyncTask(true, 0, getApplicationContext(), AppConfig.posts,
                    Constant.REQUEST_GET, keys, values, fileKeys, fileValues, new AsyncResponse() {
                @Override
                public void processFinish(ResponseObject responseObject) {
                    hideProgressHUD();
                    if (responseObject.getResponseCode() == 200) {
                        // Set on any 200 response before parsing, so it is 2 even if parsing then
                        // fails, and the load-more view asks for page 2 next. Because the field is
                        // static, the value is seen by anything else that reads it.
                        PostsLoadMoreView.LOAD_VIEW_PAGE_NUMBER = 2;
                        try {
                            // A body that is not a JSON array throws JSONException and is handled
                            // below with a toast. setUpPosts is then skipped, so the previous
                            // posts stay on screen.
                            JSONArray array = new JSONArray(responseObject.getResponseText());
                            Posts[] postsArray = getGson().fromJson(array.toString(), Posts[].class);
                            // The field now points at a newly built list, which setUpPosts reads
                            // right after.
                            postsArrayList = convertArrayToArrayList(postsArray);
                            setUpPosts();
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

    /**
     * Clears every item view first so a category switch does not mix old and new posts, then adds
     * one PostItemView per post in list order.
     */
    private void setUpPosts() {
        loadMoreView.removeAllViews();
        for (int i = 0; i < postsArrayList.size(); i++) {
            loadMoreView.addView(new PostItemView(getApplicationContext(), this, postsArrayList.get(i)));
        }
    }

    /**
     * Get Sub Categories
     */
    public void getSubCategory() {
        // Balanced by hideProgressHUD on each callback and catch path below.
        showProgressHUD();
        // Emptied before the request and filled only on a 200 response whose body parses as an
        // array.
        categoriesArrayList = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<String> fileKeys = new ArrayList<String>();
        ArrayList<String> fileValues = new ArrayList<String>();
        // Asks for categories whose parent is the current category id, up to 100 in one response.
        keys.add("parent");
        values.add("" + AppConfig.specificCategory.getId());
        keys.add("per_page");
        values.add("100");
        try {
            RequestAsyncTask requestAsyncTask = new RequestAsyncTask(true, 0, getApplicationContext(), AppConfig.categories,
                    Constant.REQUEST_GET, keys, values, fileKeys, fileValues, new AsyncResponse() {
                @Override
                public void processFinish(ResponseObject responseObject) {
                    hideProgressHUD();
                    if (responseObject.getResponseCode() == 200) {
                        try {
                            JSONArray array = new JSONArray(responseObject.getResponseText());
                            Categories[] categoriesArray = getGson().fromJson(array.toString(), Categories[].class);
                            categoriesArrayList = convertArrayToArrayList(categoriesArray);
                            // The spinner and the first post load both wait for this call. If the
                            // subcategory request fails, no posts are requested at all.
                            setUpSubCategory();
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
