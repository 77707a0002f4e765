/*
 * Unit-tests HeadBankAdapter's section indexer and pinned header states on fixed sections with row
 * counts 2, 3, 0 and 1. The indexer trims titles, turns a null title into an empty string, and
 * gives an empty section the start position of the next one. Positions and sections outside the
 * range map to -1. Header states are checked position by position, including a section's last row
 * followed by an empty section.
 */
package com.cyrabex.qyb.module.register.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HeadBankAdapterTest {

    // hot: rows 0-1, A: 2-4, B (no title): empty, C: 5
    private static HeadBankAdapter.HeadBankSectionIndexer indexer() {
        // Counts 2, 3, 0, 1 give start positions 0, 2, 5, 5 and six rows in all.
        return new HeadBankAdapter.HeadBankSectionIndexer(
                new String[]{"热门银行", " A ", null, "C"}, new int[]{2, 3, 0, 1});
    }

    @Test
    public void sectionIndexerMapsPositionsAndSections() {
        HeadBankAdapter.HeadBankSectionIndexer indexer = indexer();

        // Titles are trimmed, and a null title becomes an empty string.
        assertEquals("A", indexer.getSections()[1]);
        assertEquals("", indexer.getSections()[2]);
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(2, indexer.getPositionForSection(1));
        // an empty section starts where the next one does
        assertEquals(5, indexer.getPositionForSection(2));
        // Section 4 is past the last section, so -1.
        assertEquals(-1, indexer.getPositionForSection(4));

        assertEquals(1, indexer.getSectionForPosition(2));
        assertEquals(1, indexer.getSectionForPosition(4));
        // row 5 opens C, not the empty B before it
        assertEquals(3, indexer.getSectionForPosition(5));
        // Row 6 is past the last row, so -1.
        assertEquals(-1, indexer.getSectionForPosition(6));
    }

    @Test
    public void pinnedHeaderStatesAndTitle() {
        HeadBankAdapter adapter = new HeadBankAdapter(new ArrayList<HeadBankInfo.RecordsEntity>(),
                indexer(), RuntimeEnvironment.getApplication());

        // A negative position gives state 0.
        assertEquals(0, adapter.getPinnedHeaderState(-1));
        // Row 1 is the hot group's last row and gets state 2; row 2 starts A and gets state 1.
        assertEquals(2, adapter.getPinnedHeaderState(1));
        assertEquals(1, adapter.getPinnedHeaderState(2));
        // last row of A: pushed up by C, which follows the empty B
        assertEquals(2, adapter.getPinnedHeaderState(4));
        // last row of the last section
        assertEquals(1, adapter.getPinnedHeaderState(5));

        View header = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.list_group_item, null);
        // Row 5 lies in C, so the header's group title becomes C's trimmed title.
        adapter.configurePinnedHeader(header, 5, 255);
        assertEquals("C", ((TextView) header.findViewById(R.id.group_title)).getText().toString());
    }
}
