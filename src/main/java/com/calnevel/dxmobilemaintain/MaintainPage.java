/*
 * Shows the current user's maintenance orders in a RecyclerView. The list reloads on pull-down, on
 * scrolling to the last row, and on return from the order editor or detail screen. Every path
 * calls refreshData, which asks OrderInfoService for the user's orders. The host activity later
 * passes the reply to updateOrderInfos, which refills orderInfos in place and stops the refresh
 * indicators. The adapter is built over that same list, so replies change it in place rather than
 * replace it. onCreateView must run before updateOrderInfos, which dereferences adapter and
 * swipeRefreshLayout.
 */
package com.calnevel.dxmobilemaintain;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnevel.common.DataManagement;
import com.calnevel.dataAdapters.MaintainHisAdapter;
import com.calnevel.serverDataStruct.JsonMaintainOrderItem;
import com.calnevel.serverInterface.OrderInfoService;

import java.util.ArrayList;
import java.util.List;

public class MaintainPage extends Fragment
{
       /**
        * newInstance(Context, String) and onAttach assign _context; refreshData, the click handlers
        * and the adapter use it.
        */
       private OnFragmentInteractionListener mListener; private Context _context;

                private static final String ARG_PARAM1 = "param1";
                private static final String ARG_PARAM2 = "param2";
                LinearLayoutManager layoutManager;
                SwipeRefreshLayout swipeRefreshLayout = null;
                /**
                 * Set to true before the scroll-triggered refresh and reset when the orders
                 * arrive, so reaching the bottom starts one refresh at a time.
                 */
                boolean isLoading = false;

                Button btnAddMaintain = null;

                /**
                 * Created by LoadData in onCreateView and shared with the adapter.
                 * updateOrderInfos refills it, and the item click handler indexes it by adapter
                 * position.
                 */
                List<JsonMaintainOrderItem> orderInfos = null;
                RecyclerView recMaintainHis = null;
                MaintainHisAdapter adapter = null;

                private String mParam1;
                private String mParam2;


                public MaintainPage() {
                        // Required empty public constructor
                        }

                @Override
                public void onCreate(Bundle savedInstanceState)
                {
                    super.onCreate(savedInstanceState);
                    // Without arguments, both parameter fields stay null.
                    if (getArguments() != null) {
                        mParam1 = getArguments().getString(ARG_PARAM1);
                        mParam2 = getArguments().getString(ARG_PARAM2);
                    }
                }
                /**
                 * Called by MainPage with the reply. Null clears the list; otherwise the items
                 * replace the current contents. Both paths clear isLoading, so the next bottom
                 * scroll may refresh again, and stop the pull-down spinner.
                 */
                public   void updateOrderInfos(List<Object> items)
                {

                    Log.d("gson", "rev.....................");
                    isLoading = false;
                    // Adapter flags are set before the notify calls below so the redraw reads the
                    // new values.
                    adapter.bLoadDataOver = true;
                    adapter.setFootStatus(false);
                    if(items == null) {
                        if(orderInfos != null)
                            orderInfos.clear();
                        Log.d("gson", "rev1.....................");
                        // The position comes from getItemCount after the list changed.
                        // notifyDataSetChanged then rebinds every row anyway.
                        adapter.notifyItemRangeRemoved(adapter.getItemCount() - 1, 1);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                   else
                   {
                       // After onCreateView the list already exists, so this in-place branch is
                       // the one normally taken and the adapter keeps seeing the same list.
                       if(orderInfos != null)
                       {
                           orderInfos.clear();
                           // Each element is cast, so a non-order element throws
                           // ClassCastException after the list has already been emptied.
                           for(Object obj : items)
                           {
                               orderInfos.add((JsonMaintainOrderItem) obj);
                           }

                       }
                       else
                       {
                           orderInfos = new ArrayList<JsonMaintainOrderItem>();
                           for(Object obj : items)
                           {
                               orderInfos.add((JsonMaintainOrderItem) obj);
                           }
                       }
                       Log.d("gson", "rev2.....................");
                       swipeRefreshLayout.setRefreshing(false);
                       Log.d("gson", "len....." + String.valueOf(adapter.getItemCount()));
                       adapter.notifyItemRangeRemoved(adapter.getItemCount() - 1, 1);
                       adapter.notifyDataSetChanged();
                   }
                }


                /**
                 * Gives a newly created view an empty list. A recreated view shows nothing until
                 * the next reply arrives.
                 */
                private void LoadData() {
                        orderInfos = new ArrayList<JsonMaintainOrderItem>();
                    }
                public void refreshData() {

                        // Casts the stored user id to int and passes empty strings for the other
                        // two arguments. The orders are not returned here; they reach
                        // updateOrderInfos through MainPage's EventBus handler.
                        OrderInfoService.GetMyOrderInfo((int)DataManagement.getInstance(_context).getCurrentUserId(),"","", _context);

                    }

                    /**
                     * Use this factory method to create a new instance of
                     * this fragment using the provided parameters.
                     *
                     * @param param1 Parameter 1.
                     * @param param2 Parameter 2.
                     * @return A new instance of fragment MaintainPage.
                     */
                    public static MaintainPage newInstance(String param1, String param2) {
                        MaintainPage fragment = new MaintainPage();
                        Bundle args = new Bundle();
                        args.putString(ARG_PARAM1, param1);
                        args.putString(ARG_PARAM2, param2);
                        fragment.setArguments(args);
                        return fragment;
                    }

                    /**
                     * Stores cxt in the fragment's _context. ARG_PARAM2 is never put, so
                     * mParam2 stays null.
                     */
                    public static MaintainPage newInstance(Context cxt, String param1) {
                        MaintainPage fragment = new MaintainPage();
                        Bundle args = new Bundle();
                        args.putString(ARG_PARAM1, param1);
                        Log.i("MaintainPage", "888888888888888");
                        fragment._context = cxt;
                        fragment.setArguments(args);
                        return fragment;
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data)
                    {
                        Log.e("gson","收到返回1111。。。。。。。。。。。。");
                        // Any returning result, from OrderEdit (1005) or OrderDetail (1010),
                        // reloads the list whatever the request or result code.
                        refreshData();

                    }

                    @Override
                    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
                        // Inflate the layout for this fragment
                        View view = inflater.inflate(R.layout.fragment_maintain_page, container, false);

                        recMaintainHis = view.findViewById(R.id.recMaintainHis);
                        btnAddMaintain = view.findViewById(R.id.btnAddMaintain);
                        btnAddMaintain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Request code 1005 sends the editor's result back to this
                                // fragment's onActivityResult.
                                Intent orderEdit = new Intent(_context, OrderEdit.class);
                                startActivityForResult(orderEdit, 1005);

                            }
                        });

                        LoadData();
                        layoutManager =  new LinearLayoutManager(_context);
                        recMaintainHis.setLayoutManager(layoutManager);

                        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                refreshData();
                            }
                        });
                        adapter = new MaintainHisAdapter(orderInfos, _context);
                        adapter.setOnItemClickListener(new MaintainHisAdapter.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(final String type, final int position)
                            {
                                 // Status 10 opens the detail read-only with IsEdit 0, and every
                                 // other status passes 1. For example, an order with status 10
                                 // gets 0 and one with status 3 gets 1.
                                 int isEdit = 0;
                                 int status = orderInfos.get(position).getOrderStatus();
                                 if (status == 10 )
                                    isEdit = 0;
                                else
                                    isEdit = 1;

                                Intent orderDetail = new Intent(_context, OrderDetail.class);
                                 orderDetail.putExtra("IsEdit", isEdit);
                                 orderDetail.putExtra("OrderId", orderInfos.get(position).getId());
                                 // The whole item goes in as an extra, which compiles only because
                                 // JsonMaintainOrderItem is Serializable or Parcelable.
                                 orderDetail.putExtra("orderinfo", orderInfos.get(position));

                                startActivityForResult(orderDetail,1010);
                            }
                        });
                        recMaintainHis.setAdapter(adapter);
                        recMaintainHis.addOnScrollListener(new RecyclerView.OnScrollListener()
                        {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                Log.d("test", "StateChanged = " + newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // Runs on every scroll step. It acts only when the last visible
                                // position is the adapter's last index; with 8 adapter rows, for
                                // example, position 7 must be visible.
                                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                                // 是最后一个可见的ITEM时才加载
                                if ((lastVisibleItemPosition+1) == adapter.getItemCount())
                                {
                                    Log.d("test", "loading executed");
                                    // 判断是否正在加载的标志位FALSE(没有更新数据) ，不是正在加载状态时才加载数据
                                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                                    if (isRefreshing) {
                                        // 正在加载状态 更新最后一个未加载完成的ITEM
                                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                    }
                                    else
                                    {
                                        // While the spinner is off, this flag keeps repeated
                                        // scroll events from sending more requests before the
                                        // reply clears it.
                                        if (!isLoading) {
                                            isLoading = true;
                                            refreshData();
                                        }
                                    }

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
                        // The host must implement OnFragmentInteractionListener; any other
                        // activity makes attaching fail with a RuntimeException.
                        if (context instanceof OnFragmentInteractionListener) {
                            mListener = (OnFragmentInteractionListener) context;
                        } else {
                            throw new RuntimeException(context.toString()     + " must implement OnFragmentInteractionListener");
                        }
                    }
                    @Override
                    public void onDetach() {
                        super.onDetach();
                        // Clearing the listener on detach stops onButtonPressed from calling into
                        // an activity the fragment has left.
                        mListener = null;
                    }
                }
