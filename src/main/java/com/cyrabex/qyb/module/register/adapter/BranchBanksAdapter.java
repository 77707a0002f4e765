/*
 * Lists branch banks by name through a ListView-style BaseAdapter. The adapter keeps its own
 * ArrayList, filled by copying the elements of the list given to the constructor or to setRecords.
 * Later changes to the caller's list therefore do not show until setRecords is called again.
 * getView reuses rows through a holder stored as the view's tag.
 */
package com.cyrabex.qyb.module.register.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;

import java.util.ArrayList;
import java.util.List;

public class BranchBanksAdapter extends BaseAdapter implements Filterable {

    private List<BranchBankInfo.RecordsEntity> records = new ArrayList<>();

    private LayoutInflater inflater;

    public BranchBanksAdapter(List<BranchBankInfo.RecordsEntity> records, Context context) {
        // addAll throws if the given list is null, so callers must pass at least an empty list.
        this.records.addAll(records);
        this.inflater = LayoutInflater.from(context);
    }

    public void setRecords(List<BranchBankInfo.RecordsEntity> records) {
        // Clearing before refilling replaces the contents rather than appending to them;
        // notifyDataSetChanged then makes the list redraw.
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    public BranchBankInfo.RecordsEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end returns the recycled view unchanged, which is null when nothing
        // was recycled.
        if (records.size() <= position) {
            return convertView;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_header_banks_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BranchBankInfo.RecordsEntity record = records.get(position);
        // HeadBankAdapter uses the same row layout and shows the group title as a section heading;
        // branch rows always hide it and let the name wrap to two lines.
        viewHolder.groupTitle.setVisibility(View.GONE);
        viewHolder.bankName.setMaxLines(2);
        viewHolder.bankName.setText(record.getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.group_title)
        TextView groupTitle;
        @InjectView(R.id.bank_name)
        TextView bankName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
