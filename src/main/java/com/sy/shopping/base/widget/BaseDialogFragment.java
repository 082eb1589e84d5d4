/*
 * Shows a dialog fragment with no title on a translucent theme. Once its view exists, it binds
 * View-typed fields by reflection: each field whose name matches an id resource gets the matching
 * view and, when possible, this fragment as its click listener. It also offers a toast that is
 * shown again every three seconds until a given time has passed.
 */
package com.sy.shopping.base.widget;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,android.R.style.Theme_Translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView returns the inflated root that smartInject
        // searches.
        smartInject(getView());
    }

    protected void smartInject(View rootView) {
        Class<? extends Fragment> curClazz;
        try {
            curClazz = this.getClass();
            // Walks from the concrete subclass up to, but not including, BaseDialogFragment, so
            // fields of every intermediate subclass are injected but this class's own are not.
            while (curClazz != BaseDialogFragment.class) {
                Field[] field = curClazz.getDeclaredFields();
                Resources res = getResources();
                String packageName = getActivity().getPackageName();
                for (Field f : field) {
                    if (View.class.isAssignableFrom(f.getType())) {
                        // A field named btn_ok maps to R.id.btn_ok; getIdentifier returns 0 when
                        // no such id exists, and the field is skipped.
                        int id = res.getIdentifier(f.getName(), "id", packageName);
                        if (id == 0) {
                            continue;
                        }
                        f.setAccessible(true);
                        try {
                            View view = rootView.findViewById(id);
                            f.set(this, view);
                            //setOnClickListener
                            Class viewCls = f.getType();
                            Method m = viewCls.getMethod("setOnClickListener", View.OnClickListener.class);
                            // The call only succeeds if this fragment implements
                            // View.OnClickListener or the view is non-null; any exception is
                            // swallowed, and the field keeps the view already assigned.
                            m.invoke(view, this);
                        } catch (Throwable e) {

                        }
                        f.setAccessible(false);
                    }
                }
                curClazz = (Class<? extends Fragment>) curClazz.getSuperclass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动消失Toast提示
     *
     * @param toast 提示框
     * @param cnt   时间
     */
    public void showMyToast(final Toast toast, final int cnt) {
        // Example: with cnt 7000 the toast shows at 0, 3000 and 6000 ms, then at 7000 ms the toast
        // and both timers are cancelled.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
            }
        }, cnt);
    }


}
