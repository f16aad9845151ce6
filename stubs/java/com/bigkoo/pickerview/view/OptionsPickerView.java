// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): a single-choice list dialog
// over the first option column; OK reports the marked option.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener optionsSelectListener;
    private final OnOptionsSelectChangeListener optionsSelectChangeListener;
    private List<T> options1Items;
    private int option1;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener,
                             OnOptionsSelectChangeListener optionsSelectChangeListener) {
        this.context = context;
        this.optionsSelectListener = optionsSelectListener;
        this.optionsSelectChangeListener = optionsSelectChangeListener;
    }

    /** The app fills only the first column. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
    }

    /**
     * Only the first index is kept; the library also positions the second and third wheels.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options1Items.size()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(options1Items.get(i));
        // A list dialog replaces the library's wheels, so listeners always get 0 for the second
        // and third indexes.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, option1, (dialog, which) -> {
                    option1 = which;
                    if (optionsSelectChangeListener != null) optionsSelectChangeListener.onOptionsSelectChanged(which, 0, 0);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        optionsSelectListener.onOptionsSelect(option1, 0, 0, ((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
