/*
 * Builds a centered popup with a fixed icon, an optional title and a list of strings, and reports
 * which row the user taps. Callers configure it through the chained setters before it is shown.
 * onCreate then binds the views, wraps data in an EasyAdapter, and installs the click handler and
 * the divider. The shared field checkedPosition switches the list between a plain mode (-1) and a
 * check mode that marks one row and follows each tap.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.CheckView;
import com.lxj.xpopup.widget.SmartDivider;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.Arrays;

@SuppressWarnings({"unchecked", "SuspiciousMethodCalls", "rawtypes"})
public class MediaVipPopup extends CenterPopupView {
    // An empty or null title hides both tv_title and the xpopup_divider view, if the layout has
    // them.
    CharSequence title;
    TextView tv_title;
    ImageView iv_icon;
    RecyclerView recyclerView;
    // Must be set through setStringData before onCreate runs, because the adapter is built from it
    // there.
    String[] data;
    // -1 keeps check marks off for the popup's whole lifetime; any other value shows the mark on
    // that row and lets taps move it.
    int checkedPosition = -1;
    private OnSelectListener selectListener;
    Context context;

    public MediaVipPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
                if (findViewById(R.id.xpopup_divider) != null)
                    findViewById(R.id.xpopup_divider).setVisibility(GONE);
            } else tv_title.setText(title);
        }
        // The vip_3 drawable is loaded only when a non-null context was given to the constructor.
        if (context != null)
            Glide.with(context).load(R.drawable.vip_3).into(iv_icon);

        // Arrays.asList gives a fixed-size list backed by data, so the rows follow the array in
        // order.
        EasyAdapter adapter = new EasyAdapter<String>(Arrays.asList(data), R.layout._xpopup_adapter_text_match) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull String item, int position) {
                holder.setText(R.id.tv_text, item);
                ImageView img = holder.getViewOrNull(R.id.iv_image);
                if (img != null) img.setVisibility(View.GONE);

                // In check mode the mark is visible only on the row equal to checkedPosition, and
                // it is tinted with the XPopup primary color.
                if (checkedPosition != -1) {
                    if (holder.getViewOrNull(R.id.check_view) != null) {
                        holder.getView(R.id.check_view).setVisibility(position == checkedPosition ?
                                View.VISIBLE : View.GONE);
                        ((CheckView) holder.getView(R.id.check_view))
                                .setColor(XPopup.getPrimaryColor());
                    }
                    ((TextView) holder.getView(R.id.tv_text))
                            .setTextColor(position == checkedPosition ? XPopup.getPrimaryColor()
                                    : getResources().getColor(R.color._xpopup_title_color));
                } else {
                    // Plain mode hides any check view and centres the text instead.
                    if (holder.getViewOrNull(R.id.check_view) != null)
                        holder.getView(R.id.check_view).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_text)).setGravity(Gravity.CENTER);
                }

                // Colors set above and here are replaced by the block below, which runs last for
                // every row and so decides the final text color.
                if (popupInfo.isDarkTheme) {
                    ((TextView) holder.getView(R.id.tv_text))
                            .setTextColor(getResources().getColor(R.color._xpopup_white_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_text))
                            .setTextColor(getResources().getColor(R.color._xpopup_dark_color));
                }

                // Row 0 always ends with the fixed accent color and every other row with the title
                // color. For example, with three rows and checkedPosition 2, row 0 still shows the
                // accent.
                if (position == 0) {
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(Color.parseColor("#FD6651"));
                } else {
                    ((TextView) holder.getView(R.id.tv_text))
                            .setTextColor(getResources().getColor(R.color._xpopup_title_color));
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (selectListener != null) {
                    // The bounds check keeps a -1 or stale adapter position from reaching the
                    // listener.
                    if (position >= 0 && position < adapter.getData().size())
                        //noinspection unchecked
                        selectListener.onSelect(position, (String) adapter.getData().get(position));
                }
                // In check mode a tap moves the mark, for example from 0 to 2, and
                // notifyDataSetChanged rebinds every row so the old mark disappears. In plain mode
                // the value stays -1.
                if (checkedPosition != -1) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                // The listener has already run by now, so it sees the selection even when the
                // popup closes.
                if (popupInfo.autoDismiss) dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        addDecoration();
    }

    public MediaVipPopup setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public MediaVipPopup setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public MediaVipPopup setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }


    @Override
    protected int getMaxWidth() {
        // A maxWidth of 0 means none was configured, so the library default is used.
        return popupInfo.maxWidth == 0 ? super.getMaxWidth() : popupInfo.maxWidth;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_media_list;
    }

    // Adds a 0.5 dp translucent grey line between rows. The layout's recyclerView must be a
    // VerticalRecyclerView, or the cast below throws.
    private void addDecoration() {
        SmartDivider divider = new SmartDivider(getContext(), RecyclerView.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#4D808080"));
        drawable.setSize(10, XPopupUtils.dp2px(getContext(), 0.5f));
        divider.setDrawable(drawable);
        ((VerticalRecyclerView) findViewById(R.id.recyclerView)).addItemDecoration(divider);
    }
}
