/*
 * Collects user feedback: a category, text, a contact phone number and up to three images. Images
 * are picked through TakePhotoActivity's selectFromGalleryAndCapture. Each uploaded URL arrives in
 * uploadSuccess and is kept both in list_pic and in the horizontal adapter, and tapping a
 * thumbnail removes it from both. Two text watchers enable the submit button only while both text
 * fields hold text. Submit validates again, joins the image URLs with getPics and sends everything
 * to the presenter, whose feedback() callback closes the screen.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.TakePhotoActivity;
import com.sy.shopping.ui.adapter.FeedbackAdapter;
import com.sy.shopping.ui.presenter.FeedbackPresenter;
import com.sy.shopping.ui.view.FeedbackView;
import com.sy.shopping.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_feedback)
public class FeedbackActivity extends TakePhotoActivity<FeedbackPresenter> implements FeedbackView, FeedbackAdapter.onFeedbackListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.rb_a)
    RadioButton rb_a;
    @BindView(R.id.rb_b)
    RadioButton rb_b;
    @BindView(R.id.rb_c)
    RadioButton rb_c;
    @BindView(R.id.img_picture)
    ImageView img_picture;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_content)
    EditText et_content;

    private FeedbackAdapter adapter;
    /**
     * Uploaded image URLs. Its size enforces the three-image limit, so it must stay in step with
     * the adapter's items.
     */
    private List<String> list_pic = new ArrayList<>();

    @OnClick({R.id.img_picture, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_picture://添加图片
                // The check counts only finished uploads, e.g. with 2 stored, a third pick is
                // allowed.
                if (list_pic.size() >= 3) {
                    showToast("最多只能上传3张图片");
                    return;
                }
                selectFromGalleryAndCapture(img_picture);
                break;
            case R.id.tv_submit://提交
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请填写反馈内容");
                    return;
                }
                // After trimming, the phone must be non-blank and pass CommonUtil.isMobileNo.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())
                        || !CommonUtil.isMobileNo(et_phone.getText().toString().trim())) {
                    showToast("联系方式有误，请重新填写");
                    return;
                }
                // Category code: rb_a gives 1, rb_b gives 2, and any other state, rb_c included,
                // gives 99.
                int type = 99;
                if (rb_a.isChecked())
                    type = 1;
                else if (rb_b.isChecked())
                    type = 2;
                showLoading();
                presenter.feedback(getUid(), type, et_content.getText().toString().trim(), getPics(), et_phone.getText().toString().trim());
                break;
        }
    }

    /**
     * Joins non-empty URLs with commas and drops the trailing comma, e.g. ["a", "", "b"] builds
     * "a,b," and returns "a,b". An empty list returns "".
     */
    public String getPics() {
        String temp = "";
        for (int i = 0; i < list_pic.size(); i++) {
            if (!TextUtils.isEmpty(list_pic.get(i)))
                temp += (list_pic.get(i) + ",");
        }
        if (temp.endsWith(","))
            temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.feedback_title));
        // The first category is preselected, and submit starts disabled until both watchers see
        // text.
        rb_a.setChecked(true);
        tv_submit.setClickable(false);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new FeedbackAdapter(context, this);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The counter shows the raw, untrimmed length.
                    tv_count.setText("" + s.length());
                    // The button turns on only when the phone field also holds non-blank text; the
                    // phone watcher mirrors this check for the content field.
                    if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        tv_submit.setBackground(getResources().getDrawable(R.drawable.login_button_red_back));
                        tv_submit.setClickable(true);
                    }
                } else {
                    tv_count.setText("0");
                    tv_submit.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                    tv_submit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                        tv_submit.setBackground(getResources().getDrawable(R.drawable.login_button_red_back));
                        tv_submit.setClickable(true);
                    }
                } else {
                    tv_submit.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                    tv_submit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void uploadSuccess(String url) {
        // Override of TakePhotoActivity's hook that receives an uploaded image URL; the URL is
        // stored in both places so the limit and the thumbnails agree.
        list_pic.add(url);
        adapter.addData(url);
    }

    @Override
    public void onPicItemClick(String url) {
        // List.remove(Object) drops only the first matching URL, so duplicate uploads are removed
        // one per tap.
        list_pic.remove(url);
        adapter.removeData(url);
    }

    @Override
    public void feedback() {
        // Success callback of the feedback request: it shows a toast and closes the screen.
        showToast("反馈成功");
        finish();
    }

}
