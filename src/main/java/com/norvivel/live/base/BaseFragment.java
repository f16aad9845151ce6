/*
 * Base class for fragments. onCreateView inflates setLayoutId without attaching it to the
 * container, binds ButterKnife to that view, stores the context and activity, then calls init
 * before returning. As a result, init runs before the view is attached.
 */
package com.norvivel.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        mActivity = getActivity();
        init();
        return view;
    }
}
