/*
 * Tests a poll post on the board and in the pager. The card and the expanded page both draw a pie
 * chart of the vote counts, and tapping a candidate in the page's list sends a vote to the
 * backend. One vote for Tea is cast before the board loads, so both charts must show Tea=1 and
 * Coffee=0. The tap on Coffee must then bring the stored counts to 1 and 1, and the page must
 * confirm the vote.
 */
package com.renbenia.onboard.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.renbenia.onboard.fragments.BoardFragmentTest.cards;
import static com.renbenia.onboard.fragments.BoardFragmentTest.openCard;
import static com.renbenia.onboard.fragments.ExpandedPostTest.page;
import static org.junit.Assert.assertEquals;

public class ExpandedVoteFragTest extends AppTestCase {

    @Test
    public void aPollShowsItsPieAndTappingACandidateCastsAVote() throws Exception {
        final Post poll = publishPoll("Lunch?", "Tea", "Coffee");
        // Casting as ADMIN before the reader's board loads gives the loaded post a non-zero count
        // to draw.
        userApi(ADMIN).castVote(poll.getId(), "Tea").execute();
        MainActivity main = openBoard(READER).get();

        View card = cards(main).getChildAt(0);
        assertEquals("Lunch?", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        assertEquals(Arrays.asList("Tea=1", "Coffee=0"), slices(card.findViewById(R.id.pieChart)));

        ExpandedPosts posts = openCard(main, 0);
        View page = page(posts, 0);
        assertShows(page, "Lunch?");
        assertEquals(Arrays.asList("Tea=1", "Coffee=0"), slices(page.findViewById(R.id.pieChart)));
        ListView candidates = (ListView) page.findViewById(R.id.candidateList);
        // Position 1 is Coffee, the second candidate. The row view is built from the adapter
        // because performItemClick needs one to pass on.
        candidates.performItemClick(candidates.getAdapter().getView(1, null, candidates), 1, 1);

        waitFor("the vote", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Counts come back in candidate order, Tea then Coffee, so [1, 1] means the new
                // vote went to Coffee.
                return userApi(READER).getPost(poll.getId()).execute().getVoteCounts().equals(Arrays.asList(1L, 1L));
            }
        });
        assertShows(page, "Casting your vote to Coffee");
    }

    /** The chart's slices as label=value; the chart stand-in keeps its data as MPAndroidChart's getData() gives it. */
    private static List<String> slices(View chart) throws Exception {
        Field field = PieChart.class.getDeclaredField("data");
        field.setAccessible(true);
        PieData data = (PieData) field.get(chart);
        List<String> slices = new ArrayList<>();
        for (Entry entry : data.getDataSet().getEntries()) {
            // Each entry's x index points into the x labels and its float value is rounded, so an
            // entry of 1.0 at index 0 gives "Tea=1".
            slices.add(data.getXVals().get(entry.getXIndex()) + "=" + Math.round(entry.getVal()));
        }
        return slices;
    }
}
