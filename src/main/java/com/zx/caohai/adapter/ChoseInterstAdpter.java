/*
 * Shows a list of strings as clickable text items and reports taps to the caller. Each row's text
 * view is filled from the list, and its click is forwarded with the row position to the
 * OnItemClick callback given at construction. The adapter keeps no selection state of its own, so
 * whatever a tap changes is left to the callback.
 */
package com.zx.caohai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.caohai.R;
import com.zx.caohai.view.OnItemClick;

import java.util.List;

public class ChoseInterstAdpter extends RecyclerView.Adapter<ChoseInterstAdpter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes the caller makes show after a notify call; its size is the
     * item count.
     */
    private List<String> mlist;
    private OnItemClick onItemClick;

    public ChoseInterstAdpter(Context context, List<String> mlist,OnItemClick onItemClick) {
        this.context = context;
        this.mlist = mlist;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view = View.inflate(context, R.layout.item_chose_interst, null);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.checkbox.setText(mlist.get(position));
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind, so the callback gets the index
                // the row had when it was last bound.
                onItemClick.OnItemClickListener(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView checkbox;

        public MyViewHolder(View view) {
            super(view);

            checkbox = (TextView) view.findViewById(R.id.checkbox);
        }
    }


}
