/*
 * Fetches one product's detail text over HTTP with HttpAsynTask and shows it as formatted HTML in
 * a single TextView. initData reads the goods id from the host activity's intent, defaulting to 0,
 * and starts the request. The response is parsed with Gson into MachineDetail, and the success
 * callback posts the text to the view.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.MachineDetail;

public class MachineDetailSumFragment extends JRFragment {


    private TextView wrapView;

    private int goodsId = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_machine_detail_sum, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        wrapView = (TextView) view.findViewById(R.id.detail_property);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        goodsId = getActivity().getIntent().getIntExtra("id",0);
        getMachineDetail(goodsId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds and runs one request carrying "goods_id". A failed request leaves the text view as it
     * was, because failed does nothing.
     */
    private void getMachineDetail(long goodsId) {
        HttpAsynTask task = new HttpAsynTask("http://mall.example//mall/goods/goodsDetail.do");
        task.setHttpRequestCall(new RequestCall<MachineDetail>() {
            @Override
            public void success(MachineDetail machineDetail) {
                // post queues the text update on the view's message queue, so it runs on the UI
                // thread.
                wrapView.post(() -> {
                    // each line of the detail text becomes its own paragraph
                    String newStr = machineDetail.getData().getGoodsDetail().replace("\n","</p><p>");
                    // For example, "a\nb" becomes "<p>a</p><p>b</p>" before Html.fromHtml turns it
                    // into styled text.
                    Spanned spanned = Html.fromHtml("<p>"+newStr+"</p>");
                    wrapView.setText(spanned);
                });
            }

            @Override
            public void failed(String failedMessage, int failedCode) {
            }
        });
        // Converts the raw response into the request result: the message string, plus the body
        // parsed by Gson as MachineDetail, which success then receives.
        task.setHandleResponse((hrr, hu)-> {
            hrr.setResultMessage(hu.getMessageString());
            hrr.setResultObject(hu.getGsonObject(MachineDetail.class));
            return  hrr;
        });
        task.putParam("goods_id",goodsId);
        task.execute();
    }
}
