/*
 * Fills a RecyclerView with rows built from a list of PoiSearchModel entries, tinting entries
 * flagged as a location in orange and the rest in gray. setPoiList hands in the list, keeping the
 * caller's list itself rather than a copy, and redraws every row. onCreateViewHolder and
 * onBindViewHolder delegate to inflateViewHolder and bindItem. A tap on a row reports that row's
 * position to the listener set through setClickListener, if one is set.
 */
package com.cyrabex.qyb.module.register.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;

import java.util.List;

public class AMapAdapter extends RecyclerView.Adapter<AMapAdapter.ViewHolder> {

    private Context context;

    private AMapItemClickListener clickListener;

    /**
     * Held by reference and null until setPoiList is first called; getItemCount treats null as an
     * empty list.
     */
    private List<PoiSearchModel> poiList;

    public AMapAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(AMapAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setClickListener(AMapItemClickListener listener) {
        this.clickListener = listener;
    }

    public AMapAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_poi_searchitem,null);
        return new ViewHolder(view);
    }

    public void bindItem(AMapAdapter.ViewHolder holder, final int position) {
        if (position > getItemCount()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            final PoiSearchModel model = poiList.get(position);

            // A null entry in the list produces a hidden row rather than an error.
            if (model == null) {
                holder.rootView.setVisibility(View.GONE);
            } else {
                // a recycled row may have been hidden for an empty entry
                holder.rootView.setVisibility(View.VISIBLE);
                // Both branches set the icon and both text colors, so a recycled row never keeps
                // the other state's look.
                if (model.isLocation()) {
                    holder.imgLocation.setBackgroundResource(R.drawable.icon_location_orange);
                    holder.tvShopName.setTextColor(context.getResources().getColor(R.color.palette_orange));
                    holder.tvShopAddress.setTextColor(context.getResources().getColor(R.color.palette_orange));
                } else {
                    holder.imgLocation.setBackgroundResource(R.drawable.icon_location_gray);
                    holder.tvShopName.setTextColor(context.getResources().getColor(R.color.palette_black_light));
                    holder.tvShopAddress.setTextColor(context.getResources().getColor(R.color.palette_gray));
                }

                String shopName ;
                // An empty or null name clears the field instead of leaving it alone, so a reused
                // row does not show the previous entry's text.
                if (!TextUtils.isEmpty(shopName=model.getShopName())) {
                    holder.tvShopName.setText(shopName);
                } else {
                    holder.tvShopName.setText("");
                }
                String shopAddress ;
                if (!TextUtils.isEmpty(shopAddress=model.getShopAddress())) {
                    holder.tvShopAddress.setText(shopAddress);
                } else {
                    holder.tvShopAddress.setText("");
                }
                // Each bind replaces the previous listener, and the new one reports the position
                // captured at bind time: a row bound at position 3 reports 3.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(position, v);
                    }
                });
            }
        }
    }

    /**
     * Taps are ignored when no listener is set, and the clicked view is not passed on.
     */
    private void handleItemClick(int pos, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(pos);
        }
    }

    public void setPoiList(List<PoiSearchModel> poiModels) {
        this.poiList=poiModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return poiList == null?0:poiList.size();
    }


    /**
     * Holds the row's views, filled in by ButterKnife.inject through the matching injector, which
     * fails if any ID is missing from viewholder_poi_searchitem.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_location)
        ImageView imgLocation;
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_shop_address)
        TextView tvShopAddress;
        @InjectView(R.id.v_divider)
        View vDivider;
        @InjectView(R.id.root_view)
        LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface AMapItemClickListener {
        void onItemClick(int position);
    }
}
