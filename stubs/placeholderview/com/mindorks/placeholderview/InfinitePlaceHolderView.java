// Replacement for PlaceHolderView's InfinitePlaceHolderView, which no registry reachable here
// serves; written from the app's calls. A RecyclerView shows the added items: each item's class
// names its layout with @Layout, its views with @View and its @Resolve, @Click and @LoadMore methods.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.infinite.LoadMore;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's InfinitePlaceHolderView is itself a RecyclerView, but this stub is a FrameLayout
 * holding one RecyclerView as its only child, so code that finds the list must look one level
 * down.
 */
public class InfinitePlaceHolderView extends FrameLayout {

    private final RecyclerView list;
    private final List<Object> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private Object loadMoreResolver;
    /** While true, the resolver's layout is the last row and no other load starts. */
    private boolean loading;
    private boolean noMore;

    public InfinitePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list);
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public class Builder {
        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            list.setLayoutManager(layoutManager);
            return this;
        }
    }

    public void addView(Object item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /** Removes the items; the list itself stays. */
    @Override
    public void removeAllViews() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setLoadMoreResolver(Object resolver) {
        loadMoreResolver = resolver;
        noMore = false;
    }

    public void loadingDone() {
        loading = false;
        adapter.notifyDataSetChanged();
    }

    public void noMoreToLoad() {
        noMore = true;
    }

    private Object itemAt(int position) {
        return position < items.size() ? items.get(position) : loadMoreResolver;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size() + (loading ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return itemAt(position).getClass().getAnnotation(Layout.class).value();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bind(itemAt(position), holder.itemView);
            final Object resolver = loadMoreResolver;
            if (position == items.size() - 1 && resolver != null && !loading && !noMore) {
                loading = true;
                // The list may not change while it binds: show the footer and load right after.
                post(() -> {
                    notifyDataSetChanged();
                    call(resolver, LoadMore.class);
                });
            }
        }
    }

    private static void bind(Object item, android.view.View root) {
        try {
            for (Field field : item.getClass().getDeclaredFields()) {
                View view = field.getAnnotation(View.class);
                if (view != null) {
                    field.setAccessible(true);
                    field.set(item, root.findViewById(view.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (Method method : item.getClass().getDeclaredMethods()) {
            Click click = method.getAnnotation(Click.class);
            if (click != null)
                root.findViewById(click.value()).setOnClickListener(v -> invoke(item, method));
        }
        call(item, Resolve.class);
    }

    private static void call(Object item, Class<? extends Annotation> annotation) {
        for (Method method : item.getClass().getDeclaredMethods())
            if (method.isAnnotationPresent(annotation))
                invoke(item, method);
    }

    private static void invoke(Object item, Method method) {
        try {
            method.setAccessible(true);
            method.invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
