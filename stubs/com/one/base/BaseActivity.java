// Stand-in for com.one.base.BaseActivity (private library, not served here): an AppCompatActivity
// whose startActivityForResult(intent) { resultCode, data -> } hands the result to the callback.
package com.one.base;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>(1);
    private final Random mRandom = new Random();

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // FragmentActivity only accepts the low 16 bits for a request code
        int requestCode;
        do {
            requestCode = mRandom.nextInt(1 << 16);
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
