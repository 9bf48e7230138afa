/*
 * Shows a list of mobileInfo entries in a RecyclerView, one card per entry. Each card is filled
 * from the UserDB record that mobileDBUtils returns for the entry's mobile number.
 * onBindViewHolder formats that record into name, job line, distance, height, income, age and date
 * text. setData, addData and notifyData replace, extend or simply redraw the adapter's own list.
 * Row clicks and invite clicks go back as list positions to the ItemListenter given to the
 * constructor, and row clicks read their position from the tag set on itemView during binding.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.bean.mobileInfo;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every instance of the adapter. It is used only to hide tv_bottom_title 3000 ms
     * after the last row is bound.
     */
    public static Handler mhandler = new Handler();
    private List<mobileInfo> data = new ArrayList<>();
    private Context context;
    private ItemListenter itemListenter;

    public SpecialAdapter(Context context, ItemListenter itemListenter) {
        this.context = context;
        this.itemListenter = itemListenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_list, null);
        return new HolderView(context, view, itemListenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HolderView mHolder = (HolderView) holder;
        int displayWidth = ImageUtils.getDisplayWidth(context);
        // The header fills the row's width and its height equals the screen width, so it is as
        // tall as the display is wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayWidth);
        mHolder.rl_head.setLayoutParams(params);

        mHolder.itemView.setTag(position);/**很重要*/
        final mobileInfo item = data.get(position);

        // Only rows that have a local UserDB record get their views filled; other rows are blanked.
        UserDB userDB = mobileDBUtils.isHasInfo(item.getMobile());
        if (userDB!=null){

            // The image address is the base URL stored in SettingUtils plus the record's relative
            // head path. The placeholder stays until the load finishes.
            Glide.with(context).load(SettingUtils.getInstance().getqiniuurl() + userDB.getHeadurl()).placeholder(R.drawable.buzhai_defult_big)
                    .into(mHolder.img_head);

            if (!TextUtils.isEmpty(userDB.getUsername())){
                mHolder.name.setText(userDB.getUsername());
            }else{
                mHolder.name.setText("");
            }

            // The job line is a fixed label when stuorwork is 1, otherwise the stored position.
            // Then "-" and the school or company are added when present, so with no position the
            // text starts with the dash.
            String pos_com = "";
            if (userDB.getStuorwork()==1){
                pos_com = "学生";
            }else{
                if (!TextUtils.isEmpty(userDB.getMajororposition())){
                    pos_com = userDB.getMajororposition();
                }
            }

            if (!TextUtils.isEmpty(userDB.getSchoolandcompany())){
                pos_com = pos_com+"-"+userDB.getSchoolandcompany();
            }

            // Text longer than 16 characters keeps only its first 15. A line of exactly 16
            // characters is left as it is.
            if (!TextUtils.isEmpty(pos_com)&&pos_com.length()>16){
                pos_com = pos_com.substring(0,15);
            }
            mHolder.position.setText(pos_com);


            if (userDB.getDistance()!=null){

                // Above 1000 m the tenths digit comes from the remainder. For example, 2345 leaves
                // 345, giving "2.3km"; 2080 leaves 80, which is above 50, giving "2.1km"; and 2030
                // gives "2.0km". Exactly 1000 falls to the next branch and shows "1.0km".
                if (userDB.getDistance()>1000){
                    int km;
                    int tenths = 0;
                    if (userDB.getDistance()%1000>100){
                        tenths = userDB.getDistance()%1000/100;
                    }else if (userDB.getDistance()%1000>50){
                        tenths = 1;
                    }else{
                        tenths = 0;
                    }

                    km = userDB.getDistance()/1000;
                    mHolder.address.setText(km+"."+tenths+"km");

                }else if (userDB.getDistance()>100){

                    // Rounds to the nearest hundred metres. For example, 349 gives "0.3km", 350
                    // gives "0.4km" and 950 gives "1.0km".
                    int hundreds = (userDB.getDistance()/100);
                    int roundUp = 0;
                    if (userDB.getDistance()%100>=50){
                        roundUp = 1;
                    }
                    String kmText = (hundreds+roundUp)/10+"."+(hundreds+roundUp)%10;
                    mHolder.address.setText(kmText+"km");

                }else{
                    // Any distance of 100 or less, including zero and negative values, shows the
                    // minimum "0.1km".
                    mHolder.address.setText("0.1km");
                }
            }else{
                mHolder.address.setText("");
            }

            if (userDB.getHight()!=null&&userDB.getHight()>0){
                mHolder.shenggao.setText(userDB.getHight() + "cm");
                mHolder.shenggao.setVisibility(View.VISIBLE);
            }else{
                mHolder.shenggao.setVisibility(View.GONE);
            }

            // Income codes 1 to 5 index straight into Constants.incomeRanges. A null code, or any
            // other value such as 0 or 7, shows entry 0.
            if (userDB.getIncome()==null){
                mHolder.income.setText(Constants.incomeRanges[0]);
            }else if (userDB.getIncome()>=1&&userDB.getIncome()<=5){
                mHolder.income.setText(Constants.incomeRanges[userDB.getIncome()]);
            }else{
                mHolder.income.setText(Constants.incomeRanges[0]);
            }

            // tv_dd_end is hidden in both branches; only tv_dd and user_discription depend on
            // whether date text exists.
            if (!TextUtils.isEmpty(userDB.getInterview())){//有约会的地方

                mHolder.tv_dd.setVisibility(View.VISIBLE);
                mHolder.tv_dd_end.setVisibility(View.GONE);

                mHolder.user_discription.setVisibility(View.VISIBLE);

                String contents = userDB.getInterview();
                // The text is cut to TextUtil.getWidth(context) characters and given a trailing
                // marker, so only strings longer than that limit change.
                if (contents.length()>TextUtil.getWidth(context)){
                    contents = contents.substring(0,TextUtil.getWidth(context)) + "。。。";
                }
                TextUtil.setPartyContent(mHolder.user_discription,contents,context);

            }else{
                mHolder.tv_dd.setVisibility(View.GONE);
                mHolder.tv_dd_end.setVisibility(View.GONE);
                mHolder.user_discription.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(userDB.getBir())){
                mHolder.age.setText(TextUtil.getCurrentAgeByBirthdate(userDB.getBir() )+ "岁");
            }else{
                mHolder.age.setText("");
            }

            if (position==(data.size()-1)){
                mHolder.tv_boottom_c.setVisibility(View.GONE);
            }else{
                mHolder.tv_boottom_c.setVisibility(View.VISIBLE);
            }

            if(userDB.getLongitude()==100){
                mHolder.invite_yue.setBackgroundResource(R.drawable.invite_main_ok);
            }else{
                mHolder.invite_yue.setBackgroundResource(R.drawable.invite_main);
            }

            // The listener keeps the position this holder was bound at. setData and addData both
            // call notifyDataSetChanged, so rows are rebound and their listeners report the new
            // positions.
            mHolder.invite_yue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemListenter.ongotoYue(position);

                }
            });

            // The title shows only on the last row, and only while getPayd() is positive. mhandler
            // hides it again 3000 ms later.
            if (SettingUtils.getInstance().getPayd()>0&&position==data.size()-1){

                mHolder.tv_bottom_title.setVisibility(View.VISIBLE);
                TextUtil.setAnimation(false, mHolder.tv_bottom_title);
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHolder.tv_bottom_title.setVisibility(View.GONE);
                    }
                },3000);

            }else{
                mHolder.tv_bottom_title.setVisibility(View.GONE);
            }

        }else{
            // Rows with no stored record are blanked: the pending image load is cancelled, texts
            // are emptied and the invite listener is removed, so invite clicks report nothing. The
            // row click still works through the tag.
            Glide.clear(mHolder.img_head);
            mHolder.name.setText("");
            mHolder.position.setText("");
            mHolder.address.setText("");
            mHolder.age.setText("");
            mHolder.shenggao.setText("");
            mHolder.income.setText("");
            mHolder.tv_dd.setVisibility(View.GONE);
            mHolder.user_discription.setVisibility(View.GONE);
            mHolder.invite_yue.setBackgroundResource(R.drawable.invite_main);
            mHolder.invite_yue.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * A null list is ignored and the current entries stay. Otherwise the contents are replaced and
     * every row is redrawn.
     */
    public void setData(List<mobileInfo> users) {
        if (users != null) {
            data.clear();
            data.addAll(users);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the new entries and redraws every row, not only the new ones, so earlier rows also
     * rebind and reread their records.
     */
    public void addData(List<mobileInfo> users) {
        data.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, which ButterKnife fills in the constructor, and reports a click on
     * the whole row through itemListenter.
     */
    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.rl_head)
        RelativeLayout rl_head;

        @Bind(R.id.img_head)
        ImageView img_head;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.position)
        TextView position;

        @Bind(R.id.address)
        TextView address;

        @Bind(R.id.age)
        TextView age;

        @Bind(R.id.shenggao)
        TextView shenggao;

        @Bind(R.id.income)
        TextView income;

        @Bind(R.id.tv_dd)
        TextView tv_dd;

        @Bind(R.id.tv_dd_end)
        TextView tv_dd_end;

        @Bind(R.id.invite_yue)
        TextView invite_yue;

        @Bind(R.id.user_discription)
        TextView user_discription;

        @Bind(R.id.tv_boottom_c)
        TextView tv_boottom_c;

        @Bind(R.id.tv_bottom_title)
        TextView tv_bottom_title;

        Intent intent = null;
        private Context context;

        ItemListenter itemListenter;
        public HolderView(Context context, View itemView, ItemListenter itemListenter) {
            super(itemView);
            this.context = context;
            this.itemListenter = itemListenter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position stored in the tag during onBindViewHolder rather than one fixed at
            // construction, because a holder is reused for different rows.
            itemListenter.ongoto((int) itemView.getTag());
        }

    }

    /**
     * Each bind rereads the UserDB record, so this redraws rows with current stored data even when
     * the list itself has not changed.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive adapter positions: ongoto for a click on the row, ongotoYue for a click on
     * invite_yue.
     */
    public interface ItemListenter {

        void ongoto(int position);

        void ongotoYue(int position);//邀约

    }
}
