/*
 * Callback that receives an activity result code and its returned Intent.
 */
package com.sy.shopping.utils.act;

import android.content.Intent;

public interface ActForResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
