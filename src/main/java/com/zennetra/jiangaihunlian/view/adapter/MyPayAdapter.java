/*
 * Shows a list of invitations in a RecyclerView, filling each row from the invited person's record
 * in the local database. The adapter owns its own list: setData replaces the contents, addData
 * appends, and reMove and refuseSuccess drop one row; each of these redraws the whole list.
 * onBindViewHolder stores the invitation on the row view, and HolderView.onClick reads it back to
 * open that person's detail screen. The type given to the constructor is passed on to every
 * holder, and a Pay_Listener can be stored through its setter.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter:我的赴约提醒列表
 */
public class MyPayAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list and is never reassigned, so getItemCount works before any data
     * arrives; callers' lists are copied in, not kept.
     */
    private List<InvitationInfo> data = new ArrayList<InvitationInfo>();
    private Context context;
    private Pay_Listener pay_listener;

    public void setPay_listener(Pay_Listener pay_listener) {
        this.pay_listener = pay_listener;
    }

    private int type;

    public MyPayAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach false gives the row its layout params from the RecyclerView
        // without adding it, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_invite_list_myyue, parent, false);
        return new HolderView(context, view, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView mHolder = (HolderView) holder;
        InvitationInfo invitation = data.get(position);
        // The untagged slot carries the InvitationInfo that onClick casts back, and the keyed slot
        // keeps the position as well, so neither value overwrites the other.
        mHolder.itemView.setTag(invitation);
        mHolder.itemView.setTag(R.id.tag_first, position);

        // The evaluation section is hidden on every bind, whatever the state.
        mHolder.evaluate_layout.setVisibility(View.GONE);

        // Any exception is logged and swallowed, so a failing row can be left half-filled with
        // values from its previous use.
        try {
            // Rows are filled only when the invited person is found in the local database; otherwise
            // they are cleared, so a recycled row shows nothing of the person it showed before.
            UserDB userDB = mobileDBUtils.isHasInfo(invitation.getBymobile());//获取我赴约的人信息
            if (userDB != null) {
                // The image URL is the storage base URL from settings followed by the user's head
                // path. The placeholder shows until the image loads.
                Glide.with(context).load(SettingUtils.getInstance().getqiniuurl() + userDB.getHeadurl())
                        .placeholder(R.drawable.buzhai_defult_big)
                        .into(mHolder.mUserImg);
                //根据生日设置年龄和名字
                if (!TextUtils.isEmpty(userDB.getBir())){
                    // For example, the name "Li" with an age of 28 worked out from the birthdate
                    // gives "Li  28岁".
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "  " + TextUtil.getCurrentAgeByBirthdate(userDB.getBir()) + "岁");
                }else {
                    mHolder.mUserNameNear.setText(userDB.getUsername() + "    " );
                }
                //设置职业
                if (!TextUtils.isEmpty(userDB.getMajororposition())){
                    mHolder.mUserOccupation.setText(userDB.getMajororposition());
                }else {
                    mHolder.mUserOccupation.setText("不详");
                }
                //设置学校和公司
                if (!TextUtils.isEmpty(userDB.getSchoolandcompany())){
                    mHolder.tv_com.setText(userDB.getSchoolandcompany());
                }else {
                    mHolder.tv_com.setText("");
                }

                // These action views are hidden on every bind with a found user, so a recycled row
                // never keeps buttons from an earlier state.
                mHolder.tv_add.setVisibility(View.GONE);
                mHolder.mUserDiscription.setVisibility(View.GONE);
                mHolder.tv_cancel.setVisibility(View.GONE);
                mHolder.tv_ok.setVisibility(View.GONE);
                mHolder.tv_pay_ok.setVisibility(View.GONE);


                // Only states 0, 3, 1 and 4 set the date and the status. Any other state leaves
                // both showing whatever the recycled row held before. The time is read as epoch
                // milliseconds and formatted in the device's default time zone.
                if (invitation.getState() == 0) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String strData = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(strData);
                    mHolder.tv_status.setText("等待接受");
                }else if (invitation.getState() == 3) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String strData = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(strData);
                    mHolder.tv_status.setText("已接受");

                } else if (invitation.getState() == 1) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String strData = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(strData);
                    mHolder.tv_status.setText("对方拒绝");
                }else if (invitation.getState() == 4) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    String strData = format.format(new Date(invitation.getTime()));
                    mHolder.mDate.setText(strData);
                    mHolder.tv_status.setText("已过期");
                }

            } else {
                // Clearing cancels any image load still pending for this view, so a late image for
                // the previous person cannot appear in the emptied row.
                Glide.clear(mHolder.mUserImg);
                mHolder.mUserNameNear.setText("");
                mHolder.mUserOccupation.setText("");
                mHolder.tv_com.setText("");
                mHolder.mDate.setText("");
                mHolder.tv_status.setText("");
            }

        } catch (Exception e) {
            LogUtil.i("==- title" + e.toString());
        }

    }

    /**
     * 刷新数据
     *
     * @param list 列表数据
     */
    public void setData(List<InvitationInfo> list) {

        // Clearing first and then copying means the list afterwards holds exactly the given items.
        // A null list makes addAll throw after the old rows are gone.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除单挑数据
     *
     * @param position：位置
     */
    public void reMove(int position) {
        // Positions at or past the end are ignored. For example, with 3 items position 3 does
        // nothing and position 2 removes the last item. The full redraw also refreshes the
        // position stored in each row's tag.
        if (data != null && data.size() > position) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     *
     * @param list 列表数据
     */
    public void addData(List<InvitationInfo> list) {
        // New items go after the existing ones, and a null list throws.
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除拒绝的数据数据
     *
     *
     * @param position：位置
     */
    public void refuseSuccess(int position) {
        // Both bounds are checked here, so -1 or a position past the end leaves the list
        // unchanged.
        if (data != null && data.size() > position && position > -1) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The annotated fields are package-visible so the generated
     * MyPayAdapter$HolderView$$ViewBinder can assign them during ButterKnife.bind.
     */
    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.user_img)
        RoundedImageView mUserImg;
        @Bind(R.id.user_name_near_tv)
        TextView mUserNameNear;
        @Bind(R.id.user_type)
        Button mUserType;
        @Bind(R.id.user_occupation_tv)
        TextView mUserOccupation;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_com)
        TextView tv_com;
        @Bind(R.id.tv_add)
        TextView tv_add;
        @Bind(R.id.user_discription)
        TextView mUserDiscription;
        @Bind(R.id.time_tv)
        TextView mDate;

        @Bind(R.id.money)
        TextView mMoney;
        @Bind(R.id.yuehuijin)
        TextView mYueHuiJin;

        @Bind(R.id.evaluate_layout)
        LinearLayout evaluate_layout;
        @Bind(R.id.gridview)
        GridView gridview;


        @Bind(R.id.tv_ok)
        TextView tv_ok;
        @Bind(R.id.tv_cancel)
        TextView tv_cancel;
        @Bind(R.id.tv_pay_ok)
        TextView tv_pay_ok;

        private Context context;
        private Dialog dialog;
        /**
         * This field has the same name as ViewHolder's public itemView and hides it. Both are set
         * to the same row view, so reading either one, including from the adapter, gives the same
         * object.
         */
        private View itemView;
        private int type;

        public HolderView(Context context, View itemView, int type) {
            super(itemView);
            this.context = context;
            this.type = type;
            // After this call every annotated field refers to its widget in itemView, or the
            // constructor has already thrown for a missing id.
            ButterKnife.bind(this, itemView);

            this.itemView = itemView;
        }

        @Override
        public void onClick(final View v) {
            //邀约:我邀约的人信息(约会)
            Intent intent = new Intent(context, UserDetailActivity.class);
            // Relies on v being the row view whose default tag onBindViewHolder set to an
            // InvitationInfo. Any other tag makes the cast fail. The detail screen receives the
            // invited person's mobile under "mobile" and the fixed marker "yuefragment" under
            // "yue".
            intent.putExtra("mobile", ((InvitationInfo) v.getTag()).getBymobile());
            intent.putExtra("yue", "yuefragment");
            context.startActivity(intent);
        }
    }

    /**
     * The callback the setter stores. It receives the type, the mobile, the amount as a string, an
     * id, the row position and a remark as separate arguments.
     */
    public interface Pay_Listener {
        public void pay(int type, String mobile, String money, int id, int position, String remark);
    }
}
