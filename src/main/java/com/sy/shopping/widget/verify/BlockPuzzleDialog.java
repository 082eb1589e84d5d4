/*
 * Implements a slider-puzzle captcha dialog at 90% of screen width that outside taps don't close.
 * onCreate shows a placeholder image with the slider disabled, then loadCaptcha asks the caller's
 * onNetListener to fetch a captcha. The caller answers through getCaptchaSuccess or
 * getCaptchaFail. Success decodes the base64 background and piece images, keeps the token and key,
 * enables the slider and installs the drag listener. Failure disables the slider and shows a
 * toast. A finished drag hands the slider position, token, key and view to OnResultsListener. The
 * refresh icon fetches again when ClickLimit allows.
 */
package com.sy.shopping.widget.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.utils.ImageUtil;
import com.sy.shopping.widget.ClickLimit;

public class BlockPuzzleDialog extends Dialog {
    private DragImageView dragView;
    private TextView tvDelete;
    private ImageView tvRefresh;

    private OnResultsListener mOnResultsListener;
    private String baseImageBase64;
    private String slideImageBase64;
    private String key;
    private String token;
    private onNetListener listener;
    private Context mContext;
    private CaptchaGetIt bean;


    public interface OnResultsListener {
        void checkCapteCha(double sliderX, String token, String key, DragImageView dragView);
    }

    public interface onNetListener {
        void onNet();
    }


    public BlockPuzzleDialog(Context context, onNetListener listener) {
        super(context, R.style.block_puzzle_dialog);
        this.mContext = context;
        this.listener = listener;
        setContentView(R.layout.dialog_block_puzzle);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The context is cast to Activity, so the dialog must be built with one.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080 px wide display the dialog is 972 px wide.
        lp.width = display.getWidth() * 9 / 10;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // onCreate runs when the dialog is first created or shown, so the first fetch starts then.
        loadCaptcha();
        tvDelete.setOnClickListener(v -> {
            dismiss();
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                loadCaptcha();
            }
        });
    }

    private void initView() {
        tvDelete = findViewById(R.id.tv_delete);
        tvRefresh = findViewById(R.id.tv_refresh);
        dragView = findViewById(R.id.dragView);
        Bitmap bitmap = ImageUtil.getBitmap(getContext(), R.mipmap.bg_default);
        // The same placeholder serves as both images, and the slider stays locked until a captcha
        // loads.
        dragView.setUp(bitmap, bitmap);
        dragView.setSBUnMove(false);
    }

    public void loadCaptcha() {
        listener.onNet();
    }


    /**
     * dragView is only bound in initView, so this must be called after the dialog has been
     * created.
     */
    public void getCaptchaSuccess(CaptchaGetIt bean) {
        this.bean = bean;
        baseImageBase64 = bean.getOriginalImageBase64();
        slideImageBase64 = bean.getJigsawImageBase64();
        key = bean.getSecretKey();
        token = bean.getToken();
        dragView.setUp(ImageUtil.base64ToBitmap(baseImageBase64), ImageUtil.base64ToBitmap(slideImageBase64));
        dragView.setSBUnMove(true);
        initEvent();
    }

    public void getCaptchaFail(String msg) {
        // Any previously shown images stay, but the slider can't be dragged until a later load
        // succeeds.
        dragView.setSBUnMove(false);
        final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    //进行滑块识别
    private void initEvent() {
        // token and key are read when the drag fires, so after a refresh the latest values are
        // sent.
        dragView.setDragListenner(sliderX -> {
            // If no OnResultsListener has been set, the drag result is dropped.
            if (mOnResultsListener != null) {
                mOnResultsListener.checkCapteCha(sliderX, token, key, dragView);
            }
        });
    }

    public void setOnResultsListener(OnResultsListener mOnResultsListener) {
        this.mOnResultsListener = mOnResultsListener;
    }
}
