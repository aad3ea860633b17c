/*
 * Shows a poll post from its arguments, with the candidate names and vote counts as parallel
 * arrays drawn once as a percentage pie chart and a tappable list. Tapping a candidate shows a
 * snackbar, then builds a backend client on the main thread, sends castVote off it, and reports a
 * network error if that fails. The chart is built only from the arguments, and a vote doesn't
 * change it.
 */
package com.renbenia.onboard.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.utils.TokenUtil;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ExpandedVoteFrag extends Fragment {
    /**
     * Parallel to voteCounts: index i in both refers to the same candidate.
     */
    private String[] candidateNames;
    /**
     * Must be at least as long as candidateNames, or the chart loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private long[] voteCounts;
    /**
     * Boxed; getLong gives 0 when the key is absent, so it is never null here.
     */
    private Long postId;
    private String postTitle;
    @Override
    public void onAttach(Context activity){
        super.onAttach(activity);

        // Read on attach, so the values are in place before onCreateView uses them.
        candidateNames = getArguments().getStringArray("CANDIDATE_LIST");
        voteCounts = getArguments().getLongArray("VOTE_COUNT");
        postId = getArguments().getLong("POST_ID");
        postTitle = getArguments().getString("POST_TITLE");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_vote_expanded, container, false);

        setHasOptionsMenu(true);
        TextView title = (TextView) view.findViewById(R.id.card_title);
        PieChart pieChart = (PieChart) view.findViewById(R.id.pieChart);
        ListView listView = (ListView) view.findViewById(R.id.candidateList);
        title.setText(postTitle);

        // Slices show each count as a share of the total: counts 3 and 1 give 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setCenterTextColor(Color.WHITE);

        pieChart.setDescription("");
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.PIECHART_CENTER);
        l.setYOffset(-15f);
        l.setTextSize(10f);
        l.setTextColor(Color.DKGRAY);

        // Each count becomes an Entry whose x index is i, pairing it with label i in the same
        // order as the list below.
        ArrayList<String>  pieLables = new ArrayList<>(Arrays.asList(candidateNames));
        ArrayList<Entry> pieValues = new ArrayList<>();
        for(int i=0;i<pieLables.size();i++){
            pieValues.add(new Entry(voteCounts[i],i));
        }

        PieDataSet dataSet = new PieDataSet(pieValues, "");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        PieData data = new PieData(pieLables, dataSet);
        // Slice value text is transparent, so percentages are not drawn and the legend carries the
        // names.
        data.setValueTextColor(Color.TRANSPARENT);
        pieChart.setData(data);
        pieChart.notifyDataSetChanged();
        pieChart.animateXY(1000, 1000);

        listView.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,candidateNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, final int i, long l) {
                // Scrolls the list to the tapped row.
                listView.setSelection(i);
                Snackbar.make(view.findViewById(R.id.coordinatorLayout), "Casting your vote to " + candidateNames[i], Snackbar.LENGTH_LONG).show();
                // i is final so the task can read the chosen candidate after the click returns.
                new AsyncTask<Void, Void, Boolean>() {
                    AppUserApi appUserApi;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        AppUserApi.Builder builder = new AppUserApi.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), new HttpRequestInitializer() {
                            @Override
                            public void initialize(HttpRequest request) throws IOException {
                                // The bearer token is read from TokenUtil each time a request is
                                // built, not once when the client is made.
                                request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                            }
                        }).setApplicationName(getString(R.string.app_name))
                            .setRootUrl(getString(R.string.backend_url) + "_ah/api/");
                        appUserApi = builder.build();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        try {
                            appUserApi.castVote(postId,candidateNames[i]).execute();
                            // Only an IOException maps to false; a call that completes counts as a
                            // cast vote.
                            return true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean cast) {
                        // A vote that didn't reach the backend is reported.
                        if (!cast)
                            Snackbar.make(view.findViewById(R.id.coordinatorLayout), "Network error", Snackbar.LENGTH_LONG).show();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Logged on each start, so returning to the screen logs another view.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(postTitle).putContentType("Voting")
                .putContentId(postId.toString())
        );
    }
}
