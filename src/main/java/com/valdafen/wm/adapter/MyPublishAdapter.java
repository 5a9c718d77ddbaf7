/*
 * Shows the user's own published entries in a list with two row layouts. getItemViewType sorts
 * each entry by its catType and goodsType. getView uses that type to inflate the matching layout
 * or reuse the matching holder, then writes a title and a detail line. Type 1 rows show a picture
 * with a sale or rental listing; type 0 rows show text only, for buy or rent requests. The type
 * check, the holder choice and the text branches must all agree on the same type for a row.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.MyPublish;

import java.util.List;

public class MyPublishAdapter extends BaseAdapter {

    private final Context context;
    private  List<MyPublish.DataBean.RowsBean> data;

    public MyPublishAdapter(Context context, List<MyPublish.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * This must equal the number of distinct values getItemViewType returns (TYPE_NO and
     * TYPE_ONE). The list keeps recycled rows per type, so a mismatch would hand back a row with
     * the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    private final int TYPE_NO = 0 ;
    private final int TYPE_ONE = 1 ;

    @Override
    public int getItemViewType(int position) {
        MyPublish.DataBean.RowsBean rowsBean = data.get(position);
        // && binds tighter than ||, so this reads as (es and 1) or (zl and 1). Every other pair is
        // TYPE_NO, including goodsType 2 and unknown catTypes. getCatType must not be null, or
        // equals throws.
        if(rowsBean.getCatType().equals("es")&&rowsBean.getGoodsType()==1
                ||rowsBean.getCatType().equals("zl")&&rowsBean.getGoodsType()==1){
           return TYPE_ONE;
        }else {

            return TYPE_NO;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and used for inflating, for recovering the holder and for
        // filling the row. That keeps the holder class in step with the layout the list recycled
        // for this type.
        int type = getItemViewType(position);
        OneViewHolder OneholderOne = null;
        NoViewHolder NoholderOne = null;
        String catType = data.get(position).getCatType();
        int goodsType = data.get(position).getGoodsType();
        //设置标记类型
        if (convertView == null) {
            //创建ViewHolder对象和Convert对象

            //类型判断设置不同的布局
            switch (type) {
                case TYPE_NO:
                    NoholderOne = new NoViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_list_my_publish, parent, false);
                    NoholderOne.title = (TextView) convertView.findViewById(R.id.publish_title);
                    NoholderOne.otherInfor = (TextView) convertView.findViewById(R.id.publish_other_info);
                    convertView.setTag(NoholderOne);
                    break;
                case TYPE_ONE:
                    OneholderOne = new OneViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_list_my_publish, parent, false);
                    OneholderOne.image = (ImageView) convertView.findViewById(R.id.publish_image);
                    OneholderOne.title = (TextView) convertView.findViewById(R.id.publish_title);
                    OneholderOne.otherInfor = (TextView) convertView.findViewById(R.id.publish_other_info);
                    convertView.setTag(OneholderOne);
                    break;
            }
        }else{
            //拿到Holder对象
            switch (type) {
                // The cast relies on the list only passing back a convertView that was made for
                // the same view type. The tag then holds the holder class created in the matching
                // case above.
                case TYPE_NO:
                    NoholderOne = (NoViewHolder) convertView.getTag();
                    break;
                case TYPE_ONE:
                    OneholderOne = (OneViewHolder) convertView.getTag();

                    break;
            }
        }

        switch (type) {
            case TYPE_NO:
                // Only es/zl rows with goodsType 2 get text set here. Other TYPE_NO rows are
                // left with empty text.
                NoholderOne.title.setText("");
                NoholderOne.otherInfor.setText("");
                // Buy request (es, goodsType 2): the title starts with 求购. Separators in the
                // detail line are only added for a non-empty category or user. For example,
                // province "P", an empty category and user "U" give "P | U".
                if(catType.equals("es")&&goodsType==2){
                    String proName = data.get(position).getProvinceName();
                    if(TextUtils.isEmpty(proName)){
                        proName ="";
                    }
                    String brandName = data.get(position).getBrandName();
                    if (TextUtils.isEmpty(brandName)) {
                        brandName = "";
                    }
                    String name = data.get(position).getName();
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    String catName = data.get(position).getCatName();
                    if (TextUtils.isEmpty(catName)) {
                        catName = "";
                    }

                    NoholderOne.title.setText("求购"+proName+brandName+name+catName);

                    String userName = data.get(position).getUserName();
                    String uname = "";
                    if(TextUtils.isEmpty(userName)){
                        uname = "";
                    }else{
                        uname = " | "+userName;
                    }
                    String cname = "";
                    String catNa = data.get(position).getCatName();
                    if(TextUtils.isEmpty(catNa)){
                        cname = "";
                    }else{
                       cname = " | "+catNa;
                    }

                    NoholderOne.otherInfor.setText(proName+cname+uname);

                }
                // Rent request (zl, goodsType 2): the same layout as above, but the title starts
                // with 求租.
                if(catType.equals("zl")&&goodsType==2){
                    String proName = data.get(position).getProvinceName();
                    if(TextUtils.isEmpty(proName)){
                        proName ="";
                    }

                    String brandName = data.get(position).getBrandName();
                    if(TextUtils.isEmpty(brandName)){
                        brandName="";
                    }

                    String name = data.get(position).getName();
                    if(TextUtils.isEmpty(name)){
                        name="";
                    }

                    String catName = data.get(position).getCatName();
                    if (TextUtils.isEmpty(catName)) {
                        catName = "";
                    }

                    NoholderOne.title.setText("求租"+proName+brandName+name+catName);
                    String userName = data.get(position).getUserName();
                    String uname = "";
                    if(TextUtils.isEmpty(userName)){
                        uname = "";
                    }else{
                        uname = " | "+userName;
                    }
                    String cname = "";
                    String catNa = data.get(position).getCatName();
                    if(TextUtils.isEmpty(catNa)){
                        cname = "";
                    }else{
                        cname = " | "+catNa;
                    }

                    NoholderOne.otherInfor.setText(proName+cname+uname);


                }

                break;
            case TYPE_ONE:
                // The picture is loaded for every TYPE_ONE row before the text branch is chosen.
                JRSetImage.setNetWorkImage(context, data.get(position).getImg(), OneholderOne.image, R.drawable.hold_place);
                if(catType.equals("es")&&goodsType==1){
                    String proName = data.get(position).getProvinceName();
                    if(TextUtils.isEmpty(proName)){
                        proName ="";
                    }
                    String brandName = data.get(position).getBrandName();
                    if (TextUtils.isEmpty(brandName)) {
                        brandName = "";
                    }
                    String name = data.get(position).getName();
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    String catName = data.get(position).getCatName();
                    if (TextUtils.isEmpty(catName)) {
                        catName = "";
                    }
                    // Used-sale title: 二手 goes between the model name and the category.
                    OneholderOne.title.setText(proName+brandName+name+"二手"+catName);
                    String factoryYear = "" + data.get(position).getFactoryYear();
                    if(TextUtils.isEmpty(factoryYear)){
                        factoryYear ="";
                    }

                    String workTime = "" + data.get(position).getWorkTime();
                    if(TextUtils.isEmpty(workTime)){
                        workTime="";
                    }

                    // The detail line is the year and then the hours, as in "Y 年 | H小时".
                    OneholderOne.otherInfor.setText(factoryYear+" 年 | "+workTime+"小时");

                }
                if(catType.equals("zl")&&goodsType==1){
                    String proName = data.get(position).getProvinceName();
                    if(TextUtils.isEmpty(proName)){
                        proName ="";
                    }

                    String brandName = data.get(position).getBrandName();
                    if(TextUtils.isEmpty(brandName)){
                        brandName="";
                    }

                    String name = data.get(position).getName();
                    if(TextUtils.isEmpty(name)){
                        name="";
                    }

                    String catName = data.get(position).getCatName();
                    if (TextUtils.isEmpty(catName)) {
                        catName = "";
                    }
                    // Rental title: 出租 follows the province. The detail line always ends with 待租,
                    // even when the province or category is empty.
                    OneholderOne.title.setText(proName+"出租"+brandName+name+catName);
                    OneholderOne.otherInfor.setText(proName+" | "+catName+" | 待租");
                }

                break;
        }



        return convertView;
    }

    static class OneViewHolder{
        ImageView image;
        TextView title;
        TextView otherInfor;
    }
    static class NoViewHolder{
        TextView title;
        TextView otherInfor;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

}
