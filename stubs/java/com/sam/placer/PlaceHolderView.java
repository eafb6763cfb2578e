// Stand-in for the unserved com.sam.placer PlaceHolderView library, written from the app's calls.
package com.sam.placer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows are plain objects: each row's class names its layout with @Layout,
 * gets its @View fields and @Position bound, then its @Resolve method called on every bind.
 */
public class PlaceHolderView extends RecyclerView {

    private final List<Object> resolvers = new ArrayList<>();
    private final List<Class<?>> types = new ArrayList<>();
    private final Adapter<ViewHolder> adapter = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return resolvers.size();
        }

        @Override
        public int getItemViewType(int position) {
            Class<?> type = resolvers.get(position).getClass();
            if (!types.contains(type)) {
                types.add(type);
            }
            return types.indexOf(type);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = types.get(viewType).getAnnotation(Layout.class).value();
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bind(resolvers.get(position), holder.itemView, position);
        }
    };
    // True while RecyclerView itself clears its child views (setLayoutManager does).
    private boolean internalRemove;

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(adapter);
    }

    public void addView(Object resolver) {
        resolvers.add(resolver);
        adapter.notifyItemInserted(resolvers.size() - 1);
    }

    /** Called by the app, drops every row; called by RecyclerView, only detaches child views. */
    @Override
    public void removeAllViews() {
        if (internalRemove) {
            super.removeAllViews();
            return;
        }
        resolvers.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        internalRemove = true;
        try {
            super.setLayoutManager(layout);
        } finally {
            internalRemove = false;
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public Adapter<ViewHolder> getViewAdapter() {
        return adapter;
    }

    public int getViewResolverCount() {
        return resolvers.size();
    }

    private static void bind(final Object resolver, android.view.View root, int position) {
        try {
            for (Field field : resolver.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(View.class)) {
                    field.set(resolver, root.findViewById(field.getAnnotation(View.class).value()));
                } else if (field.isAnnotationPresent(Position.class)) {
                    field.setInt(resolver, position);
                }
            }
            Method resolve = null;
            for (final Method method : resolver.getClass().getDeclaredMethods()) {
                method.setAccessible(true);
                if (method.isAnnotationPresent(Resolve.class)) {
                    resolve = method;
                }
                if (method.isAnnotationPresent(Click.class)) {
                    root.findViewById(method.getAnnotation(Click.class).value())
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    invoke(method, resolver);
                                }
                            });
                }
            }
            if (resolve != null) {
                invoke(resolve, resolver);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void invoke(Method method, Object resolver) {
        try {
            method.invoke(resolver);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
