/*
 * Binds a package entry into a picture tile whose channel tag depends on the type fixed at
 * construction. With type 2 the tag is brought to the front and given a text and background chosen
 * by the entry's own type; with any other value the tag is removed from layout. The label view and
 * the center layout are hidden on every bind, so only the picture and, for type 2, the tag are
 * shown.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.PackageDetail2;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.LabelView;

public class PackageListHolder extends BaseHolder<PackageDetail2.PackageBean>{

    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.labelview)
    LabelView labelview;
    @BindView(R.id.layout_center)
    LinearLayout layout_center;

    private Context context;
    private int type;

    /**
     * @param itemView
     * @param context
     * @param type 2 shows the channel label, other values hide it
     */
    public PackageListHolder(View itemView, Context context,int type) {
        super(itemView);
        this.context = context;
        this.type = type;
    }

    @Override
    public void setData(PackageDetail2.PackageBean data, int position) {
        if (type == 2){
            // Raises the tag above its siblings in the parent so the picture does not cover it.
            tv_type.bringToFront();
            // Only types 1 to 3 set the tag's text and background. Any other value clears them.
            switch (data.getType()){
                case 1:
                    tv_type.setText("京东频道");
                    tv_type.setBackgroundResource(R.mipmap.ic_jg_bg);
                    break;
                case 2:
                    tv_type.setText("苏鹰精选");
                    tv_type.setBackgroundResource(R.mipmap.ic_sy_bg);
                    break;
                case 3:
                    tv_type.setText("苏宁频道");
                    tv_type.setBackgroundResource(R.mipmap.ic_sn_bg);
                    break;
                default:
                    tv_type.setText("");
                    tv_type.setBackgroundResource(0);
                    break;
            }
        }else {
            // The holder's type never changes, so a later bind of the same holder never makes the
            // tag visible again.
            tv_type.setVisibility(View.GONE);
        }

        labelview.setVisibility(View.GONE);
        layout_center.setVisibility(View.GONE);

        GlideLoad.loadImg(context, data.getPic(), bg);
    }
}
