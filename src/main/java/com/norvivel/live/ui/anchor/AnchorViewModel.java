/*
 * A fixed placeholder string is exposed as LiveData. It is set with setValue in the constructor,
 * which must therefore run on the main thread.
 */
package com.norvivel.live.ui.anchor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AnchorViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AnchorViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is anchor fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
