/*
 * Shows a list as horizontally swiped pages of a fixed-size grid, with tab dots under the pager
 * when there is more than one page. The caller subclasses the nested Adapter to name an item
 * layout and bind each item, then passes it to setAdapter. Each page is its own RecyclerView with
 * a PageAdapter that turns positions on that page into positions in the full list. Clicks report
 * the full-list position, and the listener is read when the click happens, so it may be set before
 * or after setAdapter.
 */
package com.norvivel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * 横向分页的网格（如直播间礼物列表）：每页 2 行 5 列，下方为页指示器
 */
public class HorizontalGridView extends LinearLayout {

    /**
     * Items per page; with PAGE_SPAN_COUNT columns, this fills two rows.
     */
    private static final int PAGE_DISPLAYS_COUNT = 10;
    private static final int PAGE_SPAN_COUNT = 5;

    private final ViewPager2 viewPager;
    private final TabLayout tabLayout;
    /**
     * Null means clicks do nothing.
     */
    private OnClickItemListener onClickItemListener;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The pager and the indicator are built in code, so no layout file is needed. The pager is
        // added first, which puts the dots below it.
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        // Ceiling division: 23 items give (23 + 9) / 10 = 3 pages, 20 items give 2, and an empty
        // list gives 0. The count is fixed here, so items added to the list later need another
        // setAdapter call.
        int pageCount = (adapter.list.size() + PAGE_DISPLAYS_COUNT - 1) / PAGE_DISPLAYS_COUNT;
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewPager2 requires each page to match its parent in both dimensions, so the
                // page RecyclerView is given MATCH_PARENT params.
                RecyclerView page = new RecyclerView(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                page.setLayoutManager(new GridLayoutManager(parent.getContext(), PAGE_SPAN_COUNT));
                return new ViewHolder(page);
            }

            // A recycled page RecyclerView gets a fresh PageAdapter for its new position.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((RecyclerView) holder.itemView).setAdapter(new PageAdapter(adapter, position));
            }

            @Override
            public int getItemCount() {
                return pageCount;
            }
        });
        // With one page or none, the indicator is hidden.
        tabLayout.setVisibility(pageCount > 1 ? VISIBLE : GONE);
        // The mediator makes one tab per page and keeps tab and page selection in step; the empty
        // callback leaves the tabs without text.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
        }).attach();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    // 一页中的条目
    private class PageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Adapter<?> adapter;
        private final int page;

        PageAdapter(Adapter<?> adapter, int page) {
            this.adapter = adapter;
            this.page = page;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell inflates the one layout the caller's Adapter names; viewType is not used.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(adapter.onBindItemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Converts a page position to a list position. For example, the fifth cell (position
            // 4) on the third page (page 2) is 2 * 10 + 4 = 24.
            int realPosition = page * PAGE_DISPLAYS_COUNT + position;
            adapter.bind(holder, position, realPosition);
            // The lambda captures this bind's realPosition and looks up the listener field only
            // when the cell is clicked.
            holder.itemView.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItemListener(realPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A full page gives 10, and the last page gives the remainder. For example, 23 items
            // on page 2 give 23 - 20 = 3.
            return Math.min(PAGE_DISPLAYS_COUNT, adapter.list.size() - page * PAGE_DISPLAYS_COUNT);
        }
    }

    public static abstract class Adapter<T> {
        /**
         * The list is kept by reference, so later changes show up when cells bind, but the page
         * count from setAdapter does not change.
         */
        private final List<T> list;

        public Adapter(List<T> list) {
            this.list = list;
        }

        /**
         * Private, so only PageAdapter calls it; it fetches the item at the list position and
         * passes it to the subclass.
         */
        private void bind(ViewHolder holder, int currentPosition, int realPosition) {
            onBindViewHolder(holder, list.get(realPosition), currentPosition, realPosition);
        }

        public abstract int onBindItemLayout();

        /**
         * currentPosition is the cell's place on its page, from 0 to 9; realPosition is its index
         * in the full list.
         */
        public abstract void onBindViewHolder(ViewHolder holder, T dto, int currentPosition, int realPosition);
    }

    /**
     * A concrete subclass is needed because RecyclerView.ViewHolder is abstract; it adds nothing
     * of its own.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItemListener {
        /**
         * Receives the index in the full list, not the position on the page.
         */
        void onClickItemListener(int realPosition);
    }
}
