/*
 * Shows head banks grouped under letter headings in a PinnedHeaderListView. HeadBankSectionIndexer
 * turns per-section row counts into start positions. getView uses those positions to put a heading
 * only on each section's first row, and getPinnedHeaderState and configurePinnedHeader use them
 * for the pinned header's state and title. onScroll forwards the first visible row to the list's
 * configureHeaderView, which only happens if this adapter is also set as the list's scroll
 * listener. The records and the indexer must describe the same rows in the same order.
 */
package com.cyrabex.qyb.module.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.ui.widget.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;

public class HeadBankAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private List<HeadBankInfo.RecordsEntity> records;
    private HeadBankSectionIndexer sectionIndexer;
    private LayoutInflater inflater;
    private int lastPinnedPosition = -1;

    public HeadBankAdapter(List<HeadBankInfo.RecordsEntity> records, HeadBankSectionIndexer sectionIndexer, Context context) {
        this.records = records;
        this.sectionIndexer = sectionIndexer;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    public HeadBankInfo.RecordsEntity getRecord(int position) {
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
        if (records.size() <= position) {
            return convertView;
        }

        HeadBankViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_header_banks_item, null);
            viewHolder = new HeadBankViewHolder();
            viewHolder.groupTitleView = (TextView) convertView.findViewById(R.id.group_title);
            viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.bank_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeadBankViewHolder) convertView.getTag();
        }

        HeadBankInfo.RecordsEntity record = records.get(position);

        // A heading shows only on the first row of a section. With starts [0, 2, 2], row 2 gets a
        // heading and row 3 does not. The heading text comes from the record's first letter, not
        // from the indexer's section name.
        int section = sectionIndexer.getSectionForPosition(position);
        if (sectionIndexer.getPositionForSection(section) == position) {
            viewHolder.groupTitleView.setVisibility(View.VISIBLE);
            viewHolder.groupTitleView.setText(record.getFirstLetter());
        } else {
            viewHolder.groupTitleView.setVisibility(View.GONE);
        }

        viewHolder.bankNameView.setText(record.getHeadbankname());
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return 0;
        }

        if (lastPinnedPosition != -1 && lastPinnedPosition == position) {
            return 0;
        }

        lastPinnedPosition = -1;
        int section = sectionIndexer.getSectionForPosition(position);
        // With starts [0, 2, 2] over five rows, row 1 is in section 0 and the next section starts
        // at 2, so row 1 gets state 2 and row 0 gets 1. Rows in the last section get 1, because
        // asking for the section past the end returns -1.
        int nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);

        // the last item of a section pushes the pinned header up
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        int section = sectionIndexer.getSectionForPosition(position);
        // section is used directly as an array index, so position must fall inside the indexer's
        // row count; the title is the trimmed section name.
        String title = (String) sectionIndexer.getSections()[section];

        TextView textView = (TextView) headerView.findViewById(R.id.group_title);
        textView.setText(title);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public static class HeadBankViewHolder {
        public TextView groupTitleView;
        public TextView bankNameView;
    }

    /**
     * Maps between list rows and consecutive sections, given each section's name and row count.
     */
    public static class HeadBankSectionIndexer implements SectionIndexer {
        /**
         * Both arrays must be non-null and of equal length. The sections array passed in is
         * changed in place: null names become empty strings and the others are trimmed.
         */
        public HeadBankSectionIndexer(String[] sections, int[] counts) {
            if (sections == null || counts == null) {
                throw new NullPointerException();
            }

            if (sections.length != counts.length) {
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");
            }

            this.sections = sections;
            this.sectionStartPositions = new int[counts.length];

            // Running total of the counts, so each section starts where the previous one ended:
            // counts [2, 0, 3] give starts [0, 2, 2] and a total of 5.
            int position = 0;
            for (int i = 0; i < counts.length; i++) {
                if (sections[i] == null) {
                    sections[i] = "";
                } else {
                    sections[i] = sections[i].trim();
                }

                sectionStartPositions[i] = position;
                position += counts[i];
            }
            totalCount = position;
        }

        @Override
        public Object[] getSections() {
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || section >= sections.length) {
                return -1;
            }
            return sectionStartPositions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= totalCount) {
                return -1;
            }
            // The starts are sorted, so binarySearch returns either an exact start or a negative
            // insertion point. For a miss, -index - 2 is the section whose start precedes the
            // position. With starts [0, 2, 2], row 1 gives -2 and so section 0, and row 4 gives -4
            // and so section 2.
            int index = Arrays.binarySearch(sectionStartPositions, position);
            if (index < 0) {
                index = -index - 2;
            }
            // Empty sections share their start with the next one; the row belongs to the last.
            while (index + 1 < sectionStartPositions.length && sectionStartPositions[index + 1] == sectionStartPositions[index]) {
                index++;
            }
            return index;
        }

        private final String[] sections;
        private final int[] sectionStartPositions;
        private final int totalCount;
    }
}
