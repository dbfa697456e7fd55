/*
 * Lists maintenance sites from MaintainSiteService in pages of pageSize rows, appending each page
 * as it arrives. loadFirstPageData empties the list and requests page 1; both the host's tab
 * selection and pull-to-refresh call it. Scrolling down to the last row requests the next page.
 * Replies reach updateData through the host's EventBus handler, which appends to the list the
 * adapter was built over. curPageIndex and the row count together decide whether another page is
 * requested.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnevel.dataAdapters.MaintainSiteSearchAdapter;
import com.calnevel.serverDataStruct.JsonMaintainSiteItem;
import com.calnevel.serverInterface.MaintainSiteService;

import java.util.ArrayList;
import java.util.List;

public class MaintainSitePage extends Fragment {

    private OnFragmentInteractionListener mListener;
    private Context _context;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    SwipeRefreshLayout swipeRefreshLayout = null;
    RecyclerView recyclerView = null;
    MaintainSiteSearchAdapter adapter = null;
    List<JsonMaintainSiteItem> data = null;
    int pageCount = 0;
    /**
     * Used with post-increment, so a request goes out with the current value (for example 1) and
     * the field then holds 2. loadFirstPageData resets it to 1.
     */
    int curPageIndex = 1;
    int pageSize=15;
    /**
     * Written by onScrolled and read by onScrollStateChanged.
     */
    int lastVisibleItem = 0;
    LinearLayoutManager linearLayoutManager;

    public void clearData()
    {
        if(data != null)
            data.clear();
    }
    public MaintainSitePage() {
        // Required empty public constructor
    }

    public static MaintainSitePage newInstance(String param1, String param2) {
        MaintainSitePage fragment = new MaintainSitePage();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only ARG_PARAM2 is put, so mParam1 reads null. Also sets the fragment's _context, which
     * onAttach sets again.
     */
    public static MaintainSitePage newInstance(Context cxt, String param2) {
        MaintainSitePage fragment = new MaintainSitePage();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        fragment._context = cxt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    /**
     * Appends rather than replaces, so a fresh search depends on loadFirstPageData having cleared
     * data first. lst must be non-null because its size is read.
     */
    public void updateData(List<JsonMaintainSiteItem> lst)
    {
        Log.d("gson", "update maintain site search....");
        if(data == null)
            data = new ArrayList<JsonMaintainSiteItem>();
        Log.d("gson", "data size:"+data.size() + " lst size:" + lst.size());
        if(data.size() > 0)
        {
            Log.d("gson", data.get(0).toString());
        }
        data.addAll(lst);
        Log.d("gson", "data size:"+data.size() + " lst size:" + lst.size());
        // Ends the loading state once rows have been added: the adapter's footer flag first, then
        // the redraw, then the pull-down spinner.
        adapter.setFootStatus(false);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
    public void loadFirstPageData() {
        Log.d("gson", "加载维修网点数据...........");
        if(adapter != null)
            adapter.setFootStatus(false);
        // data stays null until onCreateView runs. In that case only the counter is reset and the
        // request is sent.
        if (data != null) {
            Log.d("gson", "data 不是是空的");
            data.clear();
            // Both the fragment's list and the adapter's own state are cleared before the redraw.
            adapter.clearData();

            Log.d("gson", "onrefresh................." + data.size());
            adapter.notifyDataSetChanged();
        }
        else
            Log.d("gson", "data 是空的");

        curPageIndex = 1;
        // Sends 0 for the first three arguments and page 1 of pageSize rows.
        MaintainSiteService.getSitesSearch(0, 0, 0, curPageIndex++, pageSize);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maintain_site_page, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("gson", "setOnrefresh......llllll");
                loadFirstPageData();
            }
        });
        recyclerView = view.findViewById(R.id.mainSiteGrid);

        // A new list for each view, shared with the adapter created next. updateData appends to
        // this list.
        data = new ArrayList<JsonMaintainSiteItem>();

        adapter = new MaintainSiteSearchAdapter(data, _context);
        linearLayoutManager = new LinearLayoutManager(_context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setRefreshing(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("MAIN",  String.valueOf(newState) + ">>>>" + lastVisibleItem + ">>>" + adapter.getItemCount());
                // Only logs here; the next page is requested from onScrolled instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    Log.d("gson", "割肉的进这里了");
                    Log.i("MAIN", ">>>>" + lastVisibleItem + ">>>" + adapter.getItemCount());

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("gson", "XXXXXXXXXXXX");
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // onScrolled fires many times during one gesture. A downward call that shows the
                // last row asks for the page in curPageIndex and advances it, once every page
                // before it has come back full.
                if (dy > 0)
                {
                    Log.d("gson", "刷新");
                    if(adapter != null)
                        adapter.setFootStatus(false);
                    // Worked example with pageSize 15. After page 1 is sent, curPageIndex is 2, so
                    // a request goes out only when data holds exactly 15 rows. While page 2 is in
                    // flight, curPageIndex is 3 and 15 does not equal 30, which blocks duplicate
                    // requests. A short page of, say, 9 rows never matches, so paging stops.
                    if (lastVisibleItem + 1 == adapter.getItemCount() && data.size() == (curPageIndex - 1) * pageSize)
                        MaintainSiteService.getSitesSearch(0, 0, 0, curPageIndex++, pageSize);
                }
                else if (dy < 0)
                {
                    //up
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // The host must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
