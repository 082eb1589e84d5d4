/*
 * Shows customer service phone numbers and opens the phone dialer for the one the user taps. The
 * constructor stores the three numbers and the context. onCreate inflates dialog_call, fills two
 * of the text labels and attaches an ACTION_DIAL intent with a tel: URI to each of the three
 * icons. The cancel text closes the dialog.
 */
package com.sy.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shopping.R;

public class CallDialog extends Dialog {
    private Context context;
    /**
     * The "" defaults are replaced by the constructor arguments, which may themselves be null.
     */
    private String mallphone = "";
    private String unityphone = "";
    private String rsbphone = "";

    public CallDialog(Context context, String mallphone, String unityphone, String rsbphone) {
        super(context);
        this.context = context;
        this.mallphone = mallphone;
        this.unityphone = unityphone;
        this.rsbphone = rsbphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below exist only after setContentView, so the lookups must follow it.
        setContentView(R.layout.dialog_call);
        TextView unity_phone = (TextView) findViewById(R.id.unity_phone);
        TextView rsb_phone = (TextView) findViewById(R.id.rsb_phone);
        TextView mall_phone = (TextView) findViewById(R.id.mall_phone);
        TextView cancle = (TextView) findViewById(R.id.cancle);
        ImageView mall = (ImageView) findViewById(R.id.mall);
        ImageView rsb = (ImageView) findViewById(R.id.rsb);
        ImageView unity = (ImageView) findViewById(R.id.unity);
        // Each label prefixes its number with fixed text; a null number would show as "null".
        unity_phone.setText("全国统一客服电话：" + unityphone);
        mall_phone.setText("示例网店电话：" + mallphone);

        mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Uri data = Uri.parse("tel:" + mallphone);
                dialIntent.setData(data);
                // Starts the dialer through the context given to the constructor, not the dialog's
                // own context; the dialog stays open behind it.
                context.startActivity(dialIntent);
            }
        });
        rsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Same flow as the mall icon, using rsbphone.
                Uri data = Uri.parse("tel:" + rsbphone);
                dialIntent.setData(data);
                context.startActivity(dialIntent);
            }
        });
        unity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Same flow as the mall icon, using unityphone.
                Uri data = Uri.parse("tel:" + unityphone);
                dialIntent.setData(data);
                context.startActivity(dialIntent);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; no dialer is opened.
                CallDialog.this.dismiss();
            }
        });
    }
}
