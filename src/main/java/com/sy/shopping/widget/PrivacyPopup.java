/*
 * Shows a privacy consent popup over a dimmed activity, turns the link spans in its text into
 * in-app page openers, and forwards the two button taps to a listener. It is neither focusable nor
 * outside-touchable, and the buttons do not close it, so the listener decides when dismiss runs
 * and restores the window alpha. Each link's URL string is used only as a key that picks which
 * page DefaultWebActivity opens.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sy.shopping.R;
import com.sy.shopping.ui.activity.DefaultWebActivity;

public class PrivacyPopup extends PopupWindow {
    private TextView tv_yes,tv_no,tv_link;
    private Activity activity;
    private PopupClickListener listener;
    public PrivacyPopup(Activity activity, Context context, PopupClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_privacy, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without focus or outside touch, taps outside are ignored, so the user has to answer with
        // one of the two buttons.
        setFocusable(false);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        tv_link = (TextView) view.findViewById(R.id.tv_link);
        // LinkMovementMethod is what routes taps on the TextView to its clickable spans.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_link.getText();
        // Only text that already carries spans is rewritten; plain text keeps its default look and
        // has no links.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_link.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters but clearSpans drops every span, so only the
            // replacements set below are clickable; their ranges come from the original text,
            // which has the same length.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each original URLSpan's target string is kept only as the key for
                // MyURLSpan.onClick.
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),context);
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_link.setText(style);
        }
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open here; the listener has to call dismiss to close it and undo
                // the dim.
                listener.agree();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
            }
        });
    }

    @Override
    public void dismiss() {
        // Resets window alpha to 1 before closing, undoing the 0.5 set in the constructor.
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private static class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private Context context;

        MyURLSpan(String url, Context context) {
            mUrl = url;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // Key "1" opens the user agreement page and "2" the privacy statement; any other key
            // does nothing on tap.
            if ("1".equals(mUrl)){
                Intent intent = new Intent(context,DefaultWebActivity.class);
                intent.putExtra("title","示例商城用户协议");
                intent.putExtra("url","https://www.mall.example/conceal/malluser.html");
                context.startActivity(intent);
            }else if ("2".equals(mUrl)){
                Intent intent = new Intent(context,DefaultWebActivity.class);
                intent.putExtra("title","示例商城隐私权保护声明");
                intent.putExtra("url","https://www.mall.example/conceal/mallprivate.html");
                context.startActivity(intent);
            }
        }
    }

    /**
     * 类似于监听器 添加一个PrivacyPopup.PopupClickListener接口实例对象
     *
     */
    public static interface PopupClickListener{
        void agree();
        void cancel();
    }
}
