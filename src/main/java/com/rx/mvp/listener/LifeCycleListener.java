package com.rx.mvp.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The host's lifecycle as BaseActivity, BaseFragmentActivity and BaseFragment report it to a
 * presenter.
 */
public interface LifeCycleListener {

    void onCreate(Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
