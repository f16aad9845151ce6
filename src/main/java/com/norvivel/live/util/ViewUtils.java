/*
 * Small view helpers: a rounded background and an icon chosen by gender code, a dp-to-pixel
 * conversion, and a height setter that works through layout params.
 */
package com.norvivel.live.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.norvivel.live.R;

// gender codes: 1 male, 2 female
public class ViewUtils {

    // rounded background of the age/gender pill: blue for male, pink for female
    public static Drawable genderBgDraw(Context context, int gender) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip2px(context, 10));
        // Codes other than 1 and 2 get a grey fill; the 10dp corner radius is converted to pixels
        // first.
        drawable.setColor(gender == 1 ? Color.parseColor("#4FA3FF") : gender == 2 ? Color.parseColor("#FF6FA5") : Color.GRAY);
        return drawable;
    }

    // the gender icon, 0 when there is none
    public static int genderId(int gender) {
        return gender == 1 ? R.drawable.ic_male : gender == 2 ? R.drawable.ic_female : 0;
    }

    public static int dip2px(Context context, int dp) {
        // Multiplies by the screen density and rounds. For example, 10dp at density 2.75 is 27.5,
        // which rounds to 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setHeight(View view, int height) {
        // getLayoutParams is null until the view has params, for example from being added to a
        // parent, so an earlier call throws here. setLayoutParams then asks for a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
