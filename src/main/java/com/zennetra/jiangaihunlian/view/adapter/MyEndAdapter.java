/*
 * Lists invitations in a RecyclerView. Each row shows the other party's cached profile (photo,
 * name with age, occupation, company), the invitation time, a status text and a grid of labels.
 * onBindViewHolder looks the profile up by the invitation's mobile number in the local store, and
 * fills the row only when it is found. setData, addData, reMove and refuseSuccess change the
 * backing list, and each one redraws the whole list. Label grids are resized by
 * setListViewHeightBasedOnChildren so that all their rows show inside the scrolling list.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyEndAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InvitationInfo> data = new ArrayList<>();
    private int type;

    public MyEndAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row layout's own layout params,
        // unlike MapDeilAdapter, which passes a null parent.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_invite_list_myyue, parent, false);
        return new HolderView(context, view,type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HolderView mHolder = (HolderView) holder;
        final InvitationInfo invitation = data.get(position);

        // HolderView.onClick reads this InvitationInfo tag back from the clicked view. The
        // position is stored under a separate key so that it doesn't replace this tag.
        mHolder.itemView.setTag(invitation);
        mHolder.itemView.setTag(R.id.tag_first,position);
        // Any exception while binding, such as a label code that isn't a number, is only logged,
        // and the row keeps whatever its earlier bind left in it.
        try {



            // When the profile is not cached, the row is cleared and savetoDB is called for that
            // mobile, so a later bind can find it.
            UserDB userDB= mobileDBUtils.isHasInfo(invitation.getBymobile());
            if (userDB!= null) {
                //头像
                Glide.with(context).load(SettingUtils.getInstance().getqiniuurl()+userDB.getHeadurl()).placeholder(R.drawable.buzhai_defult_big).into(mHolder.mUserImg);

                //用户名+年龄
                if (!TextUtils.isEmpty(userDB.getBir())) {
                    // With a birth date the age is appended: a name "X" with age 28 gives "X
                    // 28岁". Without one, four spaces follow the name.
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "  " + TextUtil.getCurrentAgeByBirthdate(userDB.getBir()) + "岁");
                }else{
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "    ");
                }
                //职业
                if (!TextUtils.isEmpty(userDB.getMajororposition())) {
                    mHolder.mUserOccupation.setText(userDB.getMajororposition());
                }else{
                    mHolder.mUserOccupation.setText("");

                }
                //公司
                if (!TextUtils.isEmpty(userDB.getSchoolandcompany())) {
                    mHolder.tv_com.setText(userDB.getSchoolandcompany());
                }else{
                    mHolder.tv_com.setText("");

                }
                // The ok, cancel and pay views, the description and the status view are hidden on
                // every bind, so the status text set below is not shown.
                mHolder.tv_add.setVisibility(View.GONE);
                //描述
                mHolder.mUserDiscription.setVisibility(View.GONE);
                mHolder.tv_cancel.setVisibility(View.GONE);
                mHolder.tv_ok.setVisibility(View.GONE);
                mHolder.tv_pay_ok.setVisibility(View.GONE);
                mHolder.tv_status.setVisibility(View.GONE);

                // Formats in the default time zone, and new Date takes getTime as epoch
                // milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String strData = format.format(new Date(invitation.getTime()));
                //邀约时间
                mHolder.mDate.setText(strData);
                // States 0 and 2 blank the text, and 1, 3 and 4 each get their own text. Any other
                // value leaves whatever the recycled row showed last.
                if(invitation.getState() == 0){

                    mHolder.tv_status.setText("");
                }else if (invitation.getState() == 1){
                    mHolder.tv_status.setText("对方取消");
                }else if (invitation.getState() == 2){

                    mHolder.tv_status.setText("");
                }else if (invitation.getState() == 3){
                    mHolder.tv_status.setText("邀约完成");
                }else if (invitation.getState() == 4){
                    mHolder.tv_status.setText("邀约过期");
                }
                if (!TextUtils.isEmpty(invitation.getLables())) {
                    // Labels are a comma-separated list of numeric codes, so "3,7" gives codes 3
                    // and 7. Each code is matched against Constants.labels by getLablecode, a code
                    // that matches several entries adds each of them, and codes that match nothing
                    // are dropped.
                    String[] la_arr = invitation.getLables().split(",");

                    // A string made only of commas splits into an empty array, and then the grid's
                    // visibility is left as the last bind set it.
                    if (la_arr.length > 0) {
                        List<Label> data_lb = new ArrayList<Label>();
                        for (String s : la_arr) {

                            int id = Integer.parseInt(s);
                            for (int j = 0; j < Constants.labels.size(); j++) {
                                if (Constants.labels.get(j).getLablecode() == id) {
                                    data_lb.add(Constants.labels.get(j));
                                }
                            }

                        }

                            mHolder.mLabelGrid.setVisibility(View.GONE);
                        // A new grid adapter is made on every bind. When no code matches, it gets
                        // no data and the grid stays hidden.
                        GridViewLabAdaper mGridViewAdapter = new GridViewLabAdaper(context);
                        if (data_lb.size() > 0) {
                            mHolder.mLabelGrid.setVisibility(View.VISIBLE);
                            mGridViewAdapter.setData(data_lb);
                        } else {
                            mHolder.mLabelGrid.setVisibility(View.GONE);
                        }
                        mHolder.mLabelGrid.setAdapter(mGridViewAdapter);
                        // This has to run after setAdapter, because the height is measured from
                        // the adapter that was just attached.
                        setListViewHeightBasedOnChildren(mHolder.mLabelGrid);
                    }
                }else {
                    mHolder.mLabelGrid.setVisibility(View.GONE);
                }
            }
            else
            {
                Glide.clear(mHolder.mUserImg);
                mHolder.mUserNameNear.setText("");
                mHolder.mUserOccupation.setText("");
                mHolder.tv_com.setText("");
                mHolder.mDate.setText("");
                mHolder.mLabelGrid.setVisibility(View.GONE);
                mobileDBUtils.savetoDB(invitation.getBymobile(),context,null);
            }
        } catch (Exception e) {
            LogUtil.i("==- title"+e.toString());
        }
    }


        /**
         * Sizes the grid to show all its rows without scrolling. It assumes four items per row and
         * takes each row's height from the row's first item, so 9 labels measure items 0, 4 and 8
         * and add up those three heights. It also sets margins of 10, 5, 10 and 2 pixels (left,
         * top, right, bottom).
         */
        public static void setListViewHeightBasedOnChildren(GridView listView) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

          int  col = 4;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i += col) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height
                // whatever the grid's width is.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            int lh = 2;
            int lw = 5;
            params.height = totalHeight;
            ((ViewGroup.MarginLayoutParams) params).setMargins(lw * 2, lw, lw * 2, lh);
            listView.setLayoutParams(params);
    }

    public void setData(List<InvitationInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the list size are ignored.
     */
    public void reMove(int position){
        if(data!=null&&data.size()>position){
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows, then redraws the whole list rather than only the added
     * range.
     */
    public void addData(List<InvitationInfo> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Any position outside 0 to size-1, including -1, is ignored.
     */
    public void refuseSuccess(int position){
        if(data!=null&&data.size()>position&&position>-1){
            data.remove(position);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.user_img)
        RoundedImageView mUserImg;//头像
        @Bind(R.id.user_name_near_tv)
        TextView mUserNameNear;//名字
        @Bind(R.id.user_occupation_tv)
        TextView mUserOccupation;//职业
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_com)
        TextView tv_com;//公司
        @Bind(R.id.tv_add)
        TextView tv_add;
        @Bind(R.id.user_discription)
        TextView mUserDiscription;//内容
        @Bind(R.id.time_tv)
        TextView mDate;//时间
        @Bind(R.id.money)
        TextView mMoney;
        @Bind(R.id.yuehuijin)
        TextView mYueHuiJin;
        @Bind(R.id.evaluate_layout)
        LinearLayout evaluate_layout;
        @Bind(R.id.gridview)
        GridView mLabelGrid;

        @Bind(R.id.tv_ok)
        TextView tv_ok;
        @Bind(R.id.tv_cancel)
        TextView tv_cancel;
        @Bind(R.id.tv_pay_ok)
        TextView tv_pay_ok;
        private Context context;
        private View itemView;
        private int type;
        private Dialog dialog;

        public HolderView(Context context, View rootView,int type) {
            super(rootView);
            this.context = context;
            this.type=type;
            ButterKnife.bind(this, rootView);
            // This private itemView field hides RecyclerView.ViewHolder's public itemView inside
            // this class, and both of them hold rootView.
            itemView=rootView;
        }

        @Override
        public void onClick(View v) {
            // Only a view with id R.id.item reacts, and its tag has to be an InvitationInfo. The
            // mobile number and the "gochat" flag are passed on to UserDetailActivity.
            if(v.getId()==R.id.item){
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("mobile", ((InvitationInfo) v.getTag()).getBymobile());
                    intent.putExtra("yue", "gochat");
                    context.startActivity(intent);

            }


        }

    }

}
