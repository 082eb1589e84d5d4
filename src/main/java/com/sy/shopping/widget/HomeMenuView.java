/*
 * A compound menu item (icon, name, number badge and red dot) inflated from view_home_menu into
 * this LinearLayout, with its initial name and icon taken from MenuHome XML attributes. Taps on
 * the inner lin_menu layout are forwarded to an OnMenuClickLisenter set by the caller. setNum and
 * getNum keep the badge text and its visibility in step, and setSelected pushes a stored selection
 * flag to the name and icon.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.shopping.R;

public class HomeMenuView extends LinearLayout implements View.OnClickListener {
	public HomeMenuView(Context context) {
		this(context,null);
	}

	public HomeMenuView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	/**
	 * Both shorter constructors delegate here, so initView runs once per instance.
	 */
	public HomeMenuView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initView(context,attrs);
	}

	private TextView txtName;
	private ImageView imgValue;
	private TextView txtNum;
	private View redTip;
	private RelativeLayout linLayout;
	private boolean isSelected;


	public void initView(Context context, AttributeSet id){
		LayoutInflater.from(context).inflate(R.layout.view_home_menu,this);
		linLayout = (RelativeLayout)findViewById(R.id.lin_menu);
		txtName = (TextView)findViewById(R.id.txt_name);
		imgValue = (ImageView)findViewById(R.id.img_icon);
		txtNum = (TextView)findViewById(R.id.txt_num);
		redTip = findViewById(R.id.red_tip);


		// Index 1 of the returned array is read as the name string and index 0 as the icon
		// resource id, with -1 returned when the icon is unset; the array is recycled once both
		// are read.
		TypedArray typedArray = context.obtainStyledAttributes(id,R.styleable.MenuHome);

		linLayout.setOnClickListener(this);
		// 获取 TypedArray 布局 ，获取 定义属性标签里的属性值
		String defaultName = typedArray.getString(1);
		if(defaultName != null){
			txtName.setText(defaultName);
		}
		//属性值是引用属性 但是获取的是index 注意 0 代表 你还没引入这个图片 如果你没有引入图片 需要定义值 -1为设置个默认值
		int imgResid = typedArray.getResourceId(0, -1);
		imgValue.setImageResource(imgResid);
		typedArray.recycle();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.lin_menu:
		      if(l != null) l.onMenuClick(this);
				break;

		}

	}

	public void setName(String name){
		txtName.setText(name);
	}

	/**
	 * Reads the count back from the badge text; the empty text that setNum writes for zero, or any
	 * other unparsable text, yields 0.
	 */
	public int getNum(){
		if(txtNum == null){
			return 0;
		}
		try {
			return Integer.parseInt(txtNum.getText().toString());
		}catch (NumberFormatException e){
			return 0;
		}
	}
	
	public void setNum(int num){
		// A positive count such as 5 shows "5"; zero or a negative value clears and hides the
		// badge.
		if(num > 0){
			txtNum.setText(String.valueOf(num));
			txtNum.setVisibility(VISIBLE);
		}else{
			txtNum.setText("");
			txtNum.setVisibility(GONE);
		}
	}

	public void showRedTip(){
		if(redTip != null){
			redTip.setVisibility(VISIBLE);
		}
	}

	public void hideRedTip(){
		if(redTip != null){
			redTip.setVisibility(GONE);
		}
	}

	public void setImgIcon(int iconId){
		imgValue.setImageResource(iconId);
	}

	public void setOnMenuClickLisenter(OnMenuClickLisenter l){
		this.l = l;
	}


	@Override
	public void setSelected(boolean selected) {
		// Kept in its own field and forwarded to the name and icon only; the LinearLayout's own
		// View selected state is not changed.
		isSelected = selected;
		txtName.setSelected(selected);
		imgValue.setSelected(isSelected);
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	OnMenuClickLisenter l;

	public interface OnMenuClickLisenter{
		public void onMenuClick(HomeMenuView menu);
	}

}
