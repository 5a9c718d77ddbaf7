/*
 * Renders a cascading filter as a list of up to four rows. Row 0 is a grid of categories, row 1
 * the child types of the selected category, row 2 the tonnage specs of the selected type, and the
 * last row a confirm button. countTotal sets how many rows exist. A tap in a grid keeps a single
 * selection at that level, stores the next level's list in a shared field and changes countTotal.
 * It then calls notifyDataSetChanged, so the outer list rebinds and rebuilds each inner grid
 * adapter from those fields. When isConfirm is true the count stays at 2, and the confirm row
 * forwards to the registered ConfirmCallBack.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.MachineList2Entity;
import com.valdafen.wm.entity.MachineListSort;

import java.util.ArrayList;
import java.util.List;

public class MachineListTypeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The select flags inside this object are changed in place by the grid clicks, so a selection
     * survives rebinding and can be seen by any code that holds the same object.
     */
    private final MachineListSort data;
    // vtype  归类 0分类 1类型 2吨位 3确定

    private static final int TYPE_CLASS = 0;
    private static final int TYPE_TYPE = 1;
    private static final int TYPE_SPEC = 2;
    private static final int TYPE_CONFIRM = 3;
    /**
     * Hold the lists currently shown at each level. The click handlers replace childrenDatas and
     * tonDatas, and getView reads them on the next bind.
     */
    private List<MachineListSort.DataBean> parentDatas = new ArrayList<>();
    private List<MachineListSort.DataBean.ChildrenBean> childrenDatas = new ArrayList<>();
    private List<MachineListSort.DataBean.ChildrenBean.TonListBean> tonDatas = new ArrayList<>();
    private MachineListClassItemAdapter parentAdapter;
    private MachineListTypeItemAdapter childrenAdapter;
    private MachineListSpecItemAdapter specAdapter;
    private ConfirmCallBack callBack;
    /**
     * Starts at 2. A value of 2 means category plus confirm, 3 adds the type row, and 4 adds the
     * spec row.
     */
    private int countTotal = 2;
    private MachineList2Entity.DataBean.ChildrenBean childrenBean;
    /**
     * When true, getCount stays at 2 even though clicks still change countTotal, so the type and
     * spec rows never appear.
     */
    private boolean isConfirm = false;

    public MachineListTypeAdapter(Context context, MachineListSort data, MachineList2Entity.DataBean.ChildrenBean childrenBean, boolean isConfirm) {
        this.context = context;
        this.data = data;
        this.childrenBean = childrenBean;
        this.isConfirm = isConfirm;
    }


    @Override
    public int getViewTypeCount() {
        // Four view types keep ListView from handing one row's layout to a row of another type.
        return 4;
    }

    /**
     * The last-position check comes before the position-1 check. With 2 rows, row 1 is therefore
     * CONFIRM; with 3 rows, rows 0, 1 and 2 map to CLASS, TYPE and CONFIRM; with 4 rows, row 2 is
     * SPEC and row 3 is CONFIRM.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CLASS;
        } else if (position == getCount() - 1) {
            return TYPE_CONFIRM;
        } else if (position == 1 && position < getCount() - 1) {
            return TYPE_TYPE;
        } else if (position == 2) {
            return TYPE_SPEC;
        } else {
            return TYPE_CLASS;
        }
    }

    @Override
    public int getCount() {
        return isConfirm ? 2 : countTotal;
    }

    /**
     * Returns the level list by index alone, whatever the row's view type, and returns null past
     * index 2.
     */
    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return parentDatas;
        } else if (position == 1) {
            return childrenDatas;
        } else if (position == 2) {
            return tonDatas;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every branch assigns all four final holders, so the later switch can read the one that
        // matches the type; the others stay null.
        final int itemViewType = getItemViewType(position);
        final ClassViewHolder classHolder;
        final TypeViewHolder typeHolder;
        final SpecViewHolder specHolder;
        final ConfirmViewHolder holder;
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_CLASS:
                    classHolder = new ClassViewHolder();
                    holder = null;
                    typeHolder = null;
                    specHolder = null;
                    // With a null parent, the layout_ attributes on the inflated root are not
                    // applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_class_list_machine, null);
                    classHolder.classGd = (GridView) convertView.findViewById(R.id.machine_class_list);
                    convertView.setTag(classHolder);
                    break;
                case TYPE_TYPE:
                    typeHolder = new TypeViewHolder();
                    classHolder = null;
                    holder = null;
                    specHolder = null;
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_type_list_machine, null);
                    typeHolder.typeGd = (GridView) convertView.findViewById(R.id.machine_type_list);
                    convertView.setTag(typeHolder);
                    break;
                case TYPE_SPEC:
                    specHolder = new SpecViewHolder();
                    classHolder = null;
                    holder = null;
                    typeHolder = null;
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_spec_list_machine, null);
                    specHolder.specGd = (GridView) convertView.findViewById(R.id.machine_spec_list);
                    convertView.setTag(specHolder);
                    break;
                case TYPE_CONFIRM:
                    holder = new ConfirmViewHolder();
                    classHolder = null;
                    typeHolder = null;
                    specHolder = null;
                    convertView = LayoutInflater.from(context).inflate(R.layout.item4_confirm_list_machine, null);
                    holder.confirm = (LinearLayout) convertView.findViewById(R.id.machine_list_confirm);
                    convertView.setTag(holder);
                    break;
                default:
                    holder = null;
                    classHolder = null;
                    typeHolder = null;
                    specHolder = null;
            }
        } else {
            // getViewTypeCount ensures a recycled view has the same type, so its tag holds the
            // matching holder class.
            switch (itemViewType) {
                case TYPE_CLASS:
                    holder = null;
                    classHolder = (ClassViewHolder) convertView.getTag();
                    typeHolder = null;
                    specHolder = null;
                    break;
                case TYPE_TYPE:
                    typeHolder = (TypeViewHolder) convertView.getTag();
                    classHolder = null;
                    holder = null;
                    specHolder = null;
                    break;
                case TYPE_SPEC:
                    specHolder = (SpecViewHolder) convertView.getTag();
                    classHolder = null;
                    holder = null;
                    typeHolder = null;
                    break;
                case TYPE_CONFIRM:
                    holder = (ConfirmViewHolder) convertView.getTag();
                    classHolder = null;
                    typeHolder = null;
                    specHolder = null;
                    break;
                default:
                    holder = null;
                    classHolder = null;
                    typeHolder = null;
                    specHolder = null;
            }
        }
        switch (itemViewType) {
            case TYPE_CLASS:
                if (data != null && data.getData() != null) {
                    parentDatas = data.getData();
                    // A new grid adapter is built on every bind over the same DataBean list, so
                    // the grid shows the current select flags.
                    parentAdapter = new MachineListClassItemAdapter(context, data.getData());
                    classHolder.classGd.setAdapter(parentAdapter);
                    // Tapping the selected category clears it, drops back to 2 rows and returns
                    // without touching the children. Otherwise the tapped item is selected and all
                    // others cleared. For example, with categories A and B and A selected, tapping
                    // B sets A false and B true; if B has three children, countTotal becomes 3.
                    classHolder.classGd.setOnItemClickListener((parent1, view, position1, id) -> {
                        int child = data.getData().size();
                        for (int j = 0; j < child; j++) {
                            if (j == position1) {
                                if (data.getData().get(j).isSelect()) {
                                    data.getData().get(j).setSelect(false);
                                    countTotal = 2;
                                    notifyDataSetChanged();
                                    return;
                                } else {
                                    data.getData().get(j).setSelect(true);
                                }
                            } else {
                                data.getData().get(j).setSelect(false);
                            }
                        }
                        // When the category has no children list, countTotal is left as it was and
                        // only the inner grid is refreshed to show the new flag.
                        if (data.getData().get(position1) != null && data.getData().get(position1).getChildren() != null) {
                            childrenDatas = data.getData().get(position1).getChildren();
                            if (childrenDatas.size() > 0) {
                                countTotal = 3;
                            } else {
                                countTotal = 2;
                            }
                            // Refreshing the outer adapter rebinds every row, which rebuilds the
                            // type grid from the new childrenDatas.
                            notifyDataSetChanged();
                        } else {
                            parentAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case TYPE_TYPE:
                if (childrenDatas != null) {
                    childrenAdapter = new MachineListTypeItemAdapter(context, childrenDatas);
                    typeHolder.typeGd.setAdapter(childrenAdapter);
                    // This follows the same rule one level down. Deselecting a type drops to 3
                    // rows, which removes the spec row.
                    typeHolder.typeGd.setOnItemClickListener((parent12, view, position12, id) -> {
                        int size = childrenDatas.size();
                        for (int j = 0; j < size; j++) {
                            if (j == position12) {
                                if (childrenDatas.get(j).isSelect()) {
                                    childrenDatas.get(j).setSelect(false);
                                    countTotal = 3;
                                    notifyDataSetChanged();
                                    return;
                                } else {
                                    childrenDatas.get(j).setSelect(true);
                                }
                            } else {
                                childrenDatas.get(j).setSelect(false);
                            }
                        }
                        if (childrenDatas.get(position12) != null) {
                            // getTonList may return null or an empty list, and either case keeps 3
                            // rows. A non-empty list shows the spec row with 4 rows.
                            tonDatas = childrenDatas.get(position12).getTonList();
                            if (tonDatas != null && tonDatas.size() > 0) {
                                countTotal = 4;
                            } else {
                                countTotal = 3;
                            }
                            notifyDataSetChanged();
                        } else {
                            childrenAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case TYPE_SPEC:
                // The null check guards only the adapter; the click listener below is attached
                // either way.
                if (tonDatas != null) {
                    specAdapter = new MachineListSpecItemAdapter(context, tonDatas);
                    specHolder.specGd.setAdapter(specAdapter);
                }
                // Specs toggle single selection and may be deselected. The row count does not
                // change, so only the inner grid is refreshed.
                specHolder.specGd.setOnItemClickListener((parent13, view, position13, id) -> {
                    int size = tonDatas.size();
                    for (int j = 0; j < size; j++) {
                        if (j == position13) {
                            if (tonDatas.get(j).isSelect()) {
                                tonDatas.get(j).setSelect(false);
                            } else {
                                tonDatas.get(j).setSelect(true);
                            }
                        } else {
                            tonDatas.get(j).setSelect(false);
                        }
                    }
                    // Refers to the spec adapter created at the most recent bind of this row.
                    specAdapter.notifyDataSetChanged();
                });
                break;
            case TYPE_CONFIRM:
                // Does nothing when no callback has been registered.
                holder.confirm.setOnClickListener(view -> {
                    if (callBack != null) {
                        callBack.confirm();
                    }
                });
                break;
        }
        return convertView;
    }

    public ConfirmCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ConfirmCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called when the confirm row is tapped.
     */
    public interface ConfirmCallBack {
        void confirm();
    }

    static class ClassViewHolder {
        GridView classGd;
    }

    static class TypeViewHolder {
        GridView typeGd;
    }

    static class SpecViewHolder {
        GridView specGd;
    }

    static class ConfirmViewHolder {
        LinearLayout confirm;
    }

}
