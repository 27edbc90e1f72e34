/*
 * Lists address search results, each with a title and a detail line, and marks at most one row as
 * selected. A tap on an unselected row makes it the only selected one and rebinds every row so the
 * old mark is hidden. Every tap is then reported to the OnItemClick callback with its position.
 */
package com.zx.caohai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.caohai.R;
import com.zx.caohai.bean.AdressBean;
import com.zx.caohai.view.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class MapAddressAdapter extends RecyclerView.Adapter<MapAddressAdapter.MyViewHolder> {
    private Context context;
    private List<AdressBean> mlist;
    private OnItemClick onItemClick;
    /**
     * Holds the selected row position. It is cleared before each add, so it never has more than
     * one entry, and it starts empty, so no row shows the mark until a tap.
     */
    private List<Integer> isCheck =new ArrayList<>();

    public MapAddressAdapter(Context context, List<AdressBean> mlist,OnItemClick onItemClick) {
        this.context = context;
        this.mlist = mlist;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_address_search, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        holder.tv_address.setText(mlist.get(position).getTitle());

        // Every bind sets the mark's visibility both ways, because a recycled holder may still
        // show it from an earlier row.
        if (isCheck.contains(position)) {

            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the row that is already selected changes nothing here, yet the callback
                // below still runs.
                if (!isCheck.contains(position)) {
                    isCheck.clear();
                    isCheck.add(position);
                    holder.iv_select.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }

                onItemClick.OnItemClickListener(v,position);
            }
        });


        holder.tv_details_adress.setText(mlist.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_address;
        private TextView tv_details_adress;
        private ImageView iv_select;

        public MyViewHolder(View view) {
            super(view);

            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_details_adress = (TextView) view.findViewById(R.id.tv_details_adress);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);


        }
    }
}
