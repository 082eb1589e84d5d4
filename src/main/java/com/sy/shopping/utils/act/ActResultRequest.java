/*
 * Starts an activity for a result through a view-less fragment. Each request gets its own code,
 * and the callback is kept in the fragment's map under that code. When the result comes back, the
 * fragment looks up the callback and calls it.
 */
package com.sy.shopping.utils.act;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback instead of the activity's
 * onActivityResult, through a view-less fragment added to the activity.
 */
public class ActResultRequest {
    private static final String TAG = "ActResultRequest";
    private final ResultFragment fragment;

    public ActResultRequest(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fragment is found by its tag, so repeated requests on one activity share the same
        // fragment and code counter. commitNowAllowingStateLoss attaches it at once, because
        // startActivityForResult needs an attached fragment.
        ResultFragment f = (ResultFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new ResultFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        fragment = f;
    }

    public void startForResult(Intent intent, ActForResultCallback callback) {
        fragment.startForResult(intent, callback);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<ActForResultCallback> callbacks = new SparseArray<>();
        private int nextCode = 1;

        void startForResult(Intent intent, ActForResultCallback callback) {
            // Codes start at 1 and go up by one per request, so requests still waiting never share
            // a code.
            int code = nextCode++;
            callbacks.put(code, callback);
            startActivityForResult(intent, code);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The callback is removed as it runs, so each one fires at most once. Results for
            // unknown codes are dropped.
            ActForResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
