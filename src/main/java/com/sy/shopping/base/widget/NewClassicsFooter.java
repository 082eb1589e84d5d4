/*
 * Subclasses ClassicsFooter, adding only pass-through constructors for code and XML inflation, so
 * its behavior is the parent's.
 */
package com.sy.shopping.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class NewClassicsFooter extends ClassicsFooter {

    public NewClassicsFooter(Context context) {
        super(context);
    }

    public NewClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
