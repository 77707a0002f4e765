/*
 * Fills a RecyclerView with search result rows from PoiSearchModel entries. A location icon shows
 * only on entries flagged as a location, and the address line is built from province, city and
 * street address. setPoiList keeps the caller's list itself and redraws every row, and
 * onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindItem. Tapping a
 * row reports its bound position to the PoiItemClickListener when one is set.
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

public class PoiSearchAdapter extends RecyclerView.Adapter<PoiSearchAdapter.ViewHolder> {

    private Context context;

    private PoiItemClickListener clickListener;

    /**
     * Null until setPoiList is called; getItemCount then reports zero rows.
     */
    private List<PoiSearchModel> poiList;

    public PoiSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PoiSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PoiSearchAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setClickListener(PoiItemClickListener listener) {
        this.clickListener = listener;
    }

    public PoiSearchAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_poi_searchitem, null);
        return new ViewHolder(view);
    }

    public void bindItem(PoiSearchAdapter.ViewHolder holder, final int position) {
        if (position > getItemCount()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            final PoiSearchModel model = poiList.get(position);

            // A null entry hides its row rather than causing an error.
            if (model == null) {
                holder.rootView.setVisibility(View.GONE);
            } else {
                // a recycled row may have been hidden for an empty entry
                holder.rootView.setVisibility(View.VISIBLE);
                if (model.isLocation()) {
                    holder.imgLocation.setVisibility(View.VISIBLE);
                    holder.imgLocation.setBackgroundResource(R.drawable.icon_location_gray);
                } else {
                    holder.imgLocation.setVisibility(View.GONE);
                    // The background is cleared as well as the icon hidden, so a recycled row
                    // keeps no image from a location entry.
                    holder.imgLocation.setBackgroundDrawable(null);
                }

                String shopName;
                if (!TextUtils.isEmpty(shopName = model.getShopName())) {
                    holder.tvShopName.setText(shopName);
                } else {
                    holder.tvShopName.setText("");
                }

                String province;
                String city;
                // The parts are joined with no separator, and empty or null parts are skipped.
                StringBuilder sb = new StringBuilder("");
                if (!TextUtils.isEmpty(province = model.getProvince())) {
                    sb.append(province);
                }
                if (!TextUtils.isEmpty(city = model.getCity())) {
                    // The city is dropped when it equals the text built so far, which at this
                    // point is the province or nothing. So province P, city P and address A give
                    // "PA", while city C gives "PCA".
                    if (!sb.toString().equals(city)) {
                        sb.append(city);
                    }
                }
                String shopAddress;
                if (!TextUtils.isEmpty(shopAddress = model.getShopAddress())) {
                    sb.append(shopAddress);
                }
                // The address is always set, even to an empty string, so a reused row never shows
                // an old address.
                holder.tvShopAddress.setText(sb.toString());

                // Each bind replaces the listener. The new one reports the position captured at
                // bind time and does nothing while no listener is set.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }


    public void setPoiList(List<PoiSearchModel> poiModels) {
        this.poiList = poiModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return poiList == null ? 0 : poiList.size();
    }


    /**
     * Row views filled in by ButterKnife.inject from viewholder_poi_searchitem, the same layout
     * AMapAdapter inflates.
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

    public interface PoiItemClickListener {
        void onItemClick(int position);
    }
}
