/*
 * Lists map points with name, address, phone and distance, and forwards taps to a
 * MyMapClickListener. A tap on the row body passes the point's Marker, and a tap on the navigation
 * icon passes that marker's position and title. setData appends to the current list and re-sorts
 * it with Collections.sort, so MyMapBean's own ordering decides the row order. Distances are
 * divided by 1000 and shown with two decimals and a "km" suffix.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.MyMapBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyMapAdapter extends RecyclerView.Adapter<MyMapAdapter.MyViewHolder> {

    private Context context;

    private MyMapClickListener listener;

    /**
     * Empty for the first constructor; the second constructor replaces it with the caller's list,
     * which setData then appends to and sorts in place.
     */
    private List<MyMapBean> data=new ArrayList<>();

    public MyMapAdapter(Context context,MyMapClickListener listener){
        this.context=context;
        this.listener=listener;
    }

    public MyMapAdapter(Context context, List<MyMapBean> data,MyMapClickListener listener){
        this.context=context;
        this.data=data;
        this.listener=listener;
    }

    /**
     * Appends rather than replaces, so passing the same points twice shows each one twice.
     * Collections.sort needs MyMapBean to be Comparable, and its compareTo sets where new points
     * land among the old ones.
     */
    public void setData(List<MyMapBean> data){
        this.data.addAll(data);
        Collections.sort(this.data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_my_map,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_address.setText(data.get(position).getAddress());
        holder.tv_tel.setText(data.get(position).getTel());
        // The pattern keeps at least one integer digit and exactly two decimals: a distance of
        // 1534 becomes 1.534, shown as "1.53km", and 250 becomes "0.25km".
        DecimalFormat df = new DecimalFormat("#####0.00");
        String d=df.format(data.get(position).getDistance()/1000.0f);
        holder.tv_distance.setText(d+"km");
        // Both listeners capture the position this row was bound with and look the point up again
        // when clicked.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMyMapClick(data.get(position).getMarker());
            }
        });

        holder.img_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads position and title from the point's Marker, so each point must carry a
                // non-null Marker before it is tapped.
                listener.onLocation(data.get(position).getMarker().getPosition(),data.get(position).getMarker().getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_address;
        private TextView tv_tel;
        private TextView tv_distance;
        private ImageView img_navigation;
        private LinearLayout ll_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_address=itemView.findViewById(R.id.tv_address);
            tv_tel=itemView.findViewById(R.id.tv_tel);
            tv_distance=itemView.findViewById(R.id.tv_distance);
            img_navigation=itemView.findViewById(R.id.img_navigation);
            ll_content=itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Implemented by the screen that owns the map, which receives the navigation target or the
     * tapped marker.
     */
    public interface MyMapClickListener{

        void onLocation(LatLng latLng,String title);

        void onMyMapClick(Marker marker);
    }
}
