/*
 * Shows a product's image URLs in a grid and offers a price-request board, with all product data
 * taken from the hosting MachineProductDetailActivity. onAttach copies the URL list, product name,
 * id and the main view used as the popup anchor from that activity, and initView copies the URLs
 * into the adapter's own list. Tapping a grid image opens a CustomImageBoard at that position, and
 * tapping the request label opens a CustomRequestPriceBoard whose result comes back through
 * requestMessage. Each board is built on its first tap and reused after that.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.RequestMessage;
import com.valdafen.wm.view.RequestPriceView;
import com.valdafen.wm.widget.CustomImageBoard;
import com.valdafen.wm.widget.CustomRequestPriceBoard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MachineDetailMapFragment extends JRFragment implements View.OnClickListener, RequestPriceView {

    private MyAdapter adapter;
    private LinearLayout mapMain;
    private TextView requestValue;
    private GridView mapGv;
    private CustomRequestPriceBoard requestBoard;
    private View mainView,view;
    private CustomImageBoard board;
    /**
     * Backing list of the adapter, a separate list owned by this fragment, so clearing it never
     * empties the list taken from the activity.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Replaced in onAttach by the activity's URL list; the empty list here is only what exists
     * before attachment.
     */
    private List<String> list = new ArrayList<String>();
    private String productName,imagePath;
    private long productId;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_machine_detail_map, null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast requires the host to be MachineProductDetailActivity; any other host throws
        // ClassCastException here. productName and productId read here are later handed to both
        // boards.
        list = ((MachineProductDetailActivity) context).getUrls();
        view = ((MachineProductDetailActivity) context).getTopView();
        mainView = ((MachineProductDetailActivity) context).getMainView();
        productName = ((MachineProductDetailActivity) context).getProductName();
        productId = ((MachineProductDetailActivity) context).getProductId();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mapMain = (LinearLayout) view.findViewById(R.id.map_main);
        requestValue = (TextView) view.findViewById(R.id.map_request_value);
        requestValue.setOnClickListener(this);
        mapGv = (GridView) view.findViewById(R.id.map_gd);
        // Clearing before addAll keeps entries from doubling if initView runs again for a new
        // view.
        urls.clear();
        urls.addAll(list);
        adapter = new MyAdapter(getActivity(), urls);
        mapGv.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_request_value:
                // imagePath is read only while the fragment is added; otherwise it keeps its
                // earlier value, which is null before the first successful read.
                if(isAdded()){
                    imagePath=((MachineProductDetailActivity)context).getProductImage();
                }
                // The board is built once, so it keeps the imagePath, name and id from the first
                // tap; later taps only show it again.
                if(requestBoard==null){
                    requestBoard=new CustomRequestPriceBoard(getActivity(), imagePath,productName,productId);
                    requestBoard.setView(this);
                }
                // The board is anchored to the activity's main view at the bottom, with no offset.
                requestBoard.showRequestValueBoard(mainView,Gravity.BOTTOM,0,0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String message) {

    }

    /**
     * A toast is shown only for a non-null, successful message, but the board is dismissed in
     * every case, including failure and null.
     */
    @Override
    public void requestMessage(RequestMessage message) {
        if(message!=null){
            if(message.isSuccess()){
                Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
            }
        }
        if(requestBoard!=null){
            requestBoard.dismiss();
        }
    }

    class MyAdapter extends BaseAdapter {
        Context cx;
        List<String> data;

        public MyAdapter(Context cx, List<String> data) {
            this.cx = cx;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder stored as the view's tag, so the image and
         * click listener are set again on every bind to match the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(cx).inflate(R.layout.item_gd_map_detail, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_map);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(cx).load(data.get(position)).placeholder(R.drawable.hold_place)
                    .error(R.drawable.hold_place).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps an empty or null list from opening the image board.
                    if(data!=null&&data.size()>0){
                        // One image board serves the whole grid; it is built with the full URL
                        // list and told which position to open on each show.
                        if(board==null){
                            board=new CustomImageBoard(cx,data,productName);
                        }
                        board.showOrderBoard(mainView,Gravity.TOP,0,0,position);
                    }
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
