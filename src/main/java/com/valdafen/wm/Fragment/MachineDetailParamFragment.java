/*
 * Shows a product's parameter table, grouped under section titles, in a one-column RecyclerView.
 * initData reads the product id and category id from the host activity's intent and asks
 * MachineDetailParamPresenter for the parameters; the reply arrives in getParamMessage, which
 * flattens the groups into one list for the inner adapter. The adapter prints a section title only
 * on rows that carry a parent name. The presenter is released in onDestroy.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.MachineDetailParam;
import com.valdafen.wm.presenter.MachineDetailParamPresenter;
import com.valdafen.wm.view.MachineDetailParamView;

import java.util.ArrayList;
import java.util.List;

public class MachineDetailParamFragment extends JRFragment implements MachineDetailParamView {
    private RecyclerView recyclerView;
    private MachineParamsAdapter mAdapter;
    private MachineDetailParamPresenter presenter;
    private int catId;
    private int productId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_machine_detail_param, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_params);
        mAdapter = new MachineParamsAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MachineDetailParamPresenter(this);
        // Both ids fall back to the fields' current values, 0 unless set earlier, when the intent
        // lacks them.
        catId = getActivity().getIntent().getIntExtra("cat_id", catId);
        productId = getActivity().getIntent().getIntExtra("id", productId);
        presenter.getParamMessage(productId, catId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String code) {

    }

    @Override
    public void getParamMessage(MachineDetailParam mParam) {
        // Flattens groups in order and tags only the first row of each non-empty group with the
        // group's name; e.g. groups A [x, y] and B [z] give x(A), y, z(B).
        List<MachineDetailParam.ParamListBean> list = new ArrayList<>();
        for (int i = 0; i < mParam.getData().size(); i++) {
            if (mParam.getData().get(i) != null && mParam.getData().get(i).getParamList().size() > 0) {
                mParam.getData().get(i).getParamList().get(0).setParentName(mParam.getData().get(i).getParamName());
            }
            list.addAll(mParam.getData().get(i).getParamList());
        }
        mAdapter.setNewData(list);
    }

    /**
     * Binds one flattened parameter row: a title above rows that start a group, then the name and
     * value.
     */
    class MachineParamsAdapter extends BaseQuickAdapter<MachineDetailParam.ParamListBean, BaseViewHolder> {

        public MachineParamsAdapter() {
            super(R.layout.item_list_param_detail, null);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MachineDetailParam.ParamListBean item) {
            // Rows without a parent name hide the title view entirely, so only group starts show a
            // heading.
            if (TextUtils.isEmpty(item.getParentName())) {
                baseViewHolder.setGone(R.id.tv_title, false);
            } else {
                baseViewHolder.setGone(R.id.tv_title, true).setText(R.id.tv_title, item.getParentName());
            }
            baseViewHolder.setText(R.id.param_key, item.getParamName()).setText(R.id.param_value, item.getParamValue());

        }
    }
}
